package com.cyvevo.mixin;

import com.cyvevo.ChemistryDisplaySources;
import com.cyvevo.DistillationTankExtension;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlockEntity;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When a display link targets a distillation tower, the distillation source is
 * selected before the link's source config is read.
 */
@Mixin(value = DisplayLinkBlockEntity.class, remap = false)
abstract class DisplayLinkBlockEntityMixin {
    /**
     * Shadowed so the config can be created or patched before getSourceConfig returns it.
     */
    @Shadow private CompoundTag sourceConfig;

    /**
     * Runs at HEAD, so the caller already receives the distillation id and the set activeSource.
     */
    @Inject(method = "getSourceConfig", at = @At("HEAD"))
    private void cyveVo$selectDistillationSourceOnFirstOpen(
            CallbackInfoReturnable<CompoundTag> callback) {
        var link = (DisplayLinkBlockEntity) (Object) this;
        var level = link.getLevel();
        // Without a level, the link is left untouched.
        if (level == null) return;
        var source = level.getBlockEntity(link.getSourcePosition());
        if (!(source instanceof DistillationTankExtension tower)
                || !tower.cyveVo$hasDistillationHead()) return;

        var distillation = ChemistryDisplaySources.DISTILLATION_TOWER.get();
        var id = CreateBuiltInRegistries.DISPLAY_SOURCE.getKey(distillation);
        // If the source is not registered, nothing is changed.
        if (id == null) return;
        if (sourceConfig == null) sourceConfig = new CompoundTag();
        String rawId = id.toString();
        // Other options in the config are kept; only a missing or different source id is replaced.
        if (!rawId.equals(sourceConfig.getString("Id"))) sourceConfig.putString("Id", rawId);
        // Set even when the id already matched, so the active source always follows the tower.
        link.activeSource = distillation;
    }
}
