// Stand-in for Sable's dev.ryanhcode.sable.physics.callback.ExplosiveBlockCallback: a collision callback that sets
// off blocks it triggers for.
package dev.ryanhcode.sable.physics.callback;

import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

public abstract class ExplosiveBlockCallback implements BlockSubLevelCollisionCallback {
	public abstract boolean shouldTriggerFor(BlockState state);

	public abstract CollisionResult onHit(ServerLevel level, BlockPos pos, BlockState state, Vector3d motion);

	@Override
	public CollisionResult sable$onCollision(ServerLevel level, BlockPos pos, BlockState state, Vector3d motion) {
		return shouldTriggerFor(state) ? onHit(level, pos, state, motion) : CollisionResult.NONE;
	}
}
