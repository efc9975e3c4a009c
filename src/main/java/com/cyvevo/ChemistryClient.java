/*
 * Client-side setup. register adds a Ponder plugin, hooks renderer registration onto the given mod
 * bus and hooks a tooltip listener onto the NeoForge game bus, so it must run during client
 * initialisation with the mod bus. The partial models for rotating parts are created when the
 * class loads, and rotorFor picks one per machine kind. The tooltip listener adds lines only to
 * one Northstar item and only while Shift is held.
 */
package com.cyvevo;

import com.lightning.northstar.Northstar;
import com.simibubi.create.foundation.item.TooltipHelper;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ChemistryClient {
    /**
     * Registry id compared with each tooltip's item key; the extra lines go only on this item.
     */
    private static final ResourceLocation ATMOSPHERIC_CONCENTRATOR = ResourceLocation.fromNamespaceAndPath("northstar", "atmospheric_concentrator");
    public static final PartialModel PRESSURIZED_REACTOR_SHAFT = partial("pressurized_reactor_shaft");
    public static final PartialModel FRACTIONATING_COLUMN_ROTOR = partial("fractionating_column_rotor");

    private ChemistryClient() {}

    /**
     * Builds a model id under the northstar_chemistry namespace, for example
     * "fractionating_column_rotor" becomes
     * northstar_chemistry:block/partial/fractionating_column_rotor.
     */
    private static PartialModel partial(String path) {
        return PartialModel.of(ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "block/partial/" + path));
    }

    /**
     * CENTRIFUGE throws instead of returning a model, so callers must ask only for the other two
     * kinds.
     */
    public static PartialModel rotorFor(MachineKind kind) {
        return switch (kind) {
            case PRESSURIZED_REACTOR -> PRESSURIZED_REACTOR_SHAFT;
            case FRACTIONATING_COLUMN -> FRACTIONATING_COLUMN_ROTOR;
            case CENTRIFUGE -> throw new IllegalStateException("The centrifuge uses a Create moving contraption");
        };
    }

    public static void register(IEventBus eventBus) {
        PonderIndex.addPlugin(new ChemistryPonderPlugin());
        // The renderer event goes to the mod bus, while item tooltips fire on the game-wide
        // NeoForge bus.
        eventBus.addListener(ChemistryClient::registerRenderers);
        NeoForge.EVENT_BUS.addListener(ChemistryClient::addAtmosphericConcentratorTooltip);
    }

    private static void addAtmosphericConcentratorTooltip(ItemTooltipEvent event) {
        if (!Screen.hasShiftDown()
                || !ATMOSPHERIC_CONCENTRATOR.equals(
                        BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem()))) {
            return;
        }
        // Inserts at position 2, clamped to the list size; a one-line tooltip gets index 1 (the
        // end), and a five-line tooltip gets index 2.
        int index = Math.min(2, event.getToolTip().size());
        // index is incremented after each insert, so the gold heading, the wrapped lines and the
        // final blank line appear in that order.
        event.getToolTip().add(index++, Component
                .translatable("tooltip.northstar_chemistry.atmospheric_concentrator.added_feature")
                .withStyle(ChatFormatting.GOLD));
        // Wraps the translated text into several tooltip lines coloured with Northstar's palette.
        for (Component line : TooltipHelper.cutStringTextComponent(I18n.get(
                "tooltip.northstar_chemistry.atmospheric_concentrator.wrench_select"), Northstar.PALETTE)) {
            event.getToolTip().add(index++, line);
        }
        event.getToolTip().add(index, Component.empty());
    }

    /**
     * Process machines get a block entity renderer, both thrown projectiles use the thrown-item
     * renderer and the primed entity uses the TNT renderer.
     */
    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ChemistryContent.PROCESS_MACHINE.get(), ProcessMachineRenderer::new);
        event.registerEntityRenderer(ChemistryContent.PRESSURE_BOTTLE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ChemistryContent.DYNAMITE_PROJECTILE.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ChemistryContent.PRIMED_DYN.get(), TntRenderer::new);
    }
}
