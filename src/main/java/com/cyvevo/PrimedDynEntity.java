/*
 * Primed explosive entity whose charge, synced to clients and clamped to 5..15, sets its explosion
 * power to 4×(charge−3), from 8 at charge 5 to 48 at charge 15. When the fuse runs out on the
 * server, explode does two passes. First, a level explosion that breaks no blocks handles damage,
 * particles and sound, and extra particles are added in proportion to the power. Second, a
 * separately built Explosion gets its block list from 4096 rays cast in a golden-angle spiral and
 * then breaks those blocks. The charge is saved under "dyn_charge" and, like the owner, copied
 * over in restoreFrom.
 */
package com.cyvevo;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.EntityBasedExplosionDamageCalculator;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class PrimedDynEntity extends PrimedTnt {
    private static final int SPHERICAL_RAY_COUNT = 4096;
    /**
     * The golden angle, π(3−√5) ≈ 2.39996 rad. Turning each ray by it spaces successive rays
     * evenly around the sphere.
     */
    private static final double GOLDEN_ANGLE = Math.PI * (3.0 - Math.sqrt(5.0));
    /**
     * Rays advance 0.3 blocks per sample.
     */
    private static final double RAY_STEP = 0.3;
    /**
     * Synced entity data, so the charge set on the server also reaches clients.
     */
    private static final EntityDataAccessor<Integer> DATA_CHARGE =
            SynchedEntityData.defineId(PrimedDynEntity.class, EntityDataSerializers.INT);

    /**
     * The owner is held only in this field; the save methods below do not write it.
     */
    private LivingEntity dynOwner;

    public PrimedDynEntity(final EntityType<? extends PrimedTnt> type, final Level level) {
        super(type, level);
    }

    public PrimedDynEntity(
            final Level level,
            final double x,
            final double y,
            final double z,
            final LivingEntity owner,
            final int charge
    ) {
        // Builds through the type constructor, then sets the same small random sideways push
        // (0.02) and upward 0.2 that a vanilla primed TNT gets.
        this(ChemistryContent.PRIMED_DYN.get(), level);
        setPos(x, y, z);
        final double angle = level.random.nextDouble() * (Math.PI * 2.0);
        setDeltaMovement(-Math.sin(angle) * 0.02, 0.2F, -Math.cos(angle) * 0.02);
        setFuse(80);
        // Setting the previous position equal to the start keeps the first rendered frame from
        // sliding in from elsewhere.
        xo = x;
        yo = y;
        zo = z;
        dynOwner = owner;
        // setCharge runs before setBlockState, so the displayed block uses the clamped value; for
        // example, 20 becomes CHARGE 15.
        setCharge(charge);
        setBlockState(
                ChemistryContent.DYN.get().defaultBlockState().setValue(DynBlock.CHARGE, getCharge())
        );
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // The default is 15, which remains if no charge is ever set or loaded.
        builder.define(DATA_CHARGE, 15);
    }

    @Override
    protected void explode() {
        // Charge 5 gives 4×2 = 8, and charge 15 gives 4×12 = 48. On a client the method returns
        // before anything happens.
        final float power = 4.0F * (getCharge() - 3);
        if (!(level() instanceof ServerLevel server)) {
            return;
        }

        final double x = getX();
        final double y = getY(0.0625);
        final double z = getZ();
        // The TNT drop-decay game rule decides only how the terrain pass breaks blocks.
        final Explosion.BlockInteraction vanillaInteraction = server.getGameRules()
                .getBoolean(GameRules.RULE_TNT_EXPLOSION_DROP_DECAY)
                ? Explosion.BlockInteraction.DESTROY_WITH_DECAY
                : Explosion.BlockInteraction.DESTROY;
        final ExplosionDamageCalculator calculator = new EntityBasedExplosionDamageCalculator(this);

        // ExplosionInteraction.NONE makes this explosion hurt and push entities and play its
        // effects without breaking any block. Block breaking is left entirely to the spherical
        // pass below.
        server.explode(
                this,
                Explosion.getDefaultDamageSource(server, this),
                calculator,
                x,
                y,
                z,
                power,
                false,
                Level.ExplosionInteraction.NONE,
                ParticleTypes.EXPLOSION,
                ParticleTypes.EXPLOSION_EMITTER,
                SoundEvents.GENERIC_EXPLODE
        );
        spawnScaledTntEffects(server, x, y, z, power);

        // Building the Explosion directly leaves its block list empty, so only the blocks added by
        // fillSphericalBlockList are broken.
        final Explosion terrainExplosion = new Explosion(
                server,
                this,
                Explosion.getDefaultDamageSource(server, this),
                calculator,
                x,
                y,
                z,
                power,
                false,
                vanillaInteraction,
                ParticleTypes.EXPLOSION,
                ParticleTypes.EXPLOSION_EMITTER,
                SoundEvents.GENERIC_EXPLODE
        );
        fillSphericalBlockList(terrainExplosion, calculator, power);
        // false turns off this explosion's own particles, because the first pass already sent
        // them.
        terrainExplosion.finalizeExplosion(false);
    }

    private void spawnScaledTntEffects(
            final ServerLevel server,
            final double x,
            final double y,
            final double z,
            final float power
    ) {
        server.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        // Charge 5 adds no clusters and charge 15 adds 20. Because setCharge keeps the charge at 5
        // or above, this count is never negative.
        final int clusterCount = (getCharge() - 5) * 2;
        // At power 48, extra bursts spread up to 21.6 blocks from the centre.
        final double clusterRadius = power * 0.45;

        for (int index = 0; index < clusterCount; index++) {
            // A uniform y with a uniform angle gives directions spread evenly over the sphere. The
            // cube root of a uniform value spreads distances evenly through the ball's volume
            // instead of crowding the centre.
            final double directionY = server.random.nextDouble() * 2.0 - 1.0;
            final double theta = server.random.nextDouble() * 2.0 * Math.PI;
            final double ringRadius = Math.sqrt(1.0 - directionY * directionY);
            final double distance = Math.cbrt(server.random.nextDouble()) * clusterRadius;

            server.sendParticles(
                    ParticleTypes.EXPLOSION_EMITTER,
                    x + Math.cos(theta) * ringRadius * distance,
                    y + directionY * distance,
                    z + Math.sin(theta) * ringRadius * distance,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );
        }
    }

    // Casts rays spread evenly over a sphere (golden-angle spiral) and collects the blocks they break.
    private void fillSphericalBlockList(
            final Explosion explosion,
            final ExplosionDamageCalculator calculator,
            final float power
    ) {
        final Level level = level();
        final double x = getX();
        final double y = getY(0.0625);
        final double z = getZ();
        // The random starting turn changes which blocks the rays line up with from one explosion
        // to the next.
        final double spiralRotation = level.random.nextDouble() * Math.PI * 2.0;
        final Set<BlockPos> destroyed = new HashSet<>();

        for (int ray = 0; ray < SPHERICAL_RAY_COUNT; ray++) {
            // Heights are evenly spaced from 1−1/4096 ≈ 0.99976 at ray 0 down to −0.99976 at the
            // last ray, so neither pole is sampled twice.
            final double directionY = 1.0 - 2.0 * (ray + 0.5) / SPHERICAL_RAY_COUNT;
            final double ringRadius = Math.sqrt(1.0 - directionY * directionY);
            final double theta = GOLDEN_ANGLE * ray + spiralRotation;
            final double directionX = Math.cos(theta) * ringRadius;
            final double directionZ = Math.sin(theta) * ringRadius;
            // Each ray starts at 70–130% of power.
            float intensity = power * (0.7F + level.random.nextFloat() * 0.6F);
            double rayX = x;
            double rayY = y;
            double rayZ = z;

            while (intensity > 0.0F) {
                final BlockPos pos = BlockPos.containing(rayX, rayY, rayZ);
                // A ray stops once it leaves the world's bounds.
                if (!level.isInWorldBounds(pos)) {
                    break;
                }

                final BlockState state = level.getBlockState(pos);
                final var resistance = calculator.getBlockExplosionResistance(
                        explosion,
                        level,
                        pos,
                        state,
                        level.getFluidState(pos)
                );
                // Cells with no resistance value cost nothing here. Because a ray samples every
                // 0.3 blocks, a single block is usually sampled and charged more than once.
                intensity -= resistance.map(value -> (value + 0.3F) * 0.3F).orElse(0.0F);
                if (intensity > 0.0F
                        && calculator.shouldBlockExplode(explosion, level, pos, state, intensity)) {
                    // The set removes duplicates, since neighbouring rays often reach the same
                    // block.
                    destroyed.add(pos.immutable());
                }

                rayX += directionX * RAY_STEP;
                rayY += directionY * RAY_STEP;
                rayZ += directionZ * RAY_STEP;
                // Each step also costs 0.225. At intensity 8 through empty cells, a ray takes 36
                // samples and reaches about 10.5 blocks out.
                intensity -= 0.225F;
            }
        }

        explosion.getToBlow().addAll(destroyed);
    }

    @Override
    protected void addAdditionalSaveData(final CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putInt("dyn_charge", getCharge());
    }

    @Override
    protected void readAdditionalSaveData(final CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // If the key is missing, the synced default of 15 is kept. A stored value is clamped again
        // when loaded.
        if (compound.contains("dyn_charge")) {
            setCharge(compound.getInt("dyn_charge"));
        }
    }

    @Override
    public LivingEntity getOwner() {
        return dynOwner;
    }

    @Override
    public void restoreFrom(final Entity entity) {
        super.restoreFrom(entity);
        if (entity instanceof PrimedDynEntity oldDyn) {
            dynOwner = oldDyn.getOwner();
            setCharge(oldDyn.getCharge());
        }
    }

    public int getCharge() {
        return entityData.get(DATA_CHARGE);
    }

    private void setCharge(final int charge) {
        // Clamping to 5..15 keeps power between 8 and 48 and keeps the cluster count from going
        // below zero.
        entityData.set(DATA_CHARGE, Mth.clamp(charge, 5, 15));
    }
}
