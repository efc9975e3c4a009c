// Stand-in for NeoForge's net.neoforged.neoforge.registries.NeoForgeRegistries: NeoForge's own registries (fluid types),
// listed in BuiltInRegistries.REGISTRY like the game's.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

public final class NeoForgeRegistries {
	/**
	 * Only the fluid-type registry exists here; NeoForge's class declares several more, such as
	 * attachment types.
	 */
	public static final Registry<FluidType> FLUID_TYPES = root(new Registry<>(Keys.FLUID_TYPES));

	private NeoForgeRegistries() {}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> Registry<T> root(Registry<T> registry) {
		((Registry) BuiltInRegistries.REGISTRY).register(registry.key().location(), registry);
		return registry;
	}

	public static final class Keys {
		public static final ResourceKey<Registry<FluidType>> FLUID_TYPES =
				ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "fluid_type"));

		private Keys() {}
	}
}
