/*
 * Draws a 20 by 20 JEI icon from a basin and a mechanical bearing item, each at three quarters
 * size. The bearing is drawn second, so it sits over the basin at the upper left. Each drawable is
 * drawn inside its own pushed pose, so the translate and scale do not reach later rendering.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;

import net.minecraft.client.gui.GuiGraphics;

final class CentrifugeJeiIcon implements IDrawable {
    private static final float SCALE = 0.75F;

    private final IDrawable bearing;
    private final IDrawable basin;

    CentrifugeJeiIcon(IGuiHelper guiHelper) {
        bearing = guiHelper.createDrawableItemLike(AllBlocks.MECHANICAL_BEARING.get());
        basin = guiHelper.createDrawableItemLike(AllBlocks.BASIN.get());
    }

    @Override
    public int getWidth() {
        return 20;
    }

    @Override
    public int getHeight() {
        return 20;
    }

    @Override
    public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
        drawScaled(graphics, basin, xOffset + 8, yOffset + 7);
        drawScaled(graphics, bearing, xOffset + 1, yOffset);
    }

    /**
     * Translating before scaling keeps x and y in unscaled GUI pixels; only the drawable itself
     * shrinks to 0.75 of its size.
     */
    private static void drawScaled(GuiGraphics graphics, IDrawable drawable, int x, int y) {
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0.0F);
        graphics.pose().scale(SCALE, SCALE, 1.0F);
        drawable.draw(graphics, 0, 0);
        graphics.pose().popPose();
    }
}
