package com.cyvevo;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Works as bone meal on the clicked block.
 */
public final class AgriculturalFertilizerItem extends Item {
    public AgriculturalFertilizerItem(final Properties properties) {
        super(properties);
    }

    /**
     * growCrop uses up one item only when the block can grow; any other block keeps the stack.
     */
    @Override
    public InteractionResult useOn(final UseOnContext context) {
        if (BoneMealItem.growCrop(context.getItemInHand(), context.getLevel(), context.getClickedPos())) {
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide());
        }
        return InteractionResult.PASS;
    }
}
