// Stand-in for Create's com.simibubi.create.content.kinetics.steamEngine.SteamJetParticleData: a steam jet particle with a speed.
package com.simibubi.create.content.kinetics.steamEngine;

import net.minecraft.core.particles.ParticleOptions;

public record SteamJetParticleData(float speed) implements ParticleOptions {
}
