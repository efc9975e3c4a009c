// Stand-in for Create's com.simibubi.create.api.registry.CreateRegistries: keys of Create's own registries.
package com.simibubi.create.api.registry;

import com.simibubi.create.api.behaviour.display.DisplaySource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreateRegistries {
	/**
	 * Only one key here; Create defines several more.
	 */
	public static final ResourceKey<Registry<DisplaySource>> DISPLAY_SOURCE =
		ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("create", "display_source"));

	private CreateRegistries() {
	}
}
