package com.cyvevo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;

import net.minecraft.client.gui.GuiGraphics;

/**
 * JEI animation for centrifuging: a basin under a bearing, turning with the shared kinetic angle.
 */
final class AnimatedCentrifuge extends AnimatedKinetics {
    private static final int SCALE = 23;

    @Override
    public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // z 200 keeps the blocks in front of the category background.
        pose.translate(xOffset, yOffset, 200.0F);
        blockElement(AllBlocks.MECHANICAL_BEARING.getDefaultState())
                .rotateBlock(-22.5, 22.5, 0)
                .scale(SCALE)
                .render(graphics);
        // Local y grows downward, so y 1 is the block under the bearing.
        blockElement(AllBlocks.BASIN.getDefaultState())
                .atLocal(0, 1, 0)
                .rotateBlock(-22.5, 22.5 + getCurrentAngle(), 0)
                .scale(SCALE)
                .render(graphics);
        pose.popPose();
    }
}
