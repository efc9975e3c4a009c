/*
 * Registers two Create display sources under northstar_chemistry and links them to targets once
 * common setup runs. The reactor source is bound to the pressurized reactor block. The
 * distillation tower source is bound to Create's fluid tank and creative fluid tank block entity
 * types. register must be given the mod event bus so that both the deferred register and the setup
 * listener are attached.
 */
package com.cyvevo;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.registry.CreateRegistries;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers Create display sources for the chemistry machines. */
public final class ChemistryDisplaySources {
    private static final DeferredRegister<DisplaySource> DISPLAY_SOURCES =
            DeferredRegister.create(CreateRegistries.DISPLAY_SOURCE, "northstar_chemistry");

    public static final DeferredHolder<DisplaySource, PressurizedReactorDisplaySource> PRESSURIZED_REACTOR =
            DISPLAY_SOURCES.register("pressurized_reactor", PressurizedReactorDisplaySource::new);
    public static final DeferredHolder<DisplaySource, DistillationTowerDisplaySource> DISTILLATION_TOWER =
            DISPLAY_SOURCES.register("distillation_tower", DistillationTowerDisplaySource::new);

    private ChemistryDisplaySources() {}

    public static void register(IEventBus eventBus) {
        // Attaching the deferred register to the bus is what fills the holders; their get() calls
        // fail before that.
        DISPLAY_SOURCES.register(eventBus);
        eventBus.addListener(ChemistryDisplaySources::commonSetup);
    }

    private static void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork runs the binding on the main thread after parallel setup, when the
        // registered entries exist.
        event.enqueueWork(() -> {
            DisplaySource.BY_BLOCK.add(ChemistryContent.PRESSURIZED_REACTOR.get(), PRESSURIZED_REACTOR.get());
            // Binds to Create's tank block entity types rather than a block of this mod, so any
            // fluid tank can act as this source.
            DisplaySource.BY_BLOCK_ENTITY.add(AllBlockEntityTypes.FLUID_TANK.get(), DISTILLATION_TOWER.get());
            DisplaySource.BY_BLOCK_ENTITY.add(AllBlockEntityTypes.CREATIVE_FLUID_TANK.get(), DISTILLATION_TOWER.get());
        });
    }
}
