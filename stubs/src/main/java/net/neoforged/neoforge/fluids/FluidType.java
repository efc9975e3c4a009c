// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidType: a fluid's shared properties and its description id.
package net.neoforged.neoforge.fluids;

import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

public class FluidType {
	private final String descriptionId;

	public FluidType(Properties properties) {
		this.descriptionId = properties.descriptionId;
	}

	public String getDescriptionId() { return descriptionId; }

	public Component getDescription(FluidStack stack) { return Component.translatable(getDescriptionId()); }

	public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
	}

	@Override
	public String toString() { return "FluidType[" + descriptionId + "]"; }

	public static final class Properties {
		private String descriptionId = "fluid.unnamed";

		private Properties() {}

		public static Properties create() { return new Properties(); }

		public Properties descriptionId(String descriptionId) { this.descriptionId = descriptionId; return this; }
		/**
		 * Density, viscosity and temperature are dropped; NeoForge's Properties stores them, and
		 * FluidType returns them from getters such as getDensity.
		 */
		public Properties density(int density) { return this; }
		public Properties viscosity(int viscosity) { return this; }
		public Properties temperature(int temperature) { return this; }
	}
}
