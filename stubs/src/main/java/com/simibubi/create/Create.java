// Stand-in for Create's mod class com.simibubi.create.Create: its id and the mod-bus hooks of its content.
// The launcher calls Create.init(modBus) before constructing the mod, then AllBlocks.register(), AllItems.register()
// and AllBlockEntityTypes.register() just before posting RegisterEvent for blocks, items and block entity types.
package com.simibubi.create;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinMovementBehaviour;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class Create {
	public static final String ID = "create";

	private Create() {
	}

	public static ResourceLocation asResource(String path) {
		return ResourceLocation.fromNamespaceAndPath(ID, path);
	}

	public static void init(IEventBus modBus) {
		modBus.addListener(Create::registerCapabilities);
		modBus.addListener(Create::commonSetup);
	}

	private static void registerCapabilities(RegisterCapabilitiesEvent event) {
		FluidTankBlockEntity.registerCapabilities(event);
		BasinBlockEntity.registerCapabilities(event);
	}

	private static void commonSetup(FMLCommonSetupEvent event) {
		MovementBehaviour.REGISTRY.register(AllBlocks.BASIN.get(), new BasinMovementBehaviour());
	}
}
