// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the game's registries, built-in plus data-driven
// ones (damage types, planets) that the launcher adds with addRegistry.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class RegistryAccess implements HolderLookup.Provider {
	/**
	 * One mutable, process-wide instance that anyone can add registries to, unlike Minecraft,
	 * where registry access comes from the running server or level.
	 */
	public static final RegistryAccess SERVER = new RegistryAccess();
	private final Map<ResourceLocation, Registry<?>> registries = new LinkedHashMap<>();

	public <T> Registry<T> addRegistry(Registry<T> registry) {
		registries.put(registry.key().location(), registry);
		return registry;
	}

	@SuppressWarnings("unchecked")
	public <T> Optional<Registry<T>> registry(ResourceKey<? extends Registry<? extends T>> key) {
		Registry<?> registry = registries.get(key.location());
		if (registry == null) registry = BuiltInRegistries.REGISTRY.getOptional(key.location()).orElse(null);
		return Optional.ofNullable((Registry<T>) registry);
	}

	public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
		return this.<T>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key.location()));
	}
}
