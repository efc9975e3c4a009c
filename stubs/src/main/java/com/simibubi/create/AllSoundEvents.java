// Stand-in for Create's com.simibubi.create.AllSoundEvents: Create's sounds, played through Level.playSound (which records them).
package com.simibubi.create;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * Only three of Create's many sound entries exist in this stub.
 */
public final class AllSoundEvents {
	public static final SoundEntry STEAM = new SoundEntry("steam");
	public static final SoundEntry WRENCH_ROTATE = new SoundEntry("wrench_rotate");
	public static final SoundEntry WRENCH_REMOVE = new SoundEntry("wrench_remove");

	private AllSoundEvents() {
	}

	public static final class SoundEntry {
		private final SoundEvent event;

		SoundEntry(String name) {
			this.event = SoundEvent.createVariableRangeEvent(Create.asResource(name));
		}

		public void playOnServer(Level level, Vec3i pos, float volume, float pitch) {
			level.playSound(null, new BlockPos(pos.getX(), pos.getY(), pos.getZ()), event, SoundSource.BLOCKS, volume, pitch);
		}
	}
}
