/*
 * Tests the chemistry liquid blocks and the bottles: placing and picking up every liquid in the
 * northstar_chemistry namespace by bucket, damage from harmful liquids, nitroglycerin detonating
 * beside fire or lava, and drinking. Each case takes a fresh level from Launcher.newLevel, and the
 * player stands in the block at POS, so liquids placed there touch them.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

import org.junit.jupiter.api.Test;

import standin.Interact;
import standin.Launcher;

/** Job 8: liquids place from and return to buckets, harmful ones hurt, nitroglycerin goes off; bottles are drunk. */
class LiquidsAndDrinksTest {
    /**
     * The test cell is at y 64, and the player stands inside it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    private static Player player(ServerLevel level) {
        Player player = new Player(level);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        return player;
    }

    @Test
    void everyLiquidPlacesFromItsBucketAndAnEmptyBucketTakesItBack() {
        // The count guards the registry: the final check of 17 fails if a liquid is added or lost.
        int liquids = 0;
        for (Block block : BuiltInRegistries.BLOCK) {
            if (!(block instanceof LiquidBlock liquid)
                    || !BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("northstar_chemistry")) continue;
            liquids++;
            ServerLevel level = Launcher.newLevel();
            // The stone gives the bucket a surface, and pitch 90 aims straight down at it.
            level.setBlockAndUpdate(POS.below(), Blocks.STONE.defaultBlockState());
            Player player = player(level);
            player.setXRot(90);
            ItemStack bucket = new ItemStack(liquid.getFluid().getBucket());
            player.setItemInHand(InteractionHand.MAIN_HAND, bucket);
            // The first use places the liquid at POS and leaves an empty bucket. The second use
            // picks it up again and must give back the same filled bucket item.
            Interact.use(player, level, InteractionHand.MAIN_HAND);
            assertEquals(block.defaultBlockState(), level.getBlockState(POS), block.toString());
            assertTrue(player.getMainHandItem().is(Items.BUCKET));
            Interact.use(player, level, InteractionHand.MAIN_HAND);
            assertTrue(level.getBlockState(POS).isAir());
            assertTrue(ItemStack.isSameItem(bucket, player.getMainHandItem()), block.toString());
        }
        assertEquals(17, liquids);
    }

    @Test
    void harmfulLiquidsHurtByTheirDamageAndPlainOnesDoNot() {
        // The expected health loss after one tick in level-3 liquid at the player's feet, starting
        // from 20 health. Methanol and soda water cost nothing.
        Map<Block, Float> damage = Map.of(
                ChemistryContent.SODIUM_HYDROXIDE_SOLUTION.get(), 4F, ChemistryContent.HYDROCHLORIC_ACID.get(), 5F,
                ChemistryContent.NITRIC_ACID.get(), 6F, ChemistryContent.LIQUID_NITROGEN.get(), 5F,
                ChemistryContent.METHANOL.get(), 0F, ChemistryContent.SODA_WATER.get(), 0F);
        damage.forEach((block, hurt) -> {
            ServerLevel level = Launcher.newLevel();
            level.setBlockAndUpdate(POS, block.defaultBlockState().setValue(LiquidBlock.LEVEL, 3));
            Player player = player(level);
            level.tick();
            assertEquals(20F - hurt, player.getHealth(), block.toString());
        });
    }

    @Test
    void nitroglycerinExplodesOnlyBesideFireOrLava() {
        // Stone is the control and must not set the liquid off.
        for (Block neighbour : new Block[] {Blocks.FIRE, Blocks.SOUL_FIRE, Blocks.LAVA, Blocks.STONE}) {
            ServerLevel level = Launcher.newLevel();
            level.setBlockAndUpdate(POS, ChemistryContent.NITROGLYCERIN.get().defaultBlockState());
            level.setBlockAndUpdate(POS.north(), neighbour.defaultBlockState());
            // After one random tick, each fire source gives exactly one explosion and removes the
            // nitroglycerin.
            level.getBlockState(POS).randomTick(level, POS, level.random);
            boolean fire = neighbour != Blocks.STONE;
            assertEquals(fire ? 1 : 0, level.explosions.size(), neighbour.toString());
            assertEquals(fire, !level.getBlockState(POS).is(ChemistryContent.NITROGLYCERIN.get()));
        }
    }

    @Test
    void bottlesAreDrunkLeavingGlassBottlesAndSodaWaterFeeds() {
        ServerLevel level = Launcher.newLevel();
        Player player = player(level);
        // Carbonated water is drunk within 32 ticks, leaving a glass bottle and food unchanged at
        // 10.
        player.getFoodData().setFoodLevel(10);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ChemistryContent.CARBONATED_WATER_BOTTLE.get()));
        Interact.use(player, level, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 32; i++) level.tick();
        assertTrue(player.getMainHandItem().is(Items.GLASS_BOTTLE));
        assertEquals(10, player.getFoodData().getFoodLevel());

        player.getFoodData().setFoodLevel(20);
        // Food is full when drinking starts, so the use must not depend on hunger. It is then
        // lowered to 10 so the one bottle drunk shows as 12.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ChemistryContent.SODA_WATER_BOTTLE.get(), 2));
        Interact.use(player, level, InteractionHand.MAIN_HAND);
        player.getFoodData().setFoodLevel(10);
        for (int i = 0; i < 40; i++) level.tick();
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(12, player.getFoodData().getFoodLevel());
        // With one bottle still held, the empty glass bottle goes into the inventory.
        assertTrue(player.getInventory().contains(new ItemStack(Items.GLASS_BOTTLE)));
    }
}
