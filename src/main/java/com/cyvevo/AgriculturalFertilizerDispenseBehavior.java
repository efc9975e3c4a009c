package com.cyvevo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;

/**
 * Fertilizes the block the dispenser faces instead of ejecting the item.
 */
public final class AgriculturalFertilizerDispenseBehavior extends DefaultDispenseItemBehavior {
    @Override
    protected ItemStack execute(final BlockSource source, final ItemStack stack) {
        final BlockPos target = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        // growCrop shrinks the stack only when something grew, so a miss keeps the item.
        BoneMealItem.growCrop(stack, source.level(), target);
        return stack;
    }
}
