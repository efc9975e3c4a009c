// Stand-in for Create's com.simibubi.create.content.contraptions.Contraption: blocks lifted out of the world, with actors (blocks with a movement behaviour).
package com.simibubi.create.content.contraptions;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.tuple.MutablePair;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Contraption {
	/**
	 * Fixed cap of 256 blocks in this stub, while Create takes its moved-block limit from a server
	 * config value.
	 */
	public static final int MAX_BLOCKS = 256;

	public BlockPos anchor;
	protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	protected final Map<BlockPos, CompoundTag> blockEntityData = new LinkedHashMap<>();
	protected final List<MutablePair<BlockPos, MovementContext>> actors = new ArrayList<>();

	public List<MutablePair<BlockPos, MovementContext>> getActors() {
		return actors;
	}

	protected boolean collect(Level level, BlockPos anchor, BlockPos exclude) {
		this.anchor = anchor;
		Deque<BlockPos> frontier = new ArrayDeque<>();
		Set<BlockPos> visited = new HashSet<>();
		frontier.add(anchor);
		visited.add(exclude);
		visited.add(anchor);
		while (!frontier.isEmpty()) {
			BlockPos pos = frontier.poll();
			BlockState state = level.getBlockState(pos);
			if (state.isAir()) continue;
			if (blocks.size() >= MAX_BLOCKS) return false;
			BlockPos local = pos.subtract(anchor);
			blocks.put(local, state);
			BlockEntity be = level.getBlockEntity(pos);
			if (be != null) blockEntityData.put(local, be.saveWithoutMetadata(level.registryAccess()));
			// Every non-air neighbour joins the structure here, whereas Create only follows blocks
			// attached by its movement rules, such as super glue or chassis.
			for (Direction direction : Direction.values())
				if (visited.add(pos.relative(direction))) frontier.add(pos.relative(direction));
		}
		if (blocks.isEmpty()) return false;
		for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet())
			if (MovementBehaviour.REGISTRY.get(entry.getValue().getBlock()) != null)
				actors.add(MutablePair.of(entry.getKey(), new MovementContext(level, entry.getValue(), entry.getKey(),
					blockEntityData.get(entry.getKey()), this)));
		return true;
	}

	public void removeBlocksFromWorld(Level level) {
		for (BlockPos local : blocks.keySet()) {
			BlockPos pos = anchor.offset(local);
			level.removeBlockEntity(pos);
			level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2 | 16);
		}
	}

	public void addBlocksToWorld(Level level) {
		for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
			BlockPos pos = anchor.offset(entry.getKey());
			level.setBlock(pos, entry.getValue(), 3);
			CompoundTag data = blockEntityData.get(entry.getKey());
			for (MutablePair<BlockPos, MovementContext> actor : actors)
				if (actor.getLeft().equals(entry.getKey())) data = actor.getRight().blockEntityData;
			BlockEntity be = level.getBlockEntity(pos);
			if (be != null && data != null) be.loadWithComponents(data, level.registryAccess());
		}
	}

	public void tickActors() {
		for (MutablePair<BlockPos, MovementContext> actor : actors) {
			MovementContext context = actor.getRight();
			MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(context.state.getBlock());
			if (behaviour != null && (!context.disabled || behaviour.mustTickWhileDisabled()))
				behaviour.tick(context);
		}
	}
}
