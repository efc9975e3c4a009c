// Stand-in for Minecraft's net.minecraft.world.level.block.FarmBlock: farmland whose moisture follows nearby
// water (4 blocks across, level or one above); dry farmland without a crop turns to dirt.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FarmBlock extends Block {
	public static final IntegerProperty MOISTURE = BlockStateProperties.MOISTURE;
	public static final int MAX_MOISTURE = 7;

	public FarmBlock(Properties properties) {
		super(properties);
		registerDefaultState(defaultBlockState().setValue(MOISTURE, 0));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(MOISTURE);
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		int moisture = state.getValue(MOISTURE);
		// Rain is not checked here; in Minecraft rain on the block above keeps farmland moist like
		// water.
		if (!isNearWater(level, pos)) {
			if (moisture > 0) {
				level.setBlock(pos, state.setValue(MOISTURE, moisture - 1), 2);
			} else if (!shouldMaintainFarmland(level, pos)) {
				turnToDirt(null, state, level, pos);
			}
		} else if (moisture < MAX_MOISTURE) {
			level.setBlock(pos, state.setValue(MOISTURE, MAX_MOISTURE), 2);
		}
	}

	public static void turnToDirt(@Nullable Entity entity, BlockState state, Level level, BlockPos pos) {
		// Only swaps in dirt; Minecraft also pushes standing entities up.
		level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
	}

	private static boolean shouldMaintainFarmland(BlockGetter level, BlockPos pos) {
		return level.getBlockState(pos.above()).getBlock() instanceof CropBlock;
	}

	private static boolean isNearWater(LevelReader level, BlockPos pos) {
		for (BlockPos near : BlockPos.betweenClosed(pos.offset(-4, 0, -4), pos.offset(4, 1, 4))) {
			if (level.getFluidState(near).is(FluidTags.WATER)) return true;
		}
		return false;
	}
}
