package com.cyvevo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;

import net.minecraft.client.gui.GuiGraphics;

/**
 * JEI animation for pressurized reacting: the reactor with its shaft turning inside.
 */
final class AnimatedPressurizedReactor extends AnimatedKinetics {
    private static final int SCALE = 23;

    @Override
    public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(xOffset, yOffset, 200.0F);
        blockElement(ChemistryContent.PRESSURIZED_REACTOR.get().defaultBlockState())
                .rotateBlock(-22.5, 22.5, 0)
                .scale(SCALE)
                .render(graphics);
        // The shaft partial turns about Y like the rotor the block entity renderer draws.
        blockElement(ChemistryClient.PRESSURIZED_REACTOR_SHAFT)
                .rotateBlock(-22.5, 22.5 + getCurrentAngle(), 0)
                .scale(SCALE)
                .render(graphics);
        pose.popPose();
    }
}
