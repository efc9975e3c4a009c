// Stand-in for Create's com.simibubi.create.api.registry.SimpleRegistry: a plain key -> value map (and Multi: key -> list).
package com.simibubi.create.api.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleRegistry<K, V> {
	private final Map<K, V> values = new HashMap<>();

	public static <K, V> SimpleRegistry<K, V> create() {
		return new SimpleRegistry<>();
	}

	/**
	 * Here a repeated key replaces the old value; Create's registry throws instead.
	 */
	public void register(K key, V value) {
		values.put(key, value);
	}

	public V get(K key) {
		return values.get(key);
	}

	public Map<K, V> entries() {
		return values;
	}

	public static class Multi<K, V> {
		private final Map<K, List<V>> values = new HashMap<>();

		public static <K, V> Multi<K, V> create() {
			return new Multi<>();
		}

		public void add(K key, V value) {
			values.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
		}

		public List<V> get(K key) {
			return values.getOrDefault(key, List.of());
		}
	}
}
