// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.Capabilities: the fluid and item handler block capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public final class Capabilities {
	private Capabilities() {}

	public static final class FluidHandler {
		public static final BlockCapability<IFluidHandler, Direction> BLOCK =
				BlockCapability.create(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_handler"), IFluidHandler.class, Direction.class);

		private FluidHandler() {}
	}

	public static final class ItemHandler {
		public static final BlockCapability<IItemHandler, Direction> BLOCK =
				BlockCapability.create(ResourceLocation.fromNamespaceAndPath("neoforge", "item_handler"), IItemHandler.class, Direction.class);

		private ItemHandler() {}
	}
}
