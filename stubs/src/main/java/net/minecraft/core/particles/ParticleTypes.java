// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes: the particles the code emits.
package net.minecraft.core.particles;

/**
 * Only four particle types, each a plain named object.
 */
public final class ParticleTypes {
	public static final SimpleParticleType EXPLOSION = new SimpleParticleType("explosion");
	public static final SimpleParticleType EXPLOSION_EMITTER = new SimpleParticleType("explosion_emitter");
	public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");
	public static final SimpleParticleType SMOKE = new SimpleParticleType("smoke");

	private ParticleTypes() {
	}
}
