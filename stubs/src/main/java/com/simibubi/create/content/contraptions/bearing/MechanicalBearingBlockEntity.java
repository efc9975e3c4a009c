// Stand-in for Create's com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity: while running it carries a
// BearingContraption (lifted out of the world) and ticks its actors' movement behaviours every tick; disassembly puts the blocks back unrotated.
package com.simibubi.create.content.contraptions.bearing;

import com.simibubi.create.content.contraptions.ControlledContraptionEntity;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class MechanicalBearingBlockEntity extends KineticBlockEntity {
	protected ControlledContraptionEntity movedContraption;
	protected float angle;
	protected boolean running;
	public boolean assembleNextTick;

	public MechanicalBearingBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public boolean isRunning() {
		return running;
	}

	public ControlledContraptionEntity getMovedContraption() {
		return movedContraption;
	}

	public float getAngularSpeed() {
		return speed * 3 / 10f;
	}

	public void assemble() {
		if (level == null || running || !(getBlockState().getBlock() instanceof MechanicalBearingBlock)) return;
		BearingContraption contraption = new BearingContraption(getBlockState().getValue(MechanicalBearingBlock.FACING));
		if (!contraption.assemble(level, worldPosition)) return;
		contraption.removeBlocksFromWorld(level);
		movedContraption = new ControlledContraptionEntity(contraption, worldPosition);
		running = true;
		angle = 0;
		sendData();
	}

	public void disassemble() {
		if (!running || movedContraption == null) return;
		ControlledContraptionEntity moved = movedContraption;
		movedContraption = null;
		running = false;
		angle = 0;
		moved.getContraption().addBlocksToWorld(level);
		sendData();
	}

	@Override
	public void tick() {
		super.tick();
		if (level == null || level.isClientSide) return;
		if (assembleNextTick) {
			assembleNextTick = false;
			assemble();
		}
		if (!running || movedContraption == null) return;
		angle = (angle + getAngularSpeed()) % 360;
		movedContraption.setAngle(angle);
		movedContraption.tick();
	}

	@Override
	public void destroy() {
		super.destroy();
		if (level != null && !level.isClientSide) disassemble();
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		// Running and Angle are written but never read back in this stub, while Create's bearing
		// restores both when it loads.
		tag.putBoolean("Running", running);
		tag.putFloat("Angle", angle);
		super.write(tag, registries, clientPacket);
	}
}
