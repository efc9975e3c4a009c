// Stand-in for Create's com.simibubi.create.AllBlocks: Create's blocks the mod names; register() puts them in BuiltInRegistries.BLOCK.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock;
import com.simibubi.create.content.fluids.pipes.FluidPipeBlock;
import com.simibubi.create.content.fluids.tank.FluidTankBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.simpleRelays.ShaftBlock;
import com.simibubi.create.content.logistics.funnel.FunnelBlock;
import com.simibubi.create.content.processing.basin.BasinBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class AllBlocks {
	static final List<Entry<?>> ENTRIES = new ArrayList<>();

	public static final Entry<BasinBlock> BASIN = entry("basin", BasinBlock::new);
	public static final Entry<FluidTankBlock> FLUID_TANK = entry("fluid_tank", p -> new FluidTankBlock(p, false));
	public static final Entry<FluidTankBlock> CREATIVE_FLUID_TANK =
		entry("creative_fluid_tank", p -> new FluidTankBlock(p, true));
	public static final Entry<BlazeBurnerBlock> BLAZE_BURNER = entry("blaze_burner", BlazeBurnerBlock::new);
	public static final Entry<MechanicalBearingBlock> MECHANICAL_BEARING =
		entry("mechanical_bearing", MechanicalBearingBlock::new);
	/**
	 * A plain Block here; Create's andesite casing uses its own casing block class.
	 */
	public static final Entry<Block> ANDESITE_CASING = entry("andesite_casing", Block::new);
	public static final Entry<ShaftBlock> SHAFT = entry("shaft", ShaftBlock::new);
	public static final Entry<BeltBlock> BELT = entry("belt", BeltBlock::new);
	public static final Entry<FunnelBlock> ANDESITE_FUNNEL = entry("andesite_funnel", FunnelBlock::new);
	public static final Entry<FluidPipeBlock> FLUID_PIPE = entry("fluid_pipe", FluidPipeBlock::new);
	public static final Entry<DisplayLinkBlock> DISPLAY_LINK = entry("display_link", DisplayLinkBlock::new);

	private AllBlocks() {
	}

	private static <T extends Block> Entry<T> entry(String name, Function<BlockBehaviour.Properties, T> factory) {
		Entry<T> entry = new Entry<>(Create.asResource(name), factory);
		ENTRIES.add(entry);
		return entry;
	}

	public static void register() {
		for (Entry<?> entry : ENTRIES)
			entry.create();
	}

	public static final class Entry<T extends Block> implements Supplier<T>, ItemLike {
		private final ResourceLocation id;
		private final Function<BlockBehaviour.Properties, T> factory;
		private T value;

		Entry(ResourceLocation id, Function<BlockBehaviour.Properties, T> factory) {
			this.id = id;
			this.factory = factory;
		}

		private void create() {
			// Every block gets the default BlockBehaviour.Properties.of(), whereas Create's blocks
			// set their own strength, sound and other properties.
			if (value == null)
				value = Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(BlockBehaviour.Properties.of()));
		}

		@Override
		public T get() {
			if (value == null) throw new IllegalStateException("Create block " + id + " is not registered yet");
			return value;
		}

		public ResourceLocation getId() {
			return id;
		}

		public BlockState getDefaultState() {
			return get().defaultBlockState();
		}

		public boolean has(BlockState state) {
			return state.is(get());
		}

		@Override
		public Item asItem() {
			return get().asItem();
		}

		public ItemStack asStack() {
			return new ItemStack(get());
		}
	}
}
