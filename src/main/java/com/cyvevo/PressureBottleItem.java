package com.cyvevo;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * A thrown bottle that bursts with one of three charges. The charge is kept in the stack's custom
 * data under "Charge".
 */
public final class PressureBottleItem extends Item implements ProjectileItem {
    private static final String CHARGE_KEY = "Charge";

    public PressureBottleItem(final Properties properties) {
        super(properties);
    }

    /**
     * Charge is clamped to 1..3, so stackWithCharge(0) yields charge 1 and stackWithCharge(7)
     * yields 3.
     */
    public static ItemStack stackWithCharge(final int charge) {
        final ItemStack stack = new ItemStack(ChemistryContent.PRESSURE_BOTTLE.get());
        final CompoundTag tag = new CompoundTag();
        tag.putInt(CHARGE_KEY, Mth.clamp(charge, 1, 3));
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    /**
     * A stack with no stored charge reads as 1, the weakest. The result always indexes the
     * projectile's three blast strengths.
     */
    public static int charge(final ItemStack stack) {
        final CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return Mth.clamp(tag.getInt(CHARGE_KEY), 1, 3);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
        final ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide()) {
            final PressureBottleProjectile projectile = new PressureBottleProjectile(level, player, stack);
            projectile.shootFromRotation(player, player.getXRot(), player.getYRot(), 0.0F, 1.5F, 1.0F);
            level.addFreshEntity(projectile);
        }
        if (!player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }

    /**
     * A dispenser fires the bottle from this, keeping the stack's charge.
     */
    @Override
    public Projectile asProjectile(final Level level, final Position pos, final ItemStack stack, final Direction direction) {
        return new PressureBottleProjectile(level, pos.x(), pos.y(), pos.z(), stack);
    }
}
