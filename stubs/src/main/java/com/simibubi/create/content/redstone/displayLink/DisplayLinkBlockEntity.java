// Stand-in for Create's com.simibubi.create.content.redstone.displayLink.DisplayLinkBlockEntity: a link reading its source block
// (behind it) through the active DisplaySource, configured by sourceConfig ("Id" names the source).
package com.simibubi.create.content.redstone.displayLink;

import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class DisplayLinkBlockEntity extends SmartBlockEntity {
	private CompoundTag sourceConfig = new CompoundTag();
	public DisplaySource activeSource;

	public DisplayLinkBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	/**
	 * No behaviours and no tick logic are added, so this link never reads its source or updates a
	 * target, unlike Create's link, which refreshes on a timer.
	 */
	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	public CompoundTag getSourceConfig() {
		return sourceConfig;
	}

	public BlockPos getSourcePosition() {
		return worldPosition.relative(getBlockState().getValue(DisplayLinkBlock.FACING).getOpposite());
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		if (sourceConfig != null) tag.put("Source", sourceConfig.copy());
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		sourceConfig = tag.getCompound("Source").copy();
		activeSource = sourceConfig.contains("Id")
			? CreateBuiltInRegistries.DISPLAY_SOURCE.get(ResourceLocation.parse(sourceConfig.getString("Id"))) : null;
	}
}
