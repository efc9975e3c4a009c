/*
 * Cycles the gas an atmospheric concentrator collects when a player uses a Create wrench on one of
 * its side faces with the main hand. The block entity must implement
 * AtmosphericConcentratorExtension and report that gas selection is available. Only the server
 * cycles the gas, plays the sound and shows the chosen gas on the action bar, but both sides
 * cancel the event.
 */
package com.cyvevo;

import com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlock;
import com.simibubi.create.AllItems;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

final class AtmosphericConcentratorInteractionHandler {
    private AtmosphericConcentratorInteractionHandler() {
    }

    static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Clicks on the top or bottom face fall through, so the wrench keeps its normal behaviour
        // there.
        if (event.getHand() != InteractionHand.MAIN_HAND
                || !AllItems.WRENCH.isIn(event.getItemStack())
                || event.getFace().getAxis() == Direction.Axis.Y
                || !(event.getLevel().getBlockState(event.getPos()).getBlock() instanceof AtmosphericConcentratorBlock)) {
            return;
        }

        BlockEntity rawBlockEntity = event.getLevel().getBlockEntity(event.getPos());
        // A concentrator whose block entity lacks the extension, or has no gas selection to offer,
        // is left to the default interaction.
        if (!(rawBlockEntity instanceof AtmosphericConcentratorExtension extension)
                || !extension.cyveVo$isGasSelectionAvailable()) {
            return;
        }

        if (!event.getLevel().isClientSide()) {
            Component gasName = extension.cyveVo$cycleSelectedGas();
            event.getLevel().playSound(
                    null,
                    event.getPos(),
                    SoundEvents.COPPER_HIT,
                    SoundSource.BLOCKS,
                    0.65F,
                    1.15F
            );
            event.getEntity().displayClientMessage(
                    Component.translatable("message.northstar_chemistry.atmospheric_concentrator.selected", gasName),
                    true
            );
        }

        // Set on client and server alike, so the click counts as handled on both sides and the
        // default wrench interaction is skipped.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
