// Stand-in for Create's com.simibubi.create.content.redstone.displayLink.DisplayLinkContext: a display link's level and source, handed to sources.
package com.simibubi.create.content.redstone.displayLink;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DisplayLinkContext {
	private final Level level;
	private final DisplayLinkBlockEntity blockEntity;

	public DisplayLinkContext(Level level, DisplayLinkBlockEntity blockEntity) {
		this.level = level;
		this.blockEntity = blockEntity;
	}

	public Level level() {
		return level;
	}

	public BlockPos getSourcePos() {
		return blockEntity.getSourcePosition();
	}

	public BlockEntity getSourceBlockEntity() {
		return level.getBlockEntity(getSourcePos());
	}

	public CompoundTag sourceConfig() {
		return blockEntity.getSourceConfig();
	}
}
