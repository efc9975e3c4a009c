// Stand-in for Create's com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer: rotation angle and transform for rotating parts.
package com.simibubi.create.content.kinetics.base;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class KineticBlockEntityRenderer<T extends KineticBlockEntity> extends SafeBlockEntityRenderer<T> {
	public KineticBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
	}

	@Override
	protected void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
	}

	/**
	 * Uses whole game ticks and no per-position offset, unlike Create, which uses partial-tick
	 * render time plus an offset per block.
	 */
	public static float getAngleForBe(KineticBlockEntity be, BlockPos pos, Direction.Axis axis) {
		float time = be.getLevel() == null ? 0 : be.getLevel().getGameTime();
		float degrees = (time * be.getSpeed() * 3f / 10) % 360;
		return (float) Math.toRadians(degrees);
	}

	public static SuperByteBuffer kineticRotationTransform(SuperByteBuffer buffer, KineticBlockEntity be,
														   Direction.Axis axis, float angle, int light) {
		return buffer.light(light).rotateCentered(angle, axis);
	}
}
