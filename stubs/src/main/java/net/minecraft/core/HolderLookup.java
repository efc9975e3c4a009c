// Stand-in for Minecraft's net.minecraft.core.HolderLookup: only the Provider passed to save/load calls.
package net.minecraft.core;

public interface HolderLookup<T> {
	interface Provider {
	}
}
