/*
 * Makes DynBlock implement Sable's sub-level collision callback interface, so that Sable sends
 * collisions with it to one shared callback object.
 */
package com.cyvevo.mixin;

import com.cyvevo.DynBlock;
import com.cyvevo.DynSableExplosiveBlockCallback;

import dev.ryanhcode.sable.api.block.BlockWithSubLevelCollisionCallback;
import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Gives {@link DynBlock} Sable's sub-level collision callback, handled by
 * {@link DynSableExplosiveBlockCallback}.
 */
@Mixin(DynBlock.class)
public abstract class DynBlockSableMixin implements BlockWithSubLevelCollisionCallback {

    @Override
    public BlockSubLevelCollisionCallback sable$getCallback() {
        // The same instance is returned on every call.
        return DynSableExplosiveBlockCallback.INSTANCE;
    }
}
