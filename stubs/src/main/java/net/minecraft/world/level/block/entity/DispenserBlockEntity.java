// Stand-in for Minecraft's net.minecraft.world.level.block.entity.DispenserBlockEntity: nine item slots.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Unlike Minecraft's, this stub does not override saveAdditional or loadAdditional, so its slots
 * are never written to or read from NBT.
 */
public class DispenserBlockEntity extends BlockEntity {
	private final NonNullList<ItemStack> items = NonNullList.withSize(9, ItemStack.EMPTY);

	public DispenserBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.DISPENSER, pos, state);
	}

	public int getContainerSize() {
		return items.size();
	}

	public ItemStack getItem(int slot) {
		return items.get(slot);
	}

	public void setItem(int slot, ItemStack stack) {
		items.set(slot, stack);
		setChanged();
	}

	public int getRandomSlot(RandomSource random) {
		int chosen = -1, seen = 0;
		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isEmpty() && random.nextInt(++seen) == 0) chosen = i;
		}
		return chosen;
	}

	public ItemStack insertItem(ItemStack stack) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isEmpty()) {
				setItem(i, stack);
				return ItemStack.EMPTY;
			}
		}
		return stack;
	}
}
