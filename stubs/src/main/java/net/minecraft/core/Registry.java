// Stand-in for Minecraft's net.minecraft.core.Registry: an ordered id<->value map with holders and tags.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * This is a concrete class here. In Minecraft, Registry is an interface, implemented by classes
 * such as MappedRegistry.
 */
public class Registry<T> implements Iterable<T> {
	private final ResourceKey<? extends Registry<T>> key;
	private final ResourceLocation defaultKey;
	private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
	private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
	private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

	public Registry(ResourceKey<? extends Registry<T>> key) {
		this(key, null);
	}

	public Registry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
		this.key = key;
		this.defaultKey = defaultKey;
	}

	public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
		registry.register(id, value);
		return value;
	}

	public Holder.Reference<T> register(ResourceLocation id, T value) {
		// A duplicate id throws, as in Minecraft. There is no frozen state here, though, so
		// registration is accepted at any time; Minecraft's registries throw once frozen.
		if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.location());
		Holder.Reference<T> holder = new Holder.Reference<>(this, ResourceKey.create(key, id), value);
		byId.put(id, holder);
		byValue.put(value, holder);
		return holder;
	}

	public ResourceKey<? extends Registry<T>> key() {
		return key;
	}

	public ResourceLocation getKey(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder.key().location() : defaultKey;
	}

	public T get(ResourceLocation id) {
		Holder.Reference<T> holder = id == null ? null : byId.get(id);
		if (holder == null && defaultKey != null) holder = byId.get(defaultKey);
		return holder == null ? null : holder.value();
	}

	public T get(ResourceKey<T> key) {
		return key == null ? null : get(key.location());
	}

	public Optional<T> getOptional(ResourceLocation id) {
		return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value);
	}

	public boolean containsKey(ResourceLocation id) {
		return byId.containsKey(id);
	}

	public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
		return Optional.ofNullable(byId.get(key.location()));
	}

	public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
		return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.location() + ": " + key.location()));
	}

	public Holder<T> wrapAsHolder(T value) {
		Holder.Reference<T> holder = byValue.get(value);
		return holder != null ? holder : Holder.direct(value);
	}

	public Set<ResourceLocation> keySet() {
		return java.util.Collections.unmodifiableSet(byId.keySet());
	}

	public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
		return byId.values().stream().collect(Collectors.toMap(Holder.Reference::key, Holder.Reference::value,
				(a, b) -> a, LinkedHashMap::new)).entrySet();
	}

	public Stream<T> stream() {
		return byId.values().stream().map(Holder.Reference::value);
	}

	public int size() {
		return byId.size();
	}

	@Override
	public Iterator<T> iterator() {
		return stream().iterator();
	}

	public void bindTag(TagKey<T> tag, Collection<T> values) {
		tags.computeIfAbsent(tag, t -> new LinkedHashSet<>()).addAll(values);
	}

	public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		return tags.getOrDefault(tag, Set.of()).stream().map(this::wrapAsHolder).collect(Collectors.toList());
	}

	boolean isInTag(TagKey<T> tag, T value) {
		Set<T> values = tags.get(tag);
		return values != null && values.contains(value);
	}

	List<TagKey<T>> tagsOf(T value) {
		return tags.entrySet().stream().filter(e -> e.getValue().contains(value)).map(Map.Entry::getKey).toList();
	}

	@Override
	public String toString() {
		return "Registry[" + key.location() + "]";
	}
}
