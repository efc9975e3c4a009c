// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: a registry entry's id, bound to its value when
// the launcher posts RegisterEvent for its registry.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	protected final ResourceKey<R> key;
	private T value;

	protected DeferredHolder(ResourceKey<R> key) {
		this.key = key;
	}

	public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
		return new DeferredHolder<>(ResourceKey.create(registryKey, id));
	}

	@Override
	public T get() {
		if (value == null) throw new IllegalStateException("Trying to access unbound value: " + key);
		return value;
	}

	/**
	 * Its value comes only from bind; NeoForge's DeferredHolder looks it up in the registry
	 * instead.
	 */
	void bind(T value) {
		this.value = value;
	}

	public ResourceLocation getId() { return key.location(); }

	@Override
	public String toString() { return "DeferredHolder{" + key + "}"; }
}
