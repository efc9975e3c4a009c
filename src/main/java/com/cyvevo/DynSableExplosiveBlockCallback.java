/*
 * Collision callback for the Sable physics library that detonates dyn blocks when they are hit.
 * shouldTriggerFor selects only dyn blocks. onHit replaces the block with a primed dyn entity that
 * carries the block's charge. INSTANCE is the single shared object because the constructor is
 * private.
 */
package com.cyvevo;

import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback;
import dev.ryanhcode.sable.physics.callback.ExplosiveBlockCallback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3d;

public final class DynSableExplosiveBlockCallback extends ExplosiveBlockCallback {
    public static final DynSableExplosiveBlockCallback INSTANCE = new DynSableExplosiveBlockCallback();

    private DynSableExplosiveBlockCallback() {
    }

    @Override
    public boolean shouldTriggerFor(final BlockState state) {
        return state.is(ChemistryContent.DYN.get());
    }

    @Override
    public BlockSubLevelCollisionCallback.CollisionResult onHit(
            final ServerLevel level,
            final BlockPos pos,
            final BlockState state,
            final Vector3d motion
    ) {
        final PrimedDynEntity primed = new PrimedDynEntity(
                level,
                pos.getX() + 0.5,
                pos.getY(),
                pos.getZ() + 0.5,
                null,
                DynBlock.chargeOf(state)
        );
        // A short fuse of 4 makes the impact go off quickly. The block is cleared to air right
        // after spawning the entity, so the same block can't spawn a second one.
        primed.setFuse(4);
        level.addFreshEntity(primed);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL_IMMEDIATE);
        return new BlockSubLevelCollisionCallback.CollisionResult(new Vector3d(), true);
    }
}
