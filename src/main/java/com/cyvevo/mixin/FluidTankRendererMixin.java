/*
 * Draws boiler-style gauges on the four horizontal faces of a distilling tank after Create's
 * normal tank rendering, with the needle angle driven by distillation progress. Only the
 * controller renders, so each multiblock gets one set of gauges.
 */
package com.cyvevo.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.cyvevo.DistillationTankExtension;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FluidTankRenderer.class, remap = false)
abstract class FluidTankRendererMixin {
	@Inject(method = "renderSafe", at = @At("RETURN"))
	private void cyveVo$renderGauge(FluidTankBlockEntity tank, float partialTicks, PoseStack poseStack,
		MultiBufferSource buffers, int light, int overlay, CallbackInfo ci) {
		// Non-controller parts are skipped, since the controller draws for the whole structure.
		if (!(tank instanceof DistillationTankExtension extension)
			|| !extension.cyveVo$hasDistillationHead() || !tank.isController())
			return;

		VertexConsumer consumer = buffers.getBuffer(RenderType.cutout());
		// The width is clamped to at least 1, and the pose moves to the centre of the footprint at
		// half the height of the bottom block.
		int width = Math.max(1, tank.getWidth());
		poseStack.pushPose();
		poseStack.translate(width / 2f, .5f, width / 2f);

		float progress = extension.cyveVo$getDistillationProgress();
		// Progress 0 gives 90 degrees, 1 gives -55 degrees, and 0.5 gives 17.5 degrees.
		float needleAngle = 90 - progress * 145;
		for (Direction direction : Direction.Plane.HORIZONTAL) {
			// Each gauge is turned to face outward, then pushed width/2 − 0.375 from the centre; a
			// width 3 tank places it 1.125 blocks out.
			float gaugeRotation = -direction.toYRot() - 90;
			SuperByteBuffer gauge = CachedBuffers.partial(
				AllPartialModels.BOILER_GAUGE, tank.getBlockState());
			gauge.rotateYDegrees(gaugeRotation)
				.uncenter()
				.translate(width / 2f - .375f, 0, 0)
				.light(light)
				.renderInto(poseStack, consumer);

			SuperByteBuffer dial = CachedBuffers.partial(
				AllPartialModels.BOILER_GAUGE_DIAL, tank.getBlockState());
			dial.rotateYDegrees(gaugeRotation)
				.uncenter()
				.translate(width / 2f - .375f, 0, 0)
				.translate(0, .375f, .5f)
				.rotateXDegrees(needleAngle)
				.translate(0, -.375f, -.5f)
				.light(light)
				.renderInto(poseStack, consumer);
		}

		// Restores the pose pushed above so later renderers are unaffected.
		poseStack.popPose();
	}
}
