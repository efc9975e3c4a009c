// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 main slots (0-8 hotbar), 4 armour
// slots (36-39, feet to head) and the off hand (40); adding merges into like stacks, then empty slots.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
	public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
	public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
	public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
	public final Player player;
	public int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	public ItemStack getSelected() {
		return items.get(selected);
	}

	public int getContainerSize() {
		return 41;
	}

	private List<ItemStack> compartment(int slot) {
		return slot < 36 ? items : slot < 40 ? armor : offhand;
	}

	private static int index(int slot) {
		return slot < 36 ? slot : slot < 40 ? slot - 36 : 0;
	}

	public ItemStack getItem(int slot) {
		return compartment(slot).get(index(slot));
	}

	public void setItem(int slot, ItemStack stack) {
		compartment(slot).set(index(slot), stack);
	}

	public boolean add(ItemStack stack) {
		if (stack.isEmpty()) {
			return false;
		}
		// Merging walks main slots 0 to 35 in order, without Minecraft's preference for the
		// selected and off-hand stacks first.
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int slot = 0; slot < items.size() && !stack.isEmpty(); slot++) {
				ItemStack existing = items.get(slot);
				if (pass == 0 && !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
					int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
					if (moved > 0) {
						existing.grow(moved);
						stack.shrink(moved);
					}
				} else if (pass == 1 && existing.isEmpty()) {
					items.set(slot, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
				}
			}
		}
		return stack.isEmpty();
	}

	public void placeItemBackInInventory(ItemStack stack) {
		if (!add(stack) && !stack.isEmpty()) {
			player.drop(stack, false);
		}
	}

	public boolean contains(ItemStack stack) {
		for (int slot = 0; slot < getContainerSize(); slot++) {
			ItemStack existing = getItem(slot);
			if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)) {
				return true;
			}
		}
		return false;
	}

}
