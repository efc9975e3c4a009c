// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids: empty, water and lava (still and flowing),
// registered in BuiltInRegistries.FLUID with the water and lava tags.
package net.minecraft.world.level.material;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public final class Fluids {
	private static final FluidType EMPTY_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.air"));
	private static final FluidType WATER_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.water"));
	/**
	 * Only a description id and temperature are set in this stub; NeoForge's lava type also sets
	 * light level, density and viscosity.
	 */
	private static final FluidType LAVA_TYPE = new FluidType(FluidType.Properties.create().descriptionId("block.minecraft.lava").temperature(1300));
	/**
	 * getAmount is not overridden here, so the default state reports 8; Minecraft's empty fluid
	 * always reports 0.
	 */
	public static final Fluid EMPTY = new Fluid() {
		@Override
		public FluidType getFluidType() {
			return EMPTY_TYPE;
		}

		@Override
		public Item getBucket() {
			return Items.AIR;
		}

		@Override
		protected boolean isEmpty() {
			return true;
		}
	};
	public static final FlowingFluid FLOWING_WATER = new Vanilla(false, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.WATER, () -> Items.WATER_BUCKET, WATER_TYPE);
	public static final FlowingFluid WATER = new Vanilla(true, () -> Fluids.WATER, () -> Fluids.FLOWING_WATER, () -> Blocks.WATER, () -> Items.WATER_BUCKET, WATER_TYPE);
	public static final FlowingFluid FLOWING_LAVA = new Vanilla(false, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.LAVA, () -> Items.LAVA_BUCKET, LAVA_TYPE);
	public static final FlowingFluid LAVA = new Vanilla(true, () -> Fluids.LAVA, () -> Fluids.FLOWING_LAVA, () -> Blocks.LAVA, () -> Items.LAVA_BUCKET, LAVA_TYPE);

	static {
		register("empty", EMPTY);
		register("flowing_water", FLOWING_WATER);
		register("water", WATER);
		register("flowing_lava", FLOWING_LAVA);
		register("lava", LAVA);
		BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(WATER, FLOWING_WATER));
		BuiltInRegistries.FLUID.bindTag(FluidTags.LAVA, List.of(LAVA, FLOWING_LAVA));
	}

	private Fluids() {
	}

	private static void register(String id, Fluid fluid) {
		BuiltInRegistries.FLUID.register(ResourceLocation.withDefaultNamespace(id), fluid);
	}

	private static final class Vanilla extends FlowingFluid {
		private final boolean source;
		private final Supplier<Fluid> still;
		private final Supplier<Fluid> flowing;
		private final Supplier<net.minecraft.world.level.block.Block> block;
		private final Supplier<Item> bucket;
		private final FluidType type;

		Vanilla(boolean source, Supplier<Fluid> still, Supplier<Fluid> flowing, Supplier<net.minecraft.world.level.block.Block> block,
				Supplier<Item> bucket, FluidType type) {
			this.source = source;
			this.still = still;
			this.flowing = flowing;
			this.block = block;
			this.bucket = bucket;
			this.type = type;
		}

		@Override
		public Fluid getFlowing() {
			return flowing.get();
		}

		@Override
		public Fluid getSource() {
			return still.get();
		}

		@Override
		public Item getBucket() {
			return bucket.get();
		}

		@Override
		public boolean isSource(FluidState state) {
			return source;
		}

		@Override
		public int getAmount(FluidState state) {
			return source ? 8 : state.amount;
		}

		@Override
		protected BlockState createLegacyBlock(FluidState state) {
			return block.get().defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
		}

		@Override
		protected float getExplosionResistance() {
			return 100.0F;
		}

		@Override
		public FluidType getFluidType() {
			return type;
		}
	}
}
