/*
 * Thrown dynamite stick that flies with light gravity, sticks where it lands and explodes when a
 * fuse counter runs out. The fuse is kept in synched entity data, so client and server count down
 * together. When it reaches zero, the server explodes with a strength taken from the DynamiteSize
 * of the carried item, and the client only discards its copy. The fuse is saved under "fuse" so
 * that a reloaded stick resumes its countdown.
 */
package com.cyvevo;

import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class DynamiteProjectile extends ThrowableItemProjectile {
    /**
     * Counted down once per tick by tick().
     */
    private static final int DEFAULT_FUSE = 80;
    private static final EntityDataAccessor<Integer> FUSE = SynchedEntityData.defineId(
            DynamiteProjectile.class,
            EntityDataSerializers.INT
    );

    public DynamiteProjectile(
            final EntityType<? extends DynamiteProjectile> type,
            final Level level
    ) {
        super(type, level);
    }

    DynamiteProjectile(final Level level, final LivingEntity owner, final ItemStack stack) {
        super(ChemistryContent.DYNAMITE_PROJECTILE.get(), owner, level);
        // A one-item copy is kept because the item only decides the DynamiteSize used in explode.
        setItem(stack.copyWithCount(1));
        setFuse(DEFAULT_FUSE);
    }

    DynamiteProjectile(
            final Level level,
            final double x,
            final double y,
            final double z,
            final ItemStack stack
    ) {
        super(ChemistryContent.DYNAMITE_PROJECTILE.get(), x, y, z, level);
        setItem(stack.copyWithCount(1));
        setFuse(DEFAULT_FUSE);
    }

    @Override
    protected Item getDefaultItem() {
        return ChemistryContent.DYNAMITE.get();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.04D;
    }

    @Override
    protected void defineSynchedData(final SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        // This is the default for entities built through the EntityType constructor, and
        // readAdditionalSaveData overwrites it when the tag has a saved fuse.
        builder.define(FUSE, DEFAULT_FUSE);
    }

    @Override
    public void tick() {
        super.tick();

        // Starting from 80, the fuse reaches 0 on the 80th tick.
        final int fuse = getFuse() - 1;
        setFuse(fuse);
        if (fuse <= 0) {
            if (!level().isClientSide) {
                explode();
            } else {
                discard();
            }
            return;
        }

        // The smoke trail is added only on the client, 0.15 above the entity's position.
        if (level().isClientSide) {
            level().addParticle(
                    ParticleTypes.SMOKE,
                    getX(),
                    getY() + 0.15D,
                    getZ(),
                    0.0D,
                    0.0D,
                    0.0D
            );
        }
    }

    @Override
    protected void onHit(final HitResult result) {
        super.onHit(result);

        Vec3 landingPosition = result.getLocation();
        // For a block hit, the position moves 0.02 along the face normal. For example, a hit on a
        // top face is lifted by 0.02, so the stick rests just outside the surface.
        if (result instanceof BlockHitResult blockHit) {
            final Direction normal = blockHit.getDirection();
            landingPosition = landingPosition.add(
                    normal.getStepX() * 0.02D,
                    normal.getStepY() * 0.02D,
                    normal.getStepZ() * 0.02D
            );
        }

        // Zero motion and no gravity pin the stick where it landed until the fuse runs out.
        setPos(landingPosition);
        setDeltaMovement(Vec3.ZERO);
        setNoGravity(true);
    }

    private void explode() {
        // Strength is read before discard. Short, normal and long sticks give 2, 4 and 6, and the
        // blast uses TNT block interaction with no fire.
        final float strength = DynamiteSize.fromItem(getItem().getItem()).explosionStrength();
        discard();
        level().explode(
                this,
                Explosion.getDefaultDamageSource(level(), this),
                null,
                getX(),
                getY(0.0625D),
                getZ(),
                strength,
                false,
                Level.ExplosionInteraction.TNT
        );
    }

    private void setFuse(final int fuse) {
        entityData.set(FUSE, fuse);
    }

    private int getFuse() {
        return entityData.get(FUSE);
    }

    @Override
    public void addAdditionalSaveData(final CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // The fuse is stored as a short, which the 80-tick starting value fits.
        tag.putShort("fuse", (short) getFuse());
    }

    @Override
    public void readAdditionalSaveData(final CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // A tag without "fuse" keeps the default of 80 from defineSynchedData.
        if (tag.contains("fuse")) {
            setFuse(tag.getShort("fuse"));
        }
    }
}
