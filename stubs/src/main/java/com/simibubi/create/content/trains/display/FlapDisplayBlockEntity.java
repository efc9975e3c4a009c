// Stand-in for Create's com.simibubi.create.content.trains.display.FlapDisplayBlockEntity: a flap display of xSize x ySize blocks, one layout per line.
package com.simibubi.create.content.trains.display;

import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class FlapDisplayBlockEntity extends KineticBlockEntity {
	public int xSize = 1;
	public int ySize = 1;
	private final List<FlapDisplayLayout> lines = new ArrayList<>();

	public FlapDisplayBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public int getMaxCharCount() {
		return (int) ((xSize * 16f - 2f - 4f) / 3.5f);
	}

	public List<FlapDisplayLayout> getLines() {
		while (lines.size() < ySize * 2) lines.add(new FlapDisplayLayout(getMaxCharCount()));
		return lines;
	}
}
