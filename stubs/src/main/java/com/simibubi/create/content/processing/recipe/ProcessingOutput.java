// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingOutput: an item result with a chance.
package com.simibubi.create.content.processing.recipe;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class ProcessingOutput {
	public static final ProcessingOutput EMPTY = new ProcessingOutput(ItemStack.EMPTY, 1);

	private final ItemStack stack;
	private final float chance;

	public ProcessingOutput(ItemStack stack, float chance) {
		this.stack = stack;
		this.chance = chance;
	}

	public ItemStack getStack() {
		return stack;
	}

	public ItemStack rollOutput(RandomSource random) {
		int count = stack.getCount();
		if (chance < 1)
			for (int i = 0; i < stack.getCount(); i++)
				if (random.nextFloat() > chance) count--;
		return count > 0 ? stack.copyWithCount(count) : ItemStack.EMPTY;
	}
}
