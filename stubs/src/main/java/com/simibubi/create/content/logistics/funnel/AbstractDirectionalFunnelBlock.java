// Stand-in for Create's com.simibubi.create.content.logistics.funnel.AbstractDirectionalFunnelBlock: a funnel facing any side.
package com.simibubi.create.content.logistics.funnel;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public abstract class AbstractDirectionalFunnelBlock extends Block {
	public static final DirectionProperty FACING = BlockStateProperties.FACING;

	protected AbstractDirectionalFunnelBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only FACING is registered; Create's funnels also carry a POWERED state.
		builder.add(FACING);
	}

	protected BlockState withDefaultFacing(BlockState state) {
		return state.setValue(FACING, Direction.NORTH);
	}
}
