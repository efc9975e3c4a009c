// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient: a set of items and item tags a stack
// may match (tags are read from the item registry when tested).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
	public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());
	private final List<ItemStack> stacks;
	private final List<TagKey<Item>> tags;

	private Ingredient(List<ItemStack> stacks, List<TagKey<Item>> tags) {
		this.stacks = stacks;
		this.tags = tags;
	}

	public static Ingredient of() {
		return EMPTY;
	}

	public static Ingredient of(ItemLike... items) {
		return of(Arrays.stream(items).map(ItemStack::new));
	}

	public static Ingredient of(ItemStack... stacks) {
		return of(Arrays.stream(stacks));
	}

	public static Ingredient of(Stream<ItemStack> stacks) {
		List<ItemStack> list = stacks.filter(stack -> !stack.isEmpty()).toList();
		return list.isEmpty() ? EMPTY : new Ingredient(list, List.of());
	}

	public static Ingredient of(TagKey<Item> tag) {
		return new Ingredient(List.of(), List.of(tag));
	}

	/**
	 * Builds a fresh array on each call, reading tag members from the item registry at that
	 * moment, whereas Minecraft resolves the array once and keeps it.
	 */
	public ItemStack[] getItems() {
		List<ItemStack> items = new ArrayList<>(stacks);
		for (TagKey<Item> tag : tags) {
			BuiltInRegistries.ITEM.getTagOrEmpty(tag).forEach(holder -> items.add(new ItemStack(holder.value())));
		}
		return items.toArray(ItemStack[]::new);
	}

	@Override
	public boolean test(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (isEmpty()) {
			return stack.isEmpty();
		}
		for (ItemStack candidate : stacks) {
			if (stack.is(candidate.getItem())) {
				return true;
			}
		}
		for (TagKey<Item> tag : tags) {
			if (stack.is(tag)) {
				return true;
			}
		}
		return false;
	}

	public boolean isEmpty() {
		return stacks.isEmpty() && tags.isEmpty();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Ingredient that && tags.equals(that.tags) && stacks.size() == that.stacks.size()
				&& Arrays.equals(stacks.stream().map(ItemStack::getItem).toArray(), that.stacks.stream().map(ItemStack::getItem).toArray());
	}

	@Override
	public int hashCode() {
		return tags.hashCode() * 31 + Arrays.hashCode(stacks.stream().map(ItemStack::getItem).toArray());
	}
}
