// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer: marks the type of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
	default EntityDataAccessor<T> createAccessor(int id) {
		return new EntityDataAccessor<>(id, this);
	}
}
