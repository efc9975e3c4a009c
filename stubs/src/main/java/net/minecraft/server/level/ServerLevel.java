// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server side of a level (isClientSide()
// false), overworld unless another dimension key is given; sendParticles is recorded.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public ServerLevel() {
		this(Level.OVERWORLD);
	}

	public ServerLevel(ResourceKey<Level> dimension) {
		super(dimension, false);
	}

	public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
			double xOffset, double yOffset, double zOffset, double speed) {
		particles.add(new Particle(type, x, y, z, count));
		return count;
	}
}
