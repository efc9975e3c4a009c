// Stand-in for Catnip's net.createmod.catnip.render.CachedBuffers: hands out a buffer for a partial model and state.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
	private CachedBuffers() {
	}

	public static SuperByteBuffer partial(PartialModel partial, BlockState referenceState) {
		return new SuperByteBuffer(partial, referenceState);
	}
}
