// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData: an entity's synced values, kept in a
// plain map (nothing is sent anywhere). Ids are unique per JVM rather than per class chain.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final SyncedDataHolder entity;
	private final Map<Integer, Object> values;

	private SynchedEntityData(SyncedDataHolder entity, Map<Integer, Object> values) {
		this.entity = entity;
		this.values = values;
	}

	public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> owner, EntityDataSerializer<T> serializer) {
		return serializer.createAccessor(NEXT_ID.getAndIncrement());
	}

	@SuppressWarnings("unchecked")
	public <T> T get(EntityDataAccessor<T> accessor) {
		if (!values.containsKey(accessor.id())) {
			throw new IllegalStateException("Data value id not defined: " + accessor.id());
		}
		return (T) values.get(accessor.id());
	}

	public <T> void set(EntityDataAccessor<T> accessor, T value) {
		set(accessor, value, false);
	}

	/**
	 * Marks nothing dirty, unlike Minecraft, which flags a changed value for the next sync.
	 */
	public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
		get(accessor);
		Object old = values.put(accessor.id(), value);
		if (force || !java.util.Objects.equals(old, value)) {
			entity.onSyncedDataUpdated(accessor);
		}
	}

	public static class Builder {
		private final SyncedDataHolder entity;
		private final Map<Integer, Object> values = new HashMap<>();

		public Builder(SyncedDataHolder entity) {
			this.entity = entity;
		}

		public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
			if (values.containsKey(accessor.id())) {
				throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
			}
			values.put(accessor.id(), value);
			return this;
		}

		public SynchedEntityData build() {
			return new SynchedEntityData(entity, values);
		}
	}
}
