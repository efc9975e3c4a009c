/*
 * Defines a bottled drink with no food value. Using it starts the drink animation at once, and
 * after 32 ticks finishUsingItem takes one bottle and gives back an empty glass bottle. The empty
 * bottle comes back as the returned stack when the last drink is used, and goes into the player's
 * inventory otherwise.
 */
package com.cyvevo;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A drink with no food value. It takes as long as a potion and leaves a glass bottle.
 */
public final class CarbonatedWaterBottleItem extends Item {
    private static final int DRINK_TICKS = 32;

    public CarbonatedWaterBottleItem(final Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand) {
        return ItemUtils.startUsingInstantly(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(final ItemStack stack, final Level level, final LivingEntity entity) {
        // Creative players keep the full stack and get no empty bottle.
        if (entity instanceof Player player && player.getAbilities().instabuild) {
            return stack;
        }
        stack.shrink(1);
        // Once the stack is used up, returning the glass bottle puts it straight into the hand
        // that held the drink.
        if (stack.isEmpty()) {
            return new ItemStack(Items.GLASS_BOTTLE);
        }
        // Entities that are not players lose the drink and get no bottle.
        if (entity instanceof Player player) {
            player.getInventory().placeItemBackInInventory(new ItemStack(Items.GLASS_BOTTLE));
        }
        return stack;
    }

    @Override
    public int getUseDuration(final ItemStack stack, final LivingEntity entity) {
        return DRINK_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(final ItemStack stack) {
        return UseAnim.DRINK;
    }
}
