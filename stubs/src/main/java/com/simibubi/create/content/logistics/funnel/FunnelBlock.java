// Stand-in for Create's com.simibubi.create.content.logistics.funnel.FunnelBlock: a funnel that inserts or (EXTRACTING) pulls items.
package com.simibubi.create.content.logistics.funnel;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Has no block entity, so no items move, unlike Create's funnels.
 */
public class FunnelBlock extends AbstractDirectionalFunnelBlock {
	public static final BooleanProperty EXTRACTING = BooleanProperty.create("extracting");

	public FunnelBlock(Properties properties) {
		super(properties);
		registerDefaultState(withDefaultFacing(defaultBlockState()).setValue(EXTRACTING, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(EXTRACTING);
	}
}
