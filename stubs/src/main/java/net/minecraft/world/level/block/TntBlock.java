// Stand-in for Minecraft's net.minecraft.world.level.block.TntBlock: lit (onCaughtFire) or blown up it becomes
// primed TNT; flint and steel or a fire charge used on it lights it.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Unlike Minecraft's TntBlock, this stub has no redstone, unstable-break or burning-projectile
 * ignition; only onCaughtFire, useItemOn and explosions prime it.
 */
public class TntBlock extends Block {
	public static final BooleanProperty UNSTABLE = BlockStateProperties.UNSTABLE;

	public TntBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(UNSTABLE, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(UNSTABLE);
	}

	@Override
	public void onCaughtFire(BlockState state, Level level, BlockPos pos, @Nullable Direction face, @Nullable LivingEntity igniter) {
		explode(level, pos, igniter);
	}

	@Override
	public void wasExploded(Level level, BlockPos pos, Explosion explosion) {
		if (level.isClientSide) return;
		PrimedTnt tnt = new PrimedTnt(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, explosion.getIndirectSourceEntity());
		int fuse = tnt.getFuse();
		tnt.setFuse((short) (level.random.nextInt(fuse / 4) + fuse / 8));
		level.addFreshEntity(tnt);
	}

	public static void explode(Level level, BlockPos pos) {
		explode(level, pos, null);
	}

	private static void explode(Level level, BlockPos pos, @Nullable LivingEntity igniter) {
		if (level.isClientSide) return;
		PrimedTnt tnt = new PrimedTnt(level, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, igniter);
		level.addFreshEntity(tnt);
		level.playSound(null, tnt.getX(), tnt.getY(), tnt.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
		level.gameEvent(igniter, GameEvent.PRIME_FUSE, pos);
	}

	@Override
	protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hitResult) {
		if (!stack.is(Items.FLINT_AND_STEEL) && !stack.is(Items.FIRE_CHARGE)) {
			return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
		}
		onCaughtFire(state, level, pos, hitResult.getDirection(), player);
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_ALL_IMMEDIATE);
		// Only a fire charge is used up here; Minecraft's TntBlock also damages flint and steel
		// and awards the item-used stat.
		if (stack.is(Items.FIRE_CHARGE) && !player.isCreative()) stack.shrink(1);
		return ItemInteractionResult.sidedSuccess(level.isClientSide);
	}
}
