/*
 * Dispenser behaviour that primes a dyn entity in the block the dispenser faces, passing the
 * charge stored on the dispensed stack. It then plays the TNT priming sound, emits a placement
 * game event and uses up one item.
 */
package com.cyvevo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.DefaultDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.gameevent.GameEvent;

public final class DynDispenseBehavior extends DefaultDispenseItemBehavior {
    @Override
    protected ItemStack execute(final BlockSource source, final ItemStack stack) {
        final ServerLevel level = source.level();
        final BlockPos target = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        // The entity is centred horizontally in the target block and sits on the block's floor. It
        // has no owner because no living entity placed it.
        final PrimedDynEntity primed = new PrimedDynEntity(
                level,
                target.getX() + 0.5,
                target.getY(),
                target.getZ() + 0.5,
                null,
                DynBlockItem.chargeOf(stack)
        );
        level.addFreshEntity(primed);
        level.playSound(null, primed.getX(), primed.getY(), primed.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.gameEvent(null, GameEvent.ENTITY_PLACE, target);
        stack.shrink(1);
        // The shrunk stack that is returned stays in the dispenser slot.
        return stack;
    }
}
