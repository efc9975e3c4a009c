// Stand-in for Minecraft's net.minecraft.world.level.block.entity.BlockEntity: per-position block data with
// save/load, NeoForge's persistent data and capability invalidation.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	@Nullable
	protected Level level;
	protected final BlockPos worldPosition;
	protected boolean remove;
	private BlockState blockState;
	private CompoundTag persistentData;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState blockState) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = blockState;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	@Nullable
	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockPos getBlockPos() {
		return worldPosition;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	public void setBlockState(BlockState blockState) {
		this.blockState = blockState;
	}

	/**
	 * Minecraft's setChanged also updates neighbouring comparator output unless the state is air;
	 * this stub only marks the position changed.
	 */
	public void setChanged() {
		if (level != null) level.blockEntityChanged(worldPosition);
	}

	public boolean isRemoved() {
		return remove;
	}

	public void setRemoved() {
		remove = true;
		invalidateCapabilities();
	}

	public void clearRemoved() {
		remove = false;
	}

	public void onLoad() {
	}

	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
	}

	public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(tag, registries);
		if (persistentData != null) tag.put("NeoForgeData", persistentData.copy());
		return tag;
	}

	/**
	 * Minecraft's loadWithComponents also reads data components from the tag; this stub only takes
	 * NeoForgeData and calls loadAdditional.
	 */
	public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
		if (tag.contains("NeoForgeData")) persistentData = tag.getCompound("NeoForgeData");
		loadAdditional(tag, registries);
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null) persistentData = new CompoundTag();
		return persistentData;
	}

	public void invalidateCapabilities() {
		if (level != null) level.invalidateCapabilities(worldPosition);
	}
}
