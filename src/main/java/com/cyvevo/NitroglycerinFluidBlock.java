package com.cyvevo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * Nitroglycerin that fire or lava touches goes off like TNT on its next random tick.
 */
public final class NitroglycerinFluidBlock extends LiquidBlock {
    public NitroglycerinFluidBlock(final FlowingFluid fluid, final Properties properties) {
        super(fluid, properties);
    }

    /**
     * LiquidBlock asks the fluid whether to tick randomly, and these fluids say no, so the
     * block's own randomTicks() setting would be ignored without this.
     */
    @Override
    protected boolean isRandomlyTicking(final BlockState state) {
        return true;
    }

    @Override
    protected void randomTick(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        for (final Direction direction : Direction.values()) {
            final BlockState neighbour = level.getBlockState(pos.relative(direction));
            if (neighbour.is(Blocks.FIRE) || neighbour.is(Blocks.SOUL_FIRE) || neighbour.is(Blocks.LAVA)) {
                // The liquid is cleared first, since liquids resist the blast and would stay.
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
                level.explode(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, 4.0F,
                        Level.ExplosionInteraction.TNT);
                return;
            }
        }
    }
}
