// Stand-in for Minecraft's net.minecraft.client.renderer.MultiBufferSource: hands out a vertex consumer per render
// type; Recorder keeps one recording consumer per type so a test can read what was drawn.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);

	class Recorder implements MultiBufferSource {
		public final Map<RenderType, VertexConsumer.Recorder> buffers = new LinkedHashMap<>();

		@Override
		public VertexConsumer.Recorder getBuffer(RenderType renderType) {
			return buffers.computeIfAbsent(renderType, type -> new VertexConsumer.Recorder());
		}
	}
}
