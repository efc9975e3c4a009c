// Stand-in for Create's com.simibubi.create.api.registry.CreateBuiltInRegistries: Create's own registries (listed in BuiltInRegistries.REGISTRY).
package com.simibubi.create.api.registry;

import com.simibubi.create.api.behaviour.display.DisplaySource;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class CreateBuiltInRegistries {
	/**
	 * Only display sources here; Create also registers display targets and more.
	 */
	public static final Registry<DisplaySource> DISPLAY_SOURCE = create(new Registry<>(CreateRegistries.DISPLAY_SOURCE));

	private CreateBuiltInRegistries() {
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> Registry<T> create(Registry<T> registry) {
		((Registry) BuiltInRegistries.REGISTRY).register(registry.key().location(), registry);
		return registry;
	}
}
