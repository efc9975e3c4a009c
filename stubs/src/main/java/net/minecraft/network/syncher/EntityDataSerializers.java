// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers: the serializers the entities use.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class EntityDataSerializers {
	/**
	 * These are only type markers; Minecraft's serializers also read, write and copy values.
	 */
	public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() { };
	public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>() { };
	public static final EntityDataSerializer<BlockState> BLOCK_STATE = new EntityDataSerializer<>() { };

	private EntityDataSerializers() {
	}
}
