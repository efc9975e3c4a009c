// Stand-in for Create's com.simibubi.create.content.equipment.wrench.IWrenchable: a block the wrench acts on (click, or sneak-click to pick up).
package com.simibubi.create.content.equipment.wrench;

import com.simibubi.create.AllSoundEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IWrenchable {
	default InteractionResult onWrenched(BlockState state, UseOnContext context) {
		return InteractionResult.PASS;
	}

	default InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		Player player = context.getPlayer();
		if (level.isClientSide) return InteractionResult.SUCCESS;
		// Gives back one item of the block itself, whereas Create hands over the block's
		// loot-table drops.
		if (player != null && !player.getAbilities().instabuild)
			player.getInventory().placeItemBackInInventory(new ItemStack(state.getBlock()));
		level.removeBlock(pos, false);
		AllSoundEvents.WRENCH_REMOVE.playOnServer(level, pos, 1, .5f + level.random.nextFloat() * .25f);
		return InteractionResult.SUCCESS;
	}

	static void playRotateSound(Level level, BlockPos pos) {
		AllSoundEvents.WRENCH_ROTATE.playOnServer(level, pos, 1, level.random.nextFloat() + .5f);
	}
}
