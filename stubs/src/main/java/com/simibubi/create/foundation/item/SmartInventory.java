// Stand-in for Create's com.simibubi.create.foundation.item.SmartInventory: an ItemStackHandler that marks its block entity changed.
package com.simibubi.create.foundation.item;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

public class SmartInventory extends ItemStackHandler {
	private final SmartBlockEntity blockEntity;
	private boolean insertionAllowed = true;
	private int stackSize = 64;

	public SmartInventory(int slots, SmartBlockEntity be) {
		super(slots);
		this.blockEntity = be;
	}

	public SmartInventory forbidInsertion() {
		insertionAllowed = false;
		return this;
	}

	public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
		return insertionAllowed ? super.insertItem(slot, stack, simulate) : stack;
	}

	@Override
	public int getSlotLimit(int slot) {
		return Math.min(stackSize, super.getSlotLimit(slot));
	}

	@Override
	protected void onContentsChanged(int slot) {
		blockEntity.setChanged();
	}
}
