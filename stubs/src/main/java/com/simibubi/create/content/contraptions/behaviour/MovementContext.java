// Stand-in for Create's com.simibubi.create.content.contraptions.behaviour.MovementContext: one moving actor's state on a contraption.
package com.simibubi.create.content.contraptions.behaviour;

import com.simibubi.create.content.contraptions.Contraption;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class MovementContext {
	public Level world;
	public BlockState state;
	public BlockPos localPos;
	public Contraption contraption;
	public boolean disabled;
	/**
	 * This stub never assigns position, while Create's contraption entity updates it as the actor
	 * moves.
	 */
	public Vec3 position;
	public CompoundTag data = new CompoundTag();
	public CompoundTag blockEntityData;

	public MovementContext(Level world, BlockState state, BlockPos localPos, CompoundTag blockEntityData,
						   Contraption contraption) {
		this.world = world;
		this.state = state;
		this.localPos = localPos;
		this.blockEntityData = blockEntityData == null ? new CompoundTag() : blockEntityData;
		this.contraption = contraption;
	}
}
