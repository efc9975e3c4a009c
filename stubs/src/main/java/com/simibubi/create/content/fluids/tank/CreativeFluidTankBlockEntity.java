// Stand-in for Create's com.simibubi.create.content.fluids.tank.CreativeFluidTankBlockEntity: the creative tank's block entity.
package com.simibubi.create.content.fluids.tank;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Uses the ordinary finite tank here, while Create's creative tank holds an unlimited supply of
 * its chosen fluid.
 */
public class CreativeFluidTankBlockEntity extends FluidTankBlockEntity {
	public CreativeFluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}
}
