// Stand-in for Minecraft's net.minecraft.world.item.BucketItem: used on a block, a filled bucket places its fluid's
// liquid block in front of the clicked face; the empty bucket picks up a source (BucketPickup) it looks at.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BucketPickup;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class BucketItem extends Item {
	public final Fluid content;

	public BucketItem(Fluid content, Properties properties) {
		super(properties);
		this.content = content;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		HitResult hit = player.pick(5.0D, 0.0F, content == Fluids.EMPTY);
		if (!(hit instanceof BlockHitResult blockHit) || hit.getType() != HitResult.Type.BLOCK) {
			return InteractionResultHolder.pass(stack);
		}
		BlockPos pos = blockHit.getBlockPos();
		if (content == Fluids.EMPTY) {
			BlockState state = level.getBlockState(pos);
			if (state.getBlock() instanceof BucketPickup pickup) {
				ItemStack filled = pickup.pickupBlock(player, level, pos, state);
				if (!filled.isEmpty()) {
					level.playSound(player, pos, SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
					return InteractionResultHolder.sidedSuccess(ItemUtils.createFilledResult(stack, player, filled),
							level.isClientSide());
				}
			}
			return InteractionResultHolder.fail(stack);
		}
		// This stub always uses the neighbour on the clicked face; Minecraft fills the clicked
		// block itself when a water bucket hits a LiquidBlockContainer.
		BlockPos target = pos.relative(blockHit.getDirection());
		if (emptyContents(player, level, target, blockHit, stack)) {
			return InteractionResultHolder.sidedSuccess(getEmptySuccessItem(stack, player), level.isClientSide());
		}
		return InteractionResultHolder.fail(stack);
	}

	public static ItemStack getEmptySuccessItem(ItemStack stack, Player player) {
		return player != null && player.hasInfiniteMaterials() ? stack : new ItemStack(Items.BUCKET);
	}

	public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit) {
		return emptyContents(player, level, pos, hit, null);
	}

	public boolean emptyContents(Player player, Level level, BlockPos pos, BlockHitResult hit, ItemStack container) {
		if (content == Fluids.EMPTY) {
			return false;
		}
		BlockState state = level.getBlockState(pos);
		// Only air or liquid blocks are replaced here; Minecraft also replaces replaceable blocks,
		// fills LiquidBlockContainers and evaporates water in ultra-warm dimensions.
		if (!state.isAir() && !(state.getBlock() instanceof LiquidBlock)) {
			return false;
		}
		level.playSound(player, pos, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, 1.0F);
		return level.setBlock(pos, content.defaultFluidState().createLegacyBlock(), 11);
	}
}
