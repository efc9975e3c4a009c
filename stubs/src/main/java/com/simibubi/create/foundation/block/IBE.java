// Stand-in for Create's com.simibubi.create.foundation.block.IBE: an EntityBlock naming its block entity type; ticks SmartBlockEntities and runs destroy() on removal.
package com.simibubi.create.foundation.block;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public interface IBE<T extends BlockEntity> extends EntityBlock {
	Class<T> getBlockEntityClass();

	BlockEntityType<? extends T> getBlockEntityType();

	@Override
	default BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return getBlockEntityType().create(pos, state);
	}

	@Override
	default <S extends BlockEntity> BlockEntityTicker<S> getTicker(Level level, BlockState state, BlockEntityType<S> type) {
		// This stub always returns a ticker, which does nothing for block entities that are not
		// SmartBlockEntity, unlike Create's IBE, which returns no ticker unless the block entity
		// class is a SmartBlockEntity.
		return (l, pos, s, be) -> {
			if (be instanceof SmartBlockEntity smart) smart.tick();
		};
	}

	default void withBlockEntityDo(BlockGetter level, BlockPos pos, Consumer<T> action) {
		BlockEntity be = level.getBlockEntity(pos);
		if (getBlockEntityClass().isInstance(be)) action.accept(getBlockEntityClass().cast(be));
	}

	static void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState) {
		if (!state.hasBlockEntity() || state.is(newState.getBlock()) && newState.hasBlockEntity())
			return;
		if (level.getBlockEntity(pos) instanceof SmartBlockEntity smart)
			smart.destroy();
		level.removeBlockEntity(pos);
	}
}
