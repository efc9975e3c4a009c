/*
 * Hooks the basin's contraption movement tick so that the centrifuge logic runs with the same
 * movement context once Create's own handling has finished.
 */
package com.cyvevo.mixin;

import com.cyvevo.CentrifugeBasinMovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.processing.basin.BasinMovementBehaviour;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the centrifuge handling after the regular tick of a basin moved by a contraption.
 */
@Mixin(value = BasinMovementBehaviour.class, remap = false)
abstract class BasinMovementBehaviourMixin {
    /**
     * Injecting at TAIL lets the centrifuge step see the state the regular tick has already
     * updated.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void cyveVo$tickCentrifuge(MovementContext context, CallbackInfo info) {
        CentrifugeBasinMovementBehaviour.tickCentrifuge(context);
    }
}
