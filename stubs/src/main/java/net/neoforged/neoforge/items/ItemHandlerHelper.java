// Stand-in for NeoForge's net.neoforged.neoforge.items.ItemHandlerHelper: inserting into a handler, stacking first.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
	private ItemHandlerHelper() {}

	public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
		if (inventory == null || stack.isEmpty()) return stack;
		// NeoForge sends unstackable stacks through its slot-by-slot insertItem helper, not these
		// loops.
		for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
			if (ItemStack.isSameItemSameComponents(inventory.getStackInSlot(i), stack)) stack = inventory.insertItem(i, stack, simulate);
		}
		for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
			if (inventory.getStackInSlot(i).isEmpty()) stack = inventory.insertItem(i, stack, simulate);
		}
		return stack;
	}
}
