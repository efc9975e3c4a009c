// Stand-in for Create's com.simibubi.create.content.trains.display.FlapDisplayBlockEntity: a flap display xSize blocks wide.
package com.simibubi.create.content.trains.display;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FlapDisplayBlockEntity extends KineticBlockEntity {
	public int xSize = 1;

	public FlapDisplayBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public int getMaxCharCount() {
		return (int) ((xSize * 16f - 2f - 4f) / 3.5f);
	}
}
