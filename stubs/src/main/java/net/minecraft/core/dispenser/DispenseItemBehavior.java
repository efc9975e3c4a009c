// Stand-in for Minecraft's net.minecraft.core.dispenser.DispenseItemBehavior: what a dispenser does with a stack.
package net.minecraft.core.dispenser;

import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
	DispenseItemBehavior NOOP = (source, stack) -> stack;

	ItemStack dispense(BlockSource source, ItemStack stack);
}
