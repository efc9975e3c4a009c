// Stand-in for Create's com.simibubi.create.content.equipment.wrench.WrenchItem: used on an IWrenchable block it calls onWrenched, or onSneakWrenched when sneaking.
package com.simibubi.create.content.equipment.wrench;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

public class WrenchItem extends Item {
	public WrenchItem(Properties properties) {
		super(properties.stacksTo(1));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		BlockState state = context.getLevel().getBlockState(context.getClickedPos());
		// Unlike Create, build permission is not checked here, and blocks that aren't IWrenchable
		// are never sneak-picked up.
		if (player == null || !(state.getBlock() instanceof IWrenchable wrenchable))
			return super.useOn(context);
		return player.isShiftKeyDown() ? wrenchable.onSneakWrenched(state, context) : wrenchable.onWrenched(state, context);
	}
}
