// Stand-in for Create's com.simibubi.create.content.kinetics.base.KineticBlockEntity: a block entity turning at a speed (rpm) set as Create's network would.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class KineticBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
	protected float speed;

	public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		float previous = this.speed;
		this.speed = speed;
		if (previous != speed) onSpeedChanged(previous);
	}

	public void onSpeedChanged(float previousSpeed) {
		setChanged();
	}

	public float calculateStressApplied() {
		return (float) BlockStressValues.getImpact(getBlockState().getBlock());
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		tag.putFloat("Speed", speed);
		super.write(tag, registries, clientPacket);
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		speed = tag.getFloat("Speed");
		super.read(tag, registries, clientPacket);
	}

	@Override
	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		float stress = calculateStressApplied() * Math.abs(speed);
		if (stress <= 0) return false;
		tooltip.add(Component.literal("    ").append(Component.translatable("create.gui.goggles.kinetic_stats")));
		tooltip.add(Component.literal("     ").append(Component.translatable("create.tooltip.stressImpact"))
			.withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("     " + Math.round(stress) + "su").withStyle(ChatFormatting.AQUA));
		return true;
	}

	/**
	 * Only swaps the state and copies the old speed onto the block entity found there afterwards,
	 * with no kinetic network involved; Create's version instead detaches the block from its
	 * network when the new state is not kinetically equivalent, then sets the block.
	 */
	public static void switchToBlockState(Level world, BlockPos pos, BlockState state) {
		if (world.isClientSide) return;
		float speed = world.getBlockEntity(pos) instanceof KineticBlockEntity kbe ? kbe.speed : 0;
		if (world.getBlockState(pos) == state) return;
		world.setBlock(pos, state, 3);
		if (world.getBlockEntity(pos) instanceof KineticBlockEntity kbe) kbe.speed = speed;
	}
}
