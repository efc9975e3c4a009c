/*
 * Block item for the dyn block that stores a charge from 5 to 15 in the stack's block-state data
 * component. stackWithCharge writes that charge when a stack is created and chargeOf reads it back
 * for the tooltip and the dispenser. Placement copies the stored properties onto the placed block
 * state, so the block keeps the charge the item carried.
 */
package com.cyvevo;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class DynBlockItem extends BlockItem {
    public DynBlockItem(final Block block, final Properties properties) {
        super(block, properties);
    }

    /**
     * The charge is clamped before it is stored, so stackWithCharge(20) stores 15 and
     * stackWithCharge(3) stores 5.
     */
    public static ItemStack stackWithCharge(final int charge) {
        final int clamped = Mth.clamp(charge, 5, 15);
        final ItemStack stack = new ItemStack(ChemistryContent.DYN_ITEM.get());
        stack.set(DataComponents.BLOCK_STATE,
                BlockItemStateProperties.EMPTY.with(DynBlock.CHARGE, clamped));
        return stack;
    }

    public static int chargeOf(final ItemStack stack) {
        final Integer charge = stack.getOrDefault(DataComponents.BLOCK_STATE,
                        BlockItemStateProperties.EMPTY)
                .get(DynBlock.CHARGE);
        // A stack with no stored charge reads as 15, the same value the recipe preview uses, and a
        // stored value outside 5..15 is clamped on the way out.
        return Mth.clamp(charge == null ? 15 : charge, 5, 15);
    }

    @Override
    protected BlockState getPlacementState(final BlockPlaceContext context) {
        final BlockState state = super.getPlacementState(context);
        // super returns null when the block can't be placed at this spot, and that null is passed
        // on unchanged.
        if (state == null) {
            return null;
        }

        final ItemStack stack = context.getItemInHand();
        final BlockItemStateProperties properties = stack.getOrDefault(
                DataComponents.BLOCK_STATE,
                BlockItemStateProperties.EMPTY
        );
        // Applying the stack's stored properties carries its charge onto the placed block, while
        // the EMPTY default leaves the state as super built it.
        return properties.apply(state);
    }

    @Override
    public void appendHoverText(
            final ItemStack stack,
            final TooltipContext context,
            final List<Component> tooltip,
            final TooltipFlag flag
    ) {
        final int charge = chargeOf(stack);
        tooltip.add(Component.translatable("tooltip.northstar_chemistry.dyn.charge", charge)
                .withStyle(ChatFormatting.GOLD));
    }
}
