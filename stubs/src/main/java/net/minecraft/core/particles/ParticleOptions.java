// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions: anything a level can emit as a particle.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
