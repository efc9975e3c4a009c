// Stand-in for Create's com.simibubi.create.content.kinetics.base.IRotate: a block that takes rotation through shafts.
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public interface IRotate {
	boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face);

	Direction.Axis getRotationAxis(BlockState state);
}
