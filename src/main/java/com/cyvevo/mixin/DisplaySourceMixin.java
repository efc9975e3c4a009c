/*
 * Post-processes the list getAll returns for a block position. If that list contains the
 * distillation source, a block entity reporting a distillation head gets a fresh list holding only
 * that source. Every other block gets a copy of the list without it.
 */
package com.cyvevo.mixin;

import com.cyvevo.ChemistryDisplaySources;
import com.cyvevo.DistillationTankExtension;
import com.simibubi.create.api.behaviour.display.DisplaySource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Offers only the distillation source on distillation towers and hides it
 * on every other block.
 */
@Mixin(value = DisplaySource.class, remap = false)
abstract class DisplaySourceMixin {
    @Inject(method = "getAll", at = @At("RETURN"), cancellable = true)
    private static void cyveVo$hideDistillationSourceOnNormalTanks(
            LevelAccessor level, BlockPos pos,
            CallbackInfoReturnable<List<DisplaySource>> callback) {
        List<DisplaySource> sources = callback.getReturnValue();
        DisplaySource distillation = ChemistryDisplaySources.DISTILLATION_TOWER.get();
        // Lists without the distillation source are returned unchanged.
        if (!sources.contains(distillation)) return;
        var blockEntity = level.getBlockEntity(pos);
        // Only tanks that actually have a distillation head count as towers; a plain tank using
        // the same extension falls through to the filtered branch.
        if (blockEntity instanceof DistillationTankExtension tower
                && tower.cyveVo$hasDistillationHead()) {
            // Towers expose the distillation source exclusively.
            List<DisplaySource> exclusive = new ArrayList<>();
            exclusive.add(distillation);
            callback.setReturnValue(exclusive);
            return;
        }
        // The removal is done on a copy, so the list getAll produced is not changed in place.
        List<DisplaySource> filtered = new ArrayList<>(sources);
        filtered.remove(distillation);
        callback.setReturnValue(filtered);
    }
}
