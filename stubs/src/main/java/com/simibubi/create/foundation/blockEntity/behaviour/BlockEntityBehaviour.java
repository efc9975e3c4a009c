// Stand-in for Create's com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour: a part of a SmartBlockEntity that ticks, saves and loads with it.
package com.simibubi.create.foundation.blockEntity.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public abstract class BlockEntityBehaviour {
	public SmartBlockEntity blockEntity;

	public BlockEntityBehaviour(SmartBlockEntity be) {
		this.blockEntity = be;
	}

	public abstract BehaviourType<?> getType();

	public void initialize() {
	}

	/**
	 * Empty in this stub, unlike Create's base tick(), which counts down and calls lazyTick() at
	 * the behaviour's lazy tick rate.
	 */
	public void tick() {
	}

	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
	}

	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
	}

	public void destroy() {
	}

	public BlockPos getPos() {
		return blockEntity.getBlockPos();
	}
}
