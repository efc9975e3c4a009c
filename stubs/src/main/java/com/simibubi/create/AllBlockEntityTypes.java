// Stand-in for Create's com.simibubi.create.AllBlockEntityTypes: block entity types of Create's blocks; register() puts them in BuiltInRegistries.BLOCK_ENTITY_TYPE.
package com.simibubi.create;

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.fluids.tank.CreativeFluidTankBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlockEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only five of Create's block entity types exist in this stub.
 */
public final class AllBlockEntityTypes {
	private static final List<Entry<?>> ENTRIES = new ArrayList<>();

	public static final Entry<FluidTankBlockEntity> FLUID_TANK =
		entry("fluid_tank", FluidTankBlockEntity::new, AllBlocks.FLUID_TANK);
	public static final Entry<CreativeFluidTankBlockEntity> CREATIVE_FLUID_TANK =
		entry("creative_fluid_tank", CreativeFluidTankBlockEntity::new, AllBlocks.CREATIVE_FLUID_TANK);
	public static final Entry<BasinBlockEntity> BASIN = entry("basin", BasinBlockEntity::new, AllBlocks.BASIN);
	public static final Entry<MechanicalBearingBlockEntity> MECHANICAL_BEARING =
		entry("mechanical_bearing", MechanicalBearingBlockEntity::new, AllBlocks.MECHANICAL_BEARING);
	public static final Entry<DisplayLinkBlockEntity> DISPLAY_LINK =
		entry("display_link", DisplayLinkBlockEntity::new, AllBlocks.DISPLAY_LINK);

	private AllBlockEntityTypes() {
	}

	private static <T extends BlockEntity> Entry<T> entry(String name, Factory<T> factory, AllBlocks.Entry<?> block) {
		Entry<T> entry = new Entry<>(Create.asResource(name), factory, block);
		ENTRIES.add(entry);
		return entry;
	}

	/**
	 * This stub's register() builds each type and registers it directly in
	 * BuiltInRegistries.BLOCK_ENTITY_TYPE, and a second call skips entries that are already built;
	 * Create's register() only loads the class and leaves registration to Registrate.
	 */
	public static void register() {
		for (Entry<?> entry : ENTRIES)
			entry.create();
	}

	@FunctionalInterface
	public interface Factory<T extends BlockEntity> {
		T create(BlockEntityType<?> type, BlockPos pos, BlockState state);
	}

	public static final class Entry<T extends BlockEntity> implements Supplier<BlockEntityType<T>> {
		private final ResourceLocation id;
		private final Factory<T> factory;
		private final AllBlocks.Entry<?> block;
		private BlockEntityType<T> value;

		Entry(ResourceLocation id, Factory<T> factory, AllBlocks.Entry<?> block) {
			this.id = id;
			this.factory = factory;
			this.block = block;
		}

		private void create() {
			if (value != null) return;
			Block[] blocks = {block.get()};
			value = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id,
				BlockEntityType.Builder.<T>of((pos, state) -> factory.create(value, pos, state), blocks).build(null));
		}

		@Override
		public BlockEntityType<T> get() {
			if (value == null) throw new IllegalStateException("Create block entity type " + id + " is not registered yet");
			return value;
		}

		public ResourceLocation getId() {
			return id;
		}
	}
}
