package com.cyvevo;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.TntBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * TNT whose blast grows with a charge of 5 to 15. Every vanilla way of lighting TNT (flint, fire
 * charge, redstone, burning arrows) goes through onCaughtFire, which primes a dyn instead.
 */
public final class DynBlock extends TntBlock {
    public static final IntegerProperty CHARGE = IntegerProperty.create("charge", 5, 15);

    public DynBlock(final Properties properties) {
        super(properties);
        // An integer property defaults to its lowest value, so the full charge is set here.
        registerDefaultState(defaultBlockState().setValue(CHARGE, 15));
    }

    public static int chargeOf(final BlockState state) {
        return state.getValue(CHARGE);
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(CHARGE);
    }

    @Override
    public void onCaughtFire(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            @Nullable final Direction face,
            @Nullable final LivingEntity igniter
    ) {
        // The vanilla callers also clear the block; removing it here covers every caller.
        prime(level, pos, chargeOf(state), igniter, -1);
        level.removeBlock(pos, false);
    }

    /**
     * NeoForge's explosion path clears the block and then calls wasExploded, which would no
     * longer see the charge. The block is therefore cleared and primed here, with the short
     * random fuse that vanilla TNT gets in a chain reaction (10 to 29 ticks of the usual 80).
     */
    @Override
    public void onBlockExploded(
            final BlockState state,
            final Level level,
            final BlockPos pos,
            final Explosion explosion
    ) {
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        prime(level, pos, chargeOf(state), explosion.getIndirectSourceEntity(),
                level.random.nextInt(80 / 4) + 80 / 8);
    }

    /**
     * Overridden so vanilla primed TNT never spawns; onBlockExploded has already primed the dyn.
     */
    @Override
    public void wasExploded(final Level level, final BlockPos pos, final Explosion explosion) {
    }

    /**
     * A fuse below 0 keeps the entity's own 80-tick fuse. Only the server spawns the entity.
     */
    private static void prime(
            final Level level,
            final BlockPos pos,
            final int charge,
            @Nullable final LivingEntity igniter,
            final int fuse
    ) {
        if (level.isClientSide()) {
            return;
        }
        final PrimedDynEntity primed = new PrimedDynEntity(
                level,
                pos.getX() + 0.5,
                pos.getY(),
                pos.getZ() + 0.5,
                igniter,
                charge
        );
        if (fuse >= 0) {
            primed.setFuse(fuse);
        }
        level.addFreshEntity(primed);
        level.playSound(null, primed.getX(), primed.getY(), primed.getZ(), SoundEvents.TNT_PRIMED, SoundSource.BLOCKS, 1.0F, 1.0F);
    }
}
