package com.cyvevo;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. The loader constructs it once with the mod event bus.
 */
@Mod("northstar_chemistry")
public final class CyveVo {
    public static final Logger LOGGER = LoggerFactory.getLogger("northstar_chemistry");

    public CyveVo(IEventBus modBus) {
        // Fluids first: the blocks and buckets in ChemistryContent read the fluid holders.
        ChemistryFluids.register(modBus);
        ChemistryContent.register(modBus);
        ChemistryRecipeTypes.register(modBus);
        ChemistryDisplaySources.register(modBus);

        // Right-clicks are game events, so the handlers go on the NeoForge bus.
        NeoForge.EVENT_BUS.addListener(PressureReactorLidInteractionHandler::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(DistillationHeadInteractionHandler::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(AtmosphericConcentratorInteractionHandler::onRightClickBlock);
        NeoForge.EVENT_BUS.addListener(CentrifugeInteractionHandler::onRightClickBlock);

        // ChemistryClient touches client-only classes, so a dedicated server never loads it.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ChemistryClient.register(modBus);
        }
    }
}
