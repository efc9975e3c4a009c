// Stand-in for Create's com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer: a renderer that skips removed block entities and calls renderSafe.
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class SafeBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
	@Override
	public final void render(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
		// This skips removed block entities and those without a level, whereas Create skips those
		// without a level or whose block state is air.
		if (be.isRemoved() || be.getLevel() == null) return;
		renderSafe(be, partialTicks, ms, buffer, light, overlay);
	}

	protected abstract void renderSafe(T be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
