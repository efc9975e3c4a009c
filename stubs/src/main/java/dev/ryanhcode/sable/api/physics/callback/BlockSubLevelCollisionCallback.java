// Stand-in for Sable's dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback: what runs when a block
// of a moving sub-level collides. collide(...) plays Sable's physics: it hands a colliding block's callback the hit.
package dev.ryanhcode.sable.api.physics.callback;

import dev.ryanhcode.sable.api.block.BlockWithSubLevelCollisionCallback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

public interface BlockSubLevelCollisionCallback {
	record CollisionResult(Vector3d velocityChange, boolean handled) {
		public static final CollisionResult NONE = new CollisionResult(new Vector3d(), false);
	}

	CollisionResult sable$onCollision(ServerLevel level, BlockPos pos, BlockState state, Vector3d motion);

	static CollisionResult collide(ServerLevel level, BlockPos pos, Vector3d motion) {
		BlockState state = level.getBlockState(pos);
		if (state.getBlock() instanceof BlockWithSubLevelCollisionCallback block && block.sable$getCallback() != null) {
			return block.sable$getCallback().sable$onCollision(level, pos, state, motion);
		}
		return CollisionResult.NONE;
	}
}
