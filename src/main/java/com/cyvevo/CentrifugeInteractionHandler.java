/*
 * Shows centrifuge diagnostics on the action bar when a player wearing Create goggles right-clicks
 * a mechanical bearing with the main hand on the server. It runs CentrifugeAssembly.inspect on the
 * bearing and picks one of three messages. A valid layout below the minimum speed gets a low-RPM
 * message, a valid layout at speed gets its basin count, radius, RPM and speed factor, and a
 * failed check gets a key named after its status.
 */
package com.cyvevo;

import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.equipment.goggles.GogglesItem;

import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

final class CentrifugeInteractionHandler {
    private CentrifugeInteractionHandler() {
    }

    static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().isClientSide()
                || event.getHand() != InteractionHand.MAIN_HAND
                || !GogglesItem.isWearingGoggles(event.getEntity())) {
            return;
        }

        BlockEntity blockEntity = event.getLevel().getBlockEntity(event.getPos());
        if (!(blockEntity instanceof MechanicalBearingBlockEntity bearing)) {
            return;
        }

        CentrifugeAssembly.Result result = CentrifugeAssembly.inspect(bearing);
        int rpm = Math.round(Math.abs(bearing.getSpeed()));
        Component message;
        // The check uses the unrounded speed, so 127.6 RPM is shown as 128 yet still counts as too
        // slow.
        if (result.valid() && Math.abs(bearing.getSpeed()) < CentrifugeAssembly.MINIMUM_RPM) {
            message = Component.translatable(
                    "gui.northstar_chemistry.centrifuge.rpm_low",
                    rpm,
                    CentrifugeAssembly.MINIMUM_RPM
            );
        } else if (result.valid()) {
            // Uses the same formula as the per-tick increment but with the rounded RPM, so the
            // shown factor can differ slightly from the real one.
            float speed = CentrifugeAssembly.radiusMultiplier(result.radius())
                    * Math.min(2.0F, rpm / (float) CentrifugeAssembly.MINIMUM_RPM);
            message = Component.translatable(
                    "gui.northstar_chemistry.centrifuge.valid",
                    result.basins().size(),
                    result.radius(),
                    rpm,
                    String.format("%.2f", speed)
            );
        } else {
            // The status name becomes the key suffix in lower case; for example DIFFERENT_RADII
            // gives centrifuge.different_radii. Locale.ROOT keeps the lower-casing independent of
            // the system locale.
            message = Component.translatable(
                    "gui.northstar_chemistry.centrifuge." + result.status().name().toLowerCase(Locale.ROOT)
            );
        }

        event.getEntity().displayClientMessage(message, true);
    }
}
