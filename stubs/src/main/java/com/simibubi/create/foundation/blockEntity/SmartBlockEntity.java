// Stand-in for Create's com.simibubi.create.foundation.blockEntity.SmartBlockEntity: a block entity built from behaviours, saved through write/read(tag, registries, clientPacket).
package com.simibubi.create.foundation.blockEntity;

import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
	private final Map<BehaviourType<?>, BlockEntityBehaviour> behaviours = new LinkedHashMap<>();
	private boolean initialized;

	public SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		List<BlockEntityBehaviour> list = new ArrayList<>();
		addBehaviours(list);
		for (BlockEntityBehaviour behaviour : list)
			behaviours.put(behaviour.getType(), behaviour);
	}

	public abstract void addBehaviours(List<BlockEntityBehaviour> behaviours);

	public void initialize() {
		behaviours.values().forEach(BlockEntityBehaviour::initialize);
	}

	public void tick() {
		if (!initialized && level != null) {
			initialized = true;
			initialize();
		}
		for (BlockEntityBehaviour behaviour : List.copyOf(behaviours.values()))
			behaviour.tick();
	}

	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.values().forEach(b -> b.write(tag, registries, clientPacket));
	}

	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		behaviours.values().forEach(b -> b.read(tag, registries, clientPacket));
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.saveAdditional(tag, registries);
		write(tag, registries, false);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
		super.loadAdditional(tag, registries);
		read(tag, registries, false);
	}

	/**
	 * This does nothing, so changes never reach clients, whereas Create sends a block update to
	 * clients when this is called on the server.
	 */
	public void sendData() {
	}

	public void destroy() {
		behaviours.values().forEach(BlockEntityBehaviour::destroy);
	}
}
