package com.cyvevo;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * A liquid that hurts living entities standing or swimming in it. Hurt cooldown limits the
 * damage to one hit every half second.
 */
public final class HarmfulChemicalFluidBlock extends LiquidBlock {
    private final float contactDamage;

    public HarmfulChemicalFluidBlock(final FlowingFluid fluid, final Properties properties, final float contactDamage) {
        super(fluid, properties);
        this.contactDamage = contactDamage;
    }

    @Override
    protected void entityInside(final BlockState state, final Level level, final BlockPos pos, final Entity entity) {
        if (!level.isClientSide() && entity instanceof LivingEntity living) {
            living.hurt(level.damageSources().generic(), contactDamage);
        }
    }
}
