package com.cyvevo.mixin;

import com.cyvevo.ChemistryFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Treat dissolved ammonium nitrate as farmland irrigation.
 *
 * <p>Nearby solution counts as water, and farmland next to it is kept at full
 * moisture on every random tick instead of running the regular tick.</p>
 */
@Mixin(FarmBlock.class)
public abstract class FarmBlockMixin {
    /**
     * Only turns false into true; a result that is already true from real water is left alone.
     */
    @Inject(method = "isNearWater", at = @At("RETURN"), cancellable = true)
    private static void cyveVo$recognizeAmmoniumNitrateSolution(
            LevelReader level, BlockPos farmlandPos,
            CallbackInfoReturnable<Boolean> result) {
        if (result.getReturnValueZ()) return;
        if (cyveVo$hasAmmoniumNitrateSolution(level, farmlandPos)) {
            result.setReturnValue(true);
        }
    }

    /**
     * Cancelled at HEAD whenever solution is nearby, so the regular tick never dries this farmland
     * or turns it back into dirt.
     */
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void cyveVo$keepFarmlandFullyHydrated(
            BlockState state, ServerLevel level, BlockPos pos, RandomSource random,
            CallbackInfo callback) {
        if (!cyveVo$hasAmmoniumNitrateSolution(level, pos)) return;

        int moisture = state.getValue(FarmBlock.MOISTURE);
        // Writes only below full moisture, which avoids a block change that would alter nothing.
        if (moisture < FarmBlock.MAX_MOISTURE) {
            // UPDATE_CLIENTS sends the change to clients without a block update to neighbours.
            level.setBlock(pos, state.setValue(FarmBlock.MOISTURE, FarmBlock.MAX_MOISTURE), Block.UPDATE_CLIENTS);
        }
        callback.cancel();
    }

    /**
     * Looks for the solution, source or flowing, within 4 blocks horizontally,
     * at the farmland's level or one above.
     */
    private static boolean cyveVo$hasAmmoniumNitrateSolution(
            LevelReader level, BlockPos farmlandPos) {
        var source = ChemistryFluids.AMMONIUM_NITRATE_SOLUTION.get();
        var flowing = ChemistryFluids.FLOWING_AMMONIUM_NITRATE_SOLUTION.get();
        // The box spans x and z from −4 to +4 and y from 0 to +1, so 9 × 2 × 9 = 162 positions are
        // checked per call.
        for (BlockPos pos : BlockPos.betweenClosed(farmlandPos.offset(-4, 0, -4),
                farmlandPos.offset(4, 1, 4))) {
            FluidState fluidState = level.getFluidState(pos);
            // Still and flowing solution both count, and the first match ends the scan.
            if (fluidState.getType() == source || fluidState.getType() == flowing) return true;
        }
        return false;
    }
}
