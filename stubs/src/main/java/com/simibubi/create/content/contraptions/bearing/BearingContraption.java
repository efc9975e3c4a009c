// Stand-in for Create's com.simibubi.create.content.contraptions.bearing.BearingContraption: the blocks a bearing turns, anchored in front of it.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BearingContraption extends Contraption {
	protected Direction facing;

	public BearingContraption(Direction facing) {
		this.facing = facing;
	}

	public Direction getFacing() {
		return facing;
	}

	public boolean assemble(Level level, BlockPos pos) {
		return collect(level, pos.relative(facing), pos);
	}
}
