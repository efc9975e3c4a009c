// Stand-in for Create's com.simibubi.create.compat.jei.category.animations.AnimatedBlazeBurner: the JEI blaze burner at a heat level.
package com.simibubi.create.compat.jei.category.animations;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import net.minecraft.client.gui.GuiGraphics;

public class AnimatedBlazeBurner extends AnimatedKinetics {
	private HeatLevel heatLevel = HeatLevel.SMOULDERING;

	public AnimatedBlazeBurner withHeat(HeatLevel heatLevel) {
		this.heatLevel = heatLevel;
		return this;
	}

	@Override
	public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
		// Only the burner block is recorded; Create also draws the blaze head and its flame
		// animation.
		blockElement(AllBlocks.BLAZE_BURNER.getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, heatLevel))
			.atLocal(xOffset, yOffset, 0).rotateBlock(0, 180, 0).scale(23).render(graphics);
	}
}
