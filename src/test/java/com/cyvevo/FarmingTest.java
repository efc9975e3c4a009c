/*
 * Tests ammonium nitrate solution and agricultural fertilizer against farmland and wheat. The
 * level() helper returns a ServerLevel subclass that counts every setBlock call in writes, which
 * lets a test prove that a random tick wrote nothing. tickFarmlandWith builds a fresh world for
 * each case, with moisture-1 farmland and a single liquid block at an offset, and runs one
 * farmland random tick: a counting liquid raises moisture to 7, while otherwise it drops to 0.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import standin.Interact;

/** Job 7: ammonium nitrate solution waters farmland and grows crops; agricultural fertilizer grows crops. */
class FarmingTest {
    /**
     * Farmland sits at y 64, and the wheat goes in the block above it.
     */
    private static final BlockPos FARM = new BlockPos(0, 64, 0);
    /**
     * This counter is shared by every level that this test instance creates, so it must be reset
     * after setup and right before the step being counted.
     */
    private int writes;

    private ServerLevel level() {
        // Each call yields a separate, empty world with the counting override.
        return new ServerLevel() {
            @Override
            public boolean setBlock(BlockPos pos, BlockState state, int flags) {
                writes++;
                return super.setBlock(pos, state, flags);
            }
        };
    }

    private static BlockState farmland(int moisture) {
        return Blocks.FARMLAND.defaultBlockState().setValue(FarmBlock.MOISTURE, moisture);
    }

    /** Farmland with moisture 1 after one random tick with the given block placed at the given offset. */
    private BlockState tickFarmlandWith(Block block, int level, int dx, int dy, int dz) {
        ServerLevel world = level();
        world.setBlockAndUpdate(FARM, farmland(1));
        world.setBlockAndUpdate(FARM.offset(dx, dy, dz), block.defaultBlockState().setValue(LiquidBlock.LEVEL, level));
        // The tick is called directly on the state with the world's random source, so no scheduled
        // ticks are needed.
        world.getBlockState(FARM).randomTick(world, FARM, world.random);
        return world.getBlockState(FARM);
    }

    @Test
    void solutionKeepsFarmlandWetAndItsRandomTickGrowsCrops() {
        Block solution = ChemistryContent.AMMONIUM_NITRATE_SOLUTION.get();
        // Solution 4 blocks across on both axes and 1 above still counts, which is the edge of the
        // accepted box.
        assertEquals(farmland(7), tickFarmlandWith(solution, 0, 4, 1, -4));

        ServerLevel world = level();
        world.setBlockAndUpdate(FARM, farmland(7));
        world.setBlockAndUpdate(FARM.above(), Blocks.WHEAT.defaultBlockState());
        BlockPos source = FARM.offset(-3, 0, 2);
        world.setBlockAndUpdate(source, solution.defaultBlockState());
        // A random tick on the solution block itself, 3 west and 2 south of the farmland, is
        // expected to advance the wheat by at least two ages.
        world.getBlockState(source).randomTick(world, source, world.random);
        assertTrue(((CropBlock) Blocks.WHEAT).getAge(world.getBlockState(FARM.above())) >= 2);
    }

    @Test
    void solutionBoxAndMoistureWrites() {
        Block solution = ChemistryContent.AMMONIUM_NITRATE_SOLUTION.get();
        assertEquals(farmland(7), tickFarmlandWith(solution, 3, -4, 0, 4), "flowing solution counts");
        // The cases mark the bounds: 5 blocks across is too far, 2 above is too high, and 1 below
        // does not count. A different liquid such as methanol also leaves moisture 1 falling to 0.
        assertEquals(farmland(0), tickFarmlandWith(solution, 0, 5, 0, 0), "too far across");
        assertEquals(farmland(0), tickFarmlandWith(solution, 0, 0, 2, 1), "too high");
        assertEquals(farmland(0), tickFarmlandWith(solution, 0, 1, -1, 0), "below");
        assertEquals(farmland(0), tickFarmlandWith(ChemistryContent.METHANOL.get(), 0, 1, 0, 0), "plain liquid");

        ServerLevel world = level();
        world.setBlockAndUpdate(FARM, farmland(0));
        world.getBlockState(FARM).randomTick(world, FARM, world.random);
        // Dry farmland with no crop above and no solution turns into dirt on its tick.
        assertEquals(Blocks.DIRT.defaultBlockState(), world.getBlockState(FARM), "dry farmland without solution");

        world.setBlockAndUpdate(FARM, farmland(7));
        world.setBlockAndUpdate(FARM.east(), solution.defaultBlockState());
        // Reset after the two setup writes, so only writes made by the tick are counted: at
        // moisture 7 beside solution there are none.
        writes = 0;
        world.getBlockState(FARM).randomTick(world, FARM, world.random);
        assertEquals(0, writes, "full moisture is not written again");
        assertEquals(farmland(7), world.getBlockState(FARM));
    }

    @Test
    void fertilizerGrowsCropsWhenUsedOrDispensedAndIsKeptOnOtherBlocks() {
        ServerLevel world = level();
        world.setBlockAndUpdate(FARM, farmland(7));
        world.setBlockAndUpdate(FARM.above(), Blocks.WHEAT.defaultBlockState());
        Player player = new Player(world);
        ItemStack fertilizer = new ItemStack(ChemistryContent.AGRICULTURAL_FERTILIZER.get(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, fertilizer);
        // Using the fertilizer on the wheat succeeds and uses one of the three items.
        assertTrue(Interact.useItemOn(player, world, FARM.above(), Direction.UP).consumesAction());
        assertTrue(((CropBlock) Blocks.WHEAT).getAge(world.getBlockState(FARM.above())) >= 2);
        assertEquals(2, fertilizer.getCount());

        // Farmland is not growable, so the use fails and the count stays at 2.
        assertFalse(Interact.useItemOn(player, world, FARM, Direction.UP).consumesAction());
        assertEquals(2, fertilizer.getCount(), "farmland cannot grow");

        // The dispenser sits west of the wheat at crop height and faces east, toward it.
        BlockPos dispenserPos = FARM.offset(-1, 1, 0);
        BlockState dispenser = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST);
        world.setBlockAndUpdate(dispenserPos, dispenser);
        DispenserBlockEntity inventory = (DispenserBlockEntity) world.getBlockEntity(dispenserPos);
        inventory.setItem(0, new ItemStack(ChemistryContent.AGRICULTURAL_FERTILIZER.get(), 3));
        // The wheat is reset to age 0 so the dispense has to grow it again.
        world.setBlockAndUpdate(FARM.above(), Blocks.WHEAT.defaultBlockState());
        ((DispenserBlock) Blocks.DISPENSER).dispenseFrom(world, dispenser, dispenserPos);
        assertTrue(((CropBlock) Blocks.WHEAT).getAge(world.getBlockState(FARM.above())) >= 2);
        assertEquals(2, inventory.getItem(0).getCount());

        // With stone in front, the dispense keeps the item in its slot and leaves the block
        // untouched.
        world.setBlockAndUpdate(FARM.above(), Blocks.STONE.defaultBlockState());
        ((DispenserBlock) Blocks.DISPENSER).dispenseFrom(world, dispenser, dispenserPos);
        assertEquals(2, inventory.getItem(0).getCount(), "stone cannot grow");
        assertEquals(Blocks.STONE, world.getBlockState(FARM.above()).getBlock());
    }
}
