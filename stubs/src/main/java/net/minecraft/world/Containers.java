// Stand-in for Minecraft's net.minecraft.world.Containers: drops stacks into the level as one item entity each.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
	private Containers() {
	}

	public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
		if (!stack.isEmpty()) {
			level.addFreshEntity(new ItemEntity(level, x, y, z, stack.split(stack.getCount())));
		}
	}
}
