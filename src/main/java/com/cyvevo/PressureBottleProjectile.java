/*
 * Thrown pressure bottle that bursts on whatever it first hits through PressureBlast. The strength
 * and visual pressure come from the charge stored on the carried bottle. Only the server triggers
 * the blast and removes the entity.
 */
package com.cyvevo;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public final class PressureBottleProjectile extends ThrowableItemProjectile {
    /**
     * The array is indexed by charge - 1, so charges 1, 2 and 3 give 1.25, 1.55 and 2.40, and the
     * charge must lie in 1..3 for the lookup.
     */
    private static final float[] BLAST_STRENGTHS = {1.25F, 1.55F, 2.40F};

    public PressureBottleProjectile(
            final EntityType<? extends PressureBottleProjectile> type,
            final Level level
    ) {
        super(type, level);
    }

    PressureBottleProjectile(final Level level, final LivingEntity owner, final ItemStack stack) {
        super(ChemistryContent.PRESSURE_BOTTLE_PROJECTILE.get(), owner, level);
        // A one-item copy keeps the thrown bottle's charge data for onHit to read.
        setItem(stack.copyWithCount(1));
    }

    PressureBottleProjectile(
            final Level level,
            final double x,
            final double y,
            final double z,
            final ItemStack stack
    ) {
        super(ChemistryContent.PRESSURE_BOTTLE_PROJECTILE.get(), x, y, z, level);
        setItem(stack.copyWithCount(1));
    }

    @Override
    protected Item getDefaultItem() {
        return ChemistryContent.PRESSURE_BOTTLE.get();
    }

    @Override
    protected double getDefaultGravity() {
        return 0.05D;
    }

    @Override
    protected void onHit(final HitResult result) {
        super.onHit(result);

        if (!level().isClientSide) {
            final int charge = PressureBottleItem.charge(getItem());
            // Charge 2 gives strength 1.55 and visual pressure 2/3, about 0.67, while charge 3
            // reaches the full visual pressure of 1.
            PressureBlast.explode(
                    level(),
                    result.getLocation(),
                    BLAST_STRENGTHS[charge - 1],
                    charge / 3.0F,
                    this
            );
            discard();
        }
    }
}
