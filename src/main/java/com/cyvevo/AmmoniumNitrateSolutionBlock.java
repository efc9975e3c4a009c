package com.cyvevo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;

/**
 * A fertilizing liquid: each random tick grows one crop on the farmland it keeps wet.
 */
public final class AmmoniumNitrateSolutionBlock extends LiquidBlock {
    public AmmoniumNitrateSolutionBlock(final FlowingFluid fluid, final Properties properties) {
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

    /**
     * FarmBlockMixin finds the solution up to 4 blocks across at the farmland's level or one
     * above. A crop on such farmland stands 4 blocks across at the solution's level or one above,
     * so the same 9 x 2 x 9 offsets find it. One of the crops that can still grow is picked.
     */
    @Override
    protected void randomTick(final BlockState state, final ServerLevel level, final BlockPos pos, final RandomSource random) {
        final List<BlockPos> crops = new ArrayList<>();
        for (final BlockPos cropPos : BlockPos.betweenClosed(pos.offset(-4, 0, -4), pos.offset(4, 1, 4))) {
            final BlockState crop = level.getBlockState(cropPos);
            if (crop.getBlock() instanceof BonemealableBlock growable
                    && level.getBlockState(cropPos.below()).getBlock() instanceof FarmBlock
                    && growable.isValidBonemealTarget(level, cropPos, crop)) {
                crops.add(cropPos.immutable());
            }
        }
        if (crops.isEmpty()) {
            return;
        }
        final BlockPos chosen = crops.get(random.nextInt(crops.size()));
        final BlockState crop = level.getBlockState(chosen);
        ((BonemealableBlock) crop.getBlock()).performBonemeal(level, random, chosen, crop);
    }
}
