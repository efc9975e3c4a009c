// Stand-in for Create's com.simibubi.create.content.kinetics.base.KineticBlock: base of rotating blocks; an IBE one destroys its block entity on removal.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlock extends Block implements IRotate {
	public KineticBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (this instanceof IBE<?>)
			IBE.onRemove(state, level, pos, newState);
		else
			super.onRemove(state, level, pos, newState, movedByPiston);
	}
}
