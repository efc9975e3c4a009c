// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer: a buffer renderers are handed; Recorder is the one tests pass.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
	class Recorder implements VertexConsumer {
	}
}
