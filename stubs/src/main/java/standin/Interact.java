// Stand-in host: the game's player interaction path. Using an item on a block posts PlayerInteractEvent.RightClickBlock on
// NeoForge.EVENT_BUS; when not cancelled the block's useItemOn (then useWithoutItem) runs, then the item's useOn (where
// Create's wrench calls IWrenchable.onWrenched / onSneakWrenched). Using an item in the air calls Item.use.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class Interact {
	private Interact() {}

	public static InteractionResult useItemOn(Player player, Level level, BlockPos pos, Direction face) {
		return useItemOn(player, level, InteractionHand.MAIN_HAND, pos, face);
	}

	public static InteractionResult useItemOn(Player player, Level level, InteractionHand hand, BlockPos pos, Direction face) {
		Vec3 location = Vec3.atCenterOf(pos).relative(face, 0.5);
		return useItemOn(player, level, hand, new BlockHitResult(location, face, pos, false));
	}

	public static InteractionResult useItemOn(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
		BlockPos pos = hit.getBlockPos();
		PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, pos, hit));
		// Only cancellation of the RightClickBlock event is checked; NeoForge's own path also
		// reads the event's useBlock and useItem results and calls the item's onItemUseFirst
		// before the block gets the click, and this stub does neither.
		if (event.isCanceled()) return event.getCancellationResult();
		ItemStack stack = player.getItemInHand(hand);
		BlockState state = level.getBlockState(pos);
		boolean bypassBlock = player.isSecondaryUseActive() && (!player.getMainHandItem().isEmpty() || !player.getOffhandItem().isEmpty());
		if (!bypassBlock) {
			ItemInteractionResult itemResult = state.useItemOn(stack, level, player, hand, hit);
			if (itemResult.consumesAction()) return itemResult.result();
			if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
				InteractionResult blockResult = state.useWithoutItem(level, player, hit);
				if (blockResult.consumesAction()) return blockResult;
			}
		}
		// Unlike the game, no item cooldown or spectator check is made before the item's useOn
		// runs.
		if (stack.isEmpty()) return InteractionResult.PASS;
		UseOnContext context = new UseOnContext(player, hand, hit);
		if (player.isCreative()) {  // creative use keeps the stack's count
			int count = stack.getCount();
			InteractionResult result = stack.useOn(context);
			stack.setCount(count);
			return result;
		}
		return stack.useOn(context);
	}

	public static InteractionResultHolder<ItemStack> use(Player player, Level level, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
		if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
		return result;
	}
}
