// Stand-in for Create's com.simibubi.create.api.behaviour.display.DisplaySource: what a display link reads from a block; sources are
// attached to blocks (BY_BLOCK) and block entity types (BY_BLOCK_ENTITY) and found with getAll.
package com.simibubi.create.api.behaviour.display;

import com.simibubi.create.api.registry.SimpleRegistry;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.redstone.displayLink.target.DisplayTargetStats;
import com.simibubi.create.content.trains.display.FlapDisplayBlockEntity;
import com.simibubi.create.content.trains.display.FlapDisplayLayout;
import com.simibubi.create.foundation.gui.ModularGuiLineBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Create's DisplaySource also has transferData, which writes these lines to the linked target;
 * this stub has no such method.
 */
public abstract class DisplaySource {
	public static final SimpleRegistry.Multi<Block, DisplaySource> BY_BLOCK = SimpleRegistry.Multi.create();
	public static final SimpleRegistry.Multi<BlockEntityType<?>, DisplaySource> BY_BLOCK_ENTITY = SimpleRegistry.Multi.create();
	public static final List<MutableComponent> EMPTY = List.of(Component.empty());

	public abstract List<MutableComponent> provideText(DisplayLinkContext context, DisplayTargetStats stats);

	public List<List<MutableComponent>> provideFlapDisplayText(DisplayLinkContext context, DisplayTargetStats stats) {
		List<List<MutableComponent>> lines = new ArrayList<>();
		for (MutableComponent line : provideText(context, stats)) lines.add(List.of(line));
		return lines;
	}

	public void loadFlapDisplayLayout(DisplayLinkContext context, FlapDisplayBlockEntity flapDisplay,
									  FlapDisplayLayout layout, int lineIndex) {
		if (!layout.isLayout("Default")) layout.loadDefault(flapDisplay.getMaxCharCount());
	}

	public void initConfigurationWidgets(DisplayLinkContext context, ModularGuiLineBuilder builder, boolean isFirstLine) {
	}

	public int getPassiveRefreshTicks() {
		return 100;
	}

	public static List<DisplaySource> getAll(LevelAccessor level, BlockPos pos) {
		List<DisplaySource> sources = new ArrayList<>(BY_BLOCK.get(level.getBlockState(pos).getBlock()));
		BlockEntity be = level.getBlockEntity(pos);
		if (be != null) sources.addAll(BY_BLOCK_ENTITY.get(be.getType()));
		return sources;
	}
}
