/*
 * Tests the explosives end to end: crafting dyn from dynamite sticks, placing and lighting it,
 * priming it by dispenser or physics collision, saving primed entities, and throwing or dispensing
 * dynamite and pressure bottles. Every test builds its own stone slab level, so explosion lists
 * and entities never carry over between cases. The helpers are used in a fixed order: build the
 * level, spawn a player or fire a dispenser, tick with ticksToBlast, then inspect the most recent
 * explosion with blast. Expected dyn radii fit 4 × charge − 12, with charge held between 5 and 15:
 * charge 7 gives 16, and 99 gives 48.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.sable.api.physics.callback.BlockSubLevelCollisionCallback;
import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.AABB;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import standin.Interact;
import standin.Launcher;

class ExplosivesTest {
    /**
     * Air cell right above the stone surface at the origin, where placed and dispensed dyn sit.
     */
    private static final BlockPos UP1 = new BlockPos(0, 1, 0);

    private static ServerLevel level() {
        ServerLevel level = Launcher.newLevel();
        // Stone fills y −2 to 0 over x and z from −6 to 6, so the walkable surface is at y 1 and
        // blasts have blocks to remove or spare.
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-6, -2, -6), new BlockPos(6, 0, 6))) {
            level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        }
        return level;
    }

    /**
     * xRot is pitch: 0 looks level, and positive values look down (45, 60 and 90 are used below).
     */
    private static Player player(ServerLevel level, ItemStack held, float xRot) {
        Player player = new Player(level);
        player.setPos(0.5, 1, 0.5);
        player.setXRot(xRot);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        level.addFreshEntity(player);
        return player;
    }

    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        // The box spans the full build height and ±99 horizontally, so every entity near the test
        // area is returned.
        return level.getEntitiesOfClass(type, new AABB(-99, -64, -99, 99, 320, 99));
    }

    /**
     * Counts ticks from this call, not from priming, until the level records any explosion, and
     * stops at 200. A result of 200 can therefore also mean no blast happened, and an earlier
     * explosion in the same level makes it return 0.
     */
    private static int ticksToBlast(ServerLevel level) {
        int ticks = 0;
        while (level.explosions.isEmpty() && ticks < 200) {
            level.tick();
            ticks++;
        }
        return ticks;
    }

    private static Explosion blast(ServerLevel level) {
        // Reads the newest recorded explosion, so callers must have ticked until one exists.
        return level.explosions.getLast();
    }

    private static DispenserBlockEntity dispenser(ServerLevel level, BlockPos pos, Direction facing, ItemStack stack) {
        // Fires exactly once through dispenseFrom instead of by redstone, and returns the block
        // entity so callers can check what remains in slot 0.
        level.setBlockAndUpdate(pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, facing));
        DispenserBlockEntity dispenser = (DispenserBlockEntity) level.getBlockEntity(pos);
        dispenser.setItem(0, stack);
        ((DispenserBlock) Blocks.DISPENSER).dispenseFrom(level, level.getBlockState(pos), pos);
        return dispenser;
    }

    private static int craft(ServerLevel level, Item... grid) {
        // Null cells become empty stacks so grids with gaps can be built, and the nine items fill
        // the 3×3 grid row by row. The result is the crafted stack's charge, or −1 when no
        // crafting recipe matches.
        CraftingInput input = CraftingInput.of(3, 3, Arrays.stream(grid).map(i -> i == null ? ItemStack.EMPTY : new ItemStack(i)).toList());
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, input, level)
                .map(holder -> DynBlockItem.chargeOf(holder.value().assemble(input, level.registryAccess()))).orElse(-1);
    }

    @Test
    void dynCraftedWithSummedChargeOnlyFromItsGrid() {
        ServerLevel level = level();
        Item s = ChemistryContent.SHORT_DYNAMITE.get(), d = ChemistryContent.DYNAMITE.get(), l = ChemistryContent.LONG_DYNAMITE.get();
        Item sand = Items.SAND;
        // Dynamite sits in the corners and centre with sand on the edges. Five long sticks give 15
        // and five plain sticks give 10, and 3 short + 2 long giving 9 implies charges of 1, 2 and
        // 3 per stick.
        assertEquals(15, craft(level, l, sand, l, sand, l, sand, l, sand, l));
        assertEquals(9, craft(level, s, sand, l, sand, s, sand, l, sand, s));
        assertEquals(10, craft(level, d, sand, d, sand, d, sand, d, sand, d));
        // The following grids must all fail: sand and sticks swapped, a foreign item on an edge,
        // an empty corner, and a missing bottom row.
        assertEquals(-1, craft(level, sand, l, sand, l, sand, l, sand, l, sand));
        assertEquals(-1, craft(level, l, Items.FLINT_AND_STEEL, l, sand, l, sand, l, sand, l));
        assertEquals(-1, craft(level, l, sand, l, sand, l, sand, l, sand, null));
        assertEquals(-1, craft(level, l, sand, l, sand, l, sand, null, null, null));
    }

    @Test
    void dynPlacedWithChargeLitExplodesByRays() {
        ServerLevel level = level();
        // Using a charge-9 dyn item on the top face of the stone below UP1 places the block there
        // with CHARGE 9.
        Player player = player(level, DynBlockItem.stackWithCharge(9), 0);
        Interact.useItemOn(player, level, UP1.below(), Direction.UP);
        assertEquals(9, level.getBlockState(UP1).getValue(DynBlock.CHARGE));
        // The obsidian is expected to survive, while stone at the origin and at (2,0,−2) is
        // removed even though interactsWithBlocks is false, so block removal comes from the dyn
        // itself.
        level.setBlockAndUpdate(new BlockPos(-3, 1, 0), Blocks.OBSIDIAN.defaultBlockState());
        BlockPos chained = new BlockPos(3, 1, 3);
        // This second dyn should be primed by the first blast rather than destroyed: it becomes a
        // charge-6 entity with a fuse from 10 to 29.
        level.setBlockAndUpdate(chained, ChemistryContent.DYN.get().defaultBlockState().setValue(DynBlock.CHARGE, 6));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT_AND_STEEL));
        // Lighting removes the block and leaves a primed entity with the same charge, owned by the
        // lighter.
        Interact.useItemOn(player, level, UP1, Direction.UP);
        assertTrue(level.getBlockState(UP1).isAir());
        PrimedDynEntity primed = all(level, PrimedDynEntity.class).getFirst();
        assertEquals(9, primed.getCharge());
        assertSame(player, primed.getOwner());
        assertEquals(80, ticksToBlast(level));
        assertEquals(24.0F, blast(level).radius());
        assertFalse(blast(level).interactsWithBlocks());
        assertTrue(level.getBlockState(new BlockPos(0, 0, 0)).isAir());
        assertTrue(level.getBlockState(new BlockPos(2, 0, -2)).isAir());
        assertTrue(level.getBlockState(new BlockPos(-3, 1, 0)).is(Blocks.OBSIDIAN));
        assertTrue(player.getHealth() < 20);
        assertTrue(level.getBlockState(chained).isAir());
        // Once the first entity has exploded, getFirst is expected to return the chained one.
        PrimedDynEntity chain = all(level, PrimedDynEntity.class).getFirst();
        assertEquals(6, chain.getCharge());
        assertTrue(chain.getFuse() >= 10 && chain.getFuse() < 30, "chain fuse " + chain.getFuse());
    }

    @Test
    void dynDispensedAndSableHitPrime() {
        ServerLevel level = level();
        // Two items go in and one is fired, leaving one in the slot.
        DispenserBlockEntity dispenser = dispenser(level, UP1, Direction.UP, DynBlockItem.stackWithCharge(7).copyWithCount(2));
        assertEquals(1, dispenser.getItem(0).getCount());
        PrimedDynEntity primed = all(level, PrimedDynEntity.class).getFirst();
        assertEquals(7, primed.getCharge());
        // The dispenser occupies y 1 to 2, so the entity spawns on its top face.
        assertEquals(2.0, primed.getY());
        assertEquals(80, ticksToBlast(level));
        assertEquals(16.0F, blast(level).radius());

        level = level();
        level.setBlockAndUpdate(UP1, ChemistryContent.DYN.get().defaultBlockState().setValue(DynBlock.CHARGE, 12));
        // The collision callback ignores the stone and handles only the dyn block, priming it with
        // a 4-tick fuse.
        assertFalse(BlockSubLevelCollisionCallback.collide(level, UP1.below(), new Vector3d(0, -1, 0)).handled());
        assertTrue(BlockSubLevelCollisionCallback.collide(level, UP1, new Vector3d(0, -1, 0)).handled());
        assertTrue(level.getBlockState(UP1).isAir());
        assertEquals(12, all(level, PrimedDynEntity.class).getFirst().getCharge());
        assertEquals(4, ticksToBlast(level));
        assertEquals(36.0F, blast(level).radius());
    }

    @Test
    void dynChargeBoundsPowerAndSave() {
        assertEquals(5, DynBlockItem.chargeOf(DynBlockItem.stackWithCharge(3)));
        assertEquals(15, DynBlockItem.chargeOf(DynBlockItem.stackWithCharge(20)));
        assertEquals(15, DynBlockItem.chargeOf(new ItemStack(ChemistryContent.DYN_ITEM.get())));
        // Each pair is a charge and its expected radius, and a fuse of 1 makes a single tick
        // enough: charge 2 reads as 5, which gives 8.
        for (int[] chargePower : new int[][] {{2, 8}, {99, 48}}) {
            ServerLevel level = Launcher.newLevel();
            PrimedDynEntity primed = new PrimedDynEntity(level, 0.5, 1, 0.5, null, chargePower[0]);
            primed.setFuse(1);
            level.addFreshEntity(primed);
            level.tick();
            assertEquals(chargePower[1], blast(level).radius());
        }
        ServerLevel level = Launcher.newLevel();
        PrimedDynEntity primed = new PrimedDynEntity(level, 0.5, 1, 0.5, null, 7);
        primed.setFuse(30);
        // The charge and the fuse survive a save/load round trip. Removing "dyn_charge" afterwards
        // shows that a missing charge loads as 15.
        CompoundTag tag = primed.saveWithoutId(new CompoundTag());
        PrimedDynEntity loaded = new PrimedDynEntity(ChemistryContent.PRIMED_DYN.get(), level);
        loaded.load(tag);
        assertEquals(7, loaded.getCharge());
        assertEquals(30, loaded.getFuse());
        tag.remove("dyn_charge");
        loaded = new PrimedDynEntity(ChemistryContent.PRIMED_DYN.get(), level);
        loaded.load(tag);
        assertEquals(15, loaded.getCharge());
    }

    @Test
    void dynamiteThrownSticksAndExplodesAfterFuse() {
        ServerLevel level = level();
        // The stick is thrown 45° down toward +z, and one of the two is used.
        Player player = player(level, new ItemStack(ChemistryContent.LONG_DYNAMITE.get(), 2), 45);
        Interact.use(player, level, InteractionHand.MAIN_HAND);
        assertEquals(1, player.getMainHandItem().getCount());
        DynamiteProjectile stick = all(level, DynamiteProjectile.class).getFirst();
        for (int i = 0; i < 10; i++) level.tick();
        double y = stick.getY(), z = stick.getZ();
        // After 10 ticks the stick rests 0.02 above the surface at y 1.
        assertEquals(1.02, y, 1e-6);
        assertTrue(z > 1.0, "z " + z);
        CompoundTag tag = stick.saveWithoutId(new CompoundTag());
        for (int i = 0; i < 20; i++) level.tick();
        // Position unchanged over 20 more ticks shows the stick has stuck.
        assertEquals(z, stick.getZ());
        assertEquals(y, stick.getY());
        // 10 + 20 + 50 ticks makes an 80-tick fuse.
        assertEquals(50, ticksToBlast(level));
        assertEquals(6.0F, blast(level).radius());
        assertTrue(level.getBlockState(stick.blockPosition().below()).isAir());

        ServerLevel reloaded = Launcher.newLevel();
        DynamiteProjectile copy = new DynamiteProjectile(ChemistryContent.DYNAMITE_PROJECTILE.get(), reloaded);
        copy.load(tag);
        reloaded.addFreshEntity(copy);
        // The tag was saved 10 ticks in, so 70 ticks remain, which shows that the elapsed fuse is
        // saved.
        assertEquals(70, ticksToBlast(reloaded));
        assertEquals(6.0F, blast(reloaded).radius());
    }

    @Test
    void dynamiteDispensedWithItsSizeStrength() {
        ServerLevel level = level();
        // Facing down from y 3, the short stick heads toward the origin, and the blast radius of 2
        // clears the block there.
        dispenser(level, new BlockPos(0, 3, 0), Direction.DOWN, new ItemStack(ChemistryContent.SHORT_DYNAMITE.get()));
        assertEquals(80, ticksToBlast(level));
        assertEquals(2.0F, blast(level).radius());
        assertTrue(level.getBlockState(BlockPos.ZERO).isAir());
    }

    @Test
    void pressureBottleThrownBurstsWithoutBreakingBlocks() {
        ServerLevel level = level();
        // The thrower is aimed 60° down, and the victim stands two blocks toward +z.
        Player player = player(level, PressureBottleItem.stackWithCharge(3), 60);
        Player victim = new Player(level);
        victim.setPos(0.5, 1, 2.5);
        level.addFreshEntity(victim);
        Interact.use(player, level, InteractionHand.MAIN_HAND);
        assertTrue(ticksToBlast(level) < 10);
        assertEquals(2.40F, blast(level).radius());
        assertFalse(blast(level).interactsWithBlocks());
        assertTrue(victim.getHealth() < 20);
        assertEquals("northstar_chemistry.pressure_release", victim.getLastDamageSource().getMsgId());
        // A burst removes the bottle entity, and the whole top stone layer stays intact.
        assertTrue(all(level, PressureBottleProjectile.class).isEmpty());
        for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-6, 0, -6), new BlockPos(6, 0, 6))) {
            assertTrue(level.getBlockState(pos).is(Blocks.STONE));
        }
    }

    @Test
    void pressureBottleDispensedBlastByCharge() {
        ItemStack plain = new ItemStack(ChemistryContent.PRESSURE_BOTTLE.get());
        List<ItemStack> stacks = List.of(plain, PressureBottleItem.stackWithCharge(2), PressureBottleItem.stackWithCharge(7), PressureBottleItem.stackWithCharge(0));
        // Radii pair with the stacks above: a plain bottle and charge 0 both give 1.25.
        float[] radii = {1.25F, 1.55F, 2.40F, 1.25F};
        for (int i = 0; i < radii.length; i++) {
            ServerLevel level = level();
            dispenser(level, new BlockPos(0, 3, 0), Direction.DOWN, stacks.get(i));
            // The tick count is ignored, and only the radius of the explosion is checked.
            ticksToBlast(level);
            assertEquals(radii[i], blast(level).radius());
        }
    }
}
