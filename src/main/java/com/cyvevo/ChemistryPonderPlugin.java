/*
 * Registers Ponder storyboards for the chemistry machines under the blocks a player inspects. The
 * centrifuge scene goes under the basin and mechanical bearing, the distillation scene under the
 * fractionation head and fluid tank, and two reactor scenes under the reactor lid. Each
 * ResourceLocation names the schematic template in this mod's namespace that a storyboard is built
 * on.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;

import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.registration.PonderSceneRegistrationHelper;
import net.minecraft.resources.ResourceLocation;

public final class ChemistryPonderPlugin implements PonderPlugin {
    private static final ResourceLocation CENTRIFUGE_TEMPLATE = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "centrifuge/basins");
    private static final ResourceLocation DISTILLATION_HEAD_TEMPLATE = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "distillation/head");
    private static final ResourceLocation PRESSURIZED_REACTOR_SETUP_TEMPLATE = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "pressurized_reactor/setup");
    private static final ResourceLocation PRESSURIZED_REACTOR_AUTOMATION_TEMPLATE = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "pressurized_reactor/automation");

    @Override
    public String getModId() {
        return "northstar_chemistry";
    }

    @Override
    public void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> scenes) {
        scenes.forComponents(AllBlocks.BASIN.getId(), AllBlocks.MECHANICAL_BEARING.getId())
                .addStoryBoard(CENTRIFUGE_TEMPLATE, CentrifugePonderScenes::centrifuge);
        scenes.forComponents(ChemistryContent.DISTILLATION_FRACTIONATION_HEAD.getId(), AllBlocks.FLUID_TANK.getId())
                .addStoryBoard(DISTILLATION_HEAD_TEMPLATE, DistillationHeadPonderScenes::installation);
        // Both reactor storyboards are chained on the lid alone, so it shows setup first and
        // automation second.
        scenes.forComponents(ChemistryContent.PRESSURE_REACTOR_LID.getId())
                .addStoryBoard(PRESSURIZED_REACTOR_SETUP_TEMPLATE, PressurizedReactorPonderScenes::setupAndOperation)
                .addStoryBoard(PRESSURIZED_REACTOR_AUTOMATION_TEMPLATE, PressurizedReactorPonderScenes::automationAndSafety);
    }
}
