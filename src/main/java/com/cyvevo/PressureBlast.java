/*
 * Pressure-release burst that causes an explosion with a custom damage type that breaks no blocks.
 * It then plays a steam sound and sends three particle bursts whose count and spread grow with a
 * visual pressure clamped to 0..1. Blast strength and visual pressure are separate inputs, so
 * damage and visuals can be set apart.
 */
package com.cyvevo;

import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.kinetics.steamEngine.SteamJetParticleData;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

final class PressureBlast {
    /**
     * The key is looked up in the damage type registry on each call, and getHolderOrThrow throws
     * if no entry with this key is loaded.
     */
    private static final ResourceKey<DamageType> PRESSURE_DAMAGE = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "pressure_release")
    );

    private PressureBlast() {
    }

    static void explode(
            final Level level,
            final Vec3 center,
            final float blastStrength,
            final float visualPressure,
            @Nullable final Entity source
    ) {
        // The damage source records the blast centre as its position, and the causing entity is
        // passed only to level.explode.
        final DamageSource damage = new DamageSource(
                level.registryAccess()
                        .registryOrThrow(Registries.DAMAGE_TYPE)
                        .getHolderOrThrow(PRESSURE_DAMAGE),
                center
        );
        // ExplosionInteraction.NONE leaves blocks intact, and the false argument means no fire.
        level.explode(
                source,
                damage,
                null,
                center.x,
                center.y,
                center.z,
                blastStrength,
                false,
                Level.ExplosionInteraction.NONE
        );

        // Out-of-range values are clamped, so 1.7 becomes 1.0 and -0.2 becomes 0.0.
        final float clampedVisualPressure = Math.max(0.0F, Math.min(visualPressure, 1.0F));
        final BlockPos origin = BlockPos.containing(center);
        AllSoundEvents.STEAM.playOnServer(level, origin, 1.2F, 0.72F);

        // sendParticles exists only on ServerLevel, so a client-side level gets no particle
        // bursts.
        if (level instanceof ServerLevel serverLevel) {
            // Pressure 1/3 gives radius 1.10 + 0.50 = 1.60 and 3 + round(1.0) = 4 emitter bursts.
            // Full pressure gives radius 2.60 and 6 bursts.
            final double visualRadius = 1.10D + 1.50D * clampedVisualPressure;
            final int explosionBursts = 3 + Math.round(3.0F * clampedVisualPressure);
            serverLevel.sendParticles(
                    ParticleTypes.EXPLOSION_EMITTER,
                    center.x,
                    center.y,
                    center.z,
                    explosionBursts,
                    visualRadius * 0.55D,
                    visualRadius * 0.35D,
                    visualRadius * 0.55D,
                    0.04D
            );
            // The cloud count runs from 36 at zero pressure to 64 at full pressure, spread less
            // vertically than horizontally.
            serverLevel.sendParticles(
                    ParticleTypes.CLOUD,
                    center.x,
                    center.y,
                    center.z,
                    36 + Math.round(28.0F * clampedVisualPressure),
                    visualRadius,
                    visualRadius * 0.45D,
                    visualRadius,
                    0.18D
            );
            // The steam jet count runs from 42 at zero pressure to 72 at full pressure.
            serverLevel.sendParticles(
                    new SteamJetParticleData(0.18F),
                    center.x,
                    center.y,
                    center.z,
                    42 + Math.round(30.0F * clampedVisualPressure),
                    visualRadius * 0.80D,
                    visualRadius * 0.35D,
                    visualRadius * 0.80D,
                    0.18D
            );
        }
    }
}
