// Stand-in for Sable's dev.ryanhcode.sable.api.block.BlockWithSubLevelCollisionCallback: a block that hands Sable's
// physics the callback to run when it collides.
package dev.ryanhcode.sable.api.block;

import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback;

public interface BlockWithSubLevelCollisionCallback {
	BlockSubLevelCollisionCallback sable$getCallback();
}
