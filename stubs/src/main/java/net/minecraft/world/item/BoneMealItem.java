// Stand-in for Minecraft's net.minecraft.world.item.BoneMealItem: grows a BonemealableBlock, using one item.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
	public BoneMealItem(Properties properties) {
		super(properties);
	}

	/**
	 * Only growCrop is tried here; Minecraft also tries to grow water plants on the adjacent
	 * position and plays a particle event.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		BlockPos pos = context.getClickedPos();
		if (growCrop(context.getItemInHand(), level, pos)) {
			return InteractionResult.sidedSuccess(level.isClientSide());
		}
		return InteractionResult.PASS;
	}

	public static boolean growCrop(ItemStack stack, Level level, BlockPos pos) {
		BlockState state = level.getBlockState(pos);
		if (state.getBlock() instanceof BonemealableBlock block && block.isValidBonemealTarget(level, pos, state)) {
			if (level instanceof ServerLevel server) {
				if (block.isBonemealSuccess(level, level.random, pos, state)) {
					block.performBonemeal(server, level.random, pos, state);
				}
				stack.shrink(1);
			}
			return true;
		}
		return false;
	}
}
