// Stand-in for Create's com.simibubi.create.content.fluids.tank.FluidTankBlock: a tank part; placing or removing one re-forms the
// connected tanks into multiblocks; a wrench toggles the windows.
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Defines no block-state properties, while Create's tank also keeps its top, bottom and window
 * shape in its block state.
 */
public class FluidTankBlock extends Block implements IBE<FluidTankBlockEntity>, IWrenchable {
	private final boolean creative;

	public FluidTankBlock(Properties properties, boolean creative) {
		super(properties);
		this.creative = creative;
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
		// movedByPiston is ignored here, while Create skips re-forming when the tank was placed by
		// movement.
		if (oldState.getBlock() == state.getBlock() || level.isClientSide) return;
		if (level.getBlockEntity(pos) instanceof FluidTankBlockEntity tank) tank.updateConnectivity();
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		if (state.hasBlockEntity() && !state.is(newState.getBlock())
			&& level.getBlockEntity(pos) instanceof FluidTankBlockEntity tank)
			tank.splitMulti();
		IBE.onRemove(state, level, pos, newState);
	}

	@Override
	public InteractionResult onWrenched(BlockState state, UseOnContext context) {
		withBlockEntityDo(context.getLevel(), context.getClickedPos(), FluidTankBlockEntity::toggleWindows);
		return InteractionResult.SUCCESS;
	}

	@Override
	public Class<FluidTankBlockEntity> getBlockEntityClass() {
		return FluidTankBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends FluidTankBlockEntity> getBlockEntityType() {
		return creative ? AllBlockEntityTypes.CREATIVE_FLUID_TANK.get() : AllBlockEntityTypes.FLUID_TANK.get();
	}
}
