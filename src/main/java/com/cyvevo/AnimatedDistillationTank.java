package com.cyvevo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;

import net.minecraft.client.gui.GuiGraphics;

/**
 * JEI animation for fractionating: the fluid tank that a distillation head turns into a tower. The
 * category draws the blaze burner under it separately.
 */
final class AnimatedDistillationTank extends AnimatedKinetics {
    private static final int SCALE = 23;

    @Override
    public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(xOffset, yOffset, 200.0F);
        // A tank has no moving part, so it is drawn still at the same view angle as the burner.
        blockElement(AllBlocks.FLUID_TANK.getDefaultState())
                .atLocal(0, 0, 0)
                .rotateBlock(-22.5, 22.5, 0)
                .scale(SCALE)
                .render(graphics);
        pose.popPose();
    }
}
