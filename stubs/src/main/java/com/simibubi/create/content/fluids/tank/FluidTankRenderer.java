// Stand-in for Create's com.simibubi.create.content.fluids.tank.FluidTankRenderer: renders a tank controller's fluid (nothing is drawn here).
package com.simibubi.create.content.fluids.tank;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

public class FluidTankRenderer extends SafeBlockEntityRenderer<FluidTankBlockEntity> {
	public FluidTankRenderer(BlockEntityRendererProvider.Context context) {
	}

	/**
	 * Draws nothing, even for a controller, unlike Create, which renders the tank's fluid.
	 */
	@Override
	protected void renderSafe(FluidTankBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer,
							  int light, int overlay) {
		if (!be.isController()) return;
	}
}
