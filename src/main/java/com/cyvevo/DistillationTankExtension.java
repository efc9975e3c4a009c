package com.cyvevo;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

/**
 * The cyveVo$ prefix keeps these method names apart from any member of a class that
 * implements this interface.
 */
public interface DistillationTankExtension {
    boolean cyveVo$installDistillationHead();

    boolean cyveVo$hasDistillationHead();

    float cyveVo$getDistillationProgress();

    float cyveVo$getDistillationHeatProgress();

    Component cyveVo$getDistillationProcessingRate();

    boolean cyveVo$addDistillationTooltip(List<Component> tooltip);

    List<MutableComponent> cyveVo$getDistillationDisplayText();

    IFluidHandler cyveVo$getDistillationFluidHandler();

    void cyveVo$acceptDistillationData(DistillationTankData data);

    void cyveVo$markDistillationMember();
}
