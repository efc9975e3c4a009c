package com.cyvevo;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;

import java.util.List;

import net.minecraft.network.chat.MutableComponent;

/**
 * Shows the tower panel of a fluid tank with a distillation head. A plain tank shows nothing.
 */
public final class DistillationTowerDisplaySource extends DisplaySource {
    @Override
    public List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats) {
        if (!(context.getSourceBlockEntity() instanceof DistillationTankExtension tower)
                || !tower.cyveVo$hasDistillationHead()) {
            return EMPTY;
        }
        return tower.cyveVo$getDistillationDisplayText();
    }

    @Override
    public int getPassiveRefreshTicks() {
        // Half a second, the same as the reactor's source.
        return 10;
    }
}
