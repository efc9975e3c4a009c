package com.cyvevo;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

final class DistillationHeadInteractionHandler {
    private DistillationHeadInteractionHandler() {
    }

    /**
     * A main-hand click with the head on a fluid tank installs it. Only the main-hand event is
     * handled, so one click can never use up two heads.
     */
    static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack held = event.getItemStack();
        BlockEntity be = event.getLevel().getBlockEntity(event.getPos());
        if (!held.is(ChemistryContent.DISTILLATION_FRACTIONATION_HEAD.get())
                || !(be instanceof DistillationTankExtension tank)) {
            return;
        }

        // Only the server installs. A tank that already has a head reports false and keeps the
        // held one.
        if (!event.getLevel().isClientSide() && tank.cyveVo$installDistillationHead()
                && !event.getEntity().getAbilities().instabuild) {
            held.shrink(1);
        }
        // Both sides cancel, so the client does not go on to the tank's own use.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
