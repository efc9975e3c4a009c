// Stand-in for Create's com.simibubi.create.AllItems: Create's items the mod names; register() also adds the block items of AllBlocks.
package com.simibubi.create;

import com.simibubi.create.content.equipment.goggles.GogglesItem;
import com.simibubi.create.content.equipment.wrench.WrenchItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class AllItems {
	private static final List<Entry<?>> ENTRIES = new ArrayList<>();

	public static final Entry<WrenchItem> WRENCH = entry("wrench", WrenchItem::new);
	public static final Entry<GogglesItem> GOGGLES = entry("goggles", GogglesItem::new);

	private AllItems() {
	}

	private static <T extends Item> Entry<T> entry(String name, Function<Item.Properties, T> factory) {
		Entry<T> entry = new Entry<>(Create.asResource(name), factory);
		ENTRIES.add(entry);
		return entry;
	}

	public static void register() {
		// Every AllBlocks entry gets a plain BlockItem under its own id, the belt included; in
		// Create the belt has no block item and funnels use their own item class.
		for (AllBlocks.Entry<?> block : AllBlocks.ENTRIES)
			if (!BuiltInRegistries.ITEM.containsKey(block.getId()))
				Registry.register(BuiltInRegistries.ITEM, block.getId(), new BlockItem(block.get(), new Item.Properties()));
		for (Entry<?> entry : ENTRIES)
			entry.create();
	}

	public static final class Entry<T extends Item> implements Supplier<T>, ItemLike {
		private final ResourceLocation id;
		private final Function<Item.Properties, T> factory;
		private T value;

		Entry(ResourceLocation id, Function<Item.Properties, T> factory) {
			this.id = id;
			this.factory = factory;
		}

		private void create() {
			if (value == null)
				value = Registry.register(BuiltInRegistries.ITEM, id, factory.apply(new Item.Properties()));
		}

		@Override
		public T get() {
			if (value == null) throw new IllegalStateException("Create item " + id + " is not registered yet");
			return value;
		}

		public ResourceLocation getId() {
			return id;
		}

		@Override
		public Item asItem() {
			return get();
		}

		public ItemStack asStack() {
			return new ItemStack(get());
		}

		public boolean isIn(ItemStack stack) {
			return !stack.isEmpty() && stack.is(get());
		}
	}
}
