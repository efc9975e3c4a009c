/*
 * Builds mechanical bearing contraptions that carry Basins and checks centrifuge processing, the
 * goggled report on the bearing and the assembly rules of CentrifugeAssembly. rig builds and
 * assembles a rig on a fresh level. The basin, items, put and count helpers reach into the moving
 * contraption's actors by local position, reading or replacing each Basin's saved inventory by
 * key. Processing is observed by ticking the level and counting the cardboard left in input slot
 * 0. inspect instead builds a contraption by hand, so the rules can be checked without a level.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvevo.CentrifugeAssembly.Status;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.contraptions.bearing.BearingContraption;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlock;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.basin.BasinMovementBehaviour;

import java.util.List;

import org.apache.commons.lang3.tuple.MutablePair;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import standin.Interact;
import standin.Launcher;

/** Job 5: basins on a turning vertical bearing centrifuge their items; goggles report the assembly. */
class CentrifugeTest {
    /**
     * The anchor sits one block in the facing direction, so with an upward bearing a Basin at
     * local (2,0,0) ends up at BEARING.offset(2,1,0) after disassembly.
     */
    private static final BlockPos BEARING = new BlockPos(0, 64, 0);

    /** A bearing facing {@code facing} at {@code rpm}, basins (x,y,z triples from the anchor) joined to it by stone,
     * each holding {@code count} impregnated cardboard; assembled. */
    private static MechanicalBearingBlockEntity rig(Direction facing, float rpm, int count, int... offsets) {
        ServerLevel level = Launcher.newLevel();
        level.setBlock(BEARING, AllBlocks.MECHANICAL_BEARING.get().defaultBlockState()
                .setValue(MechanicalBearingBlock.FACING, facing), 3);
        BlockPos anchor = BEARING.relative(facing);
        level.setBlock(anchor, Blocks.STONE.defaultBlockState(), 3);
        // Each triple is laid as a straight stone path of Manhattan length n from the anchor. With
        // integer division, the offset (0,0,3) puts stone at (0,0,1) and (0,0,2) and the Basin at
        // (0,0,3), so each Basin is joined to the anchor.
        for (int i = 0; i < offsets.length; i += 3) {
            int x = offsets[i], y = offsets[i + 1], z = offsets[i + 2], n = Math.abs(x) + Math.abs(y) + Math.abs(z);
            for (int t = 1; t < n; t++)
                level.setBlock(anchor.offset(x * t / n, y * t / n, z * t / n), Blocks.STONE.defaultBlockState(), 3);
            level.setBlock(anchor.offset(x, y, z), AllBlocks.BASIN.get().defaultBlockState(), 3);
            ((BasinBlockEntity) level.getBlockEntity(anchor.offset(x, y, z))).inputInventory
                    .setStackInSlot(0, new ItemStack(ChemistryContent.IMPREGNATED_CARDBOARD.get(), count));
        }
        MechanicalBearingBlockEntity bearing = (MechanicalBearingBlockEntity) level.getBlockEntity(BEARING);
        // Speed is set before assembling, so the contraption starts turning at the requested RPM.
        bearing.setSpeed(rpm);
        bearing.assemble();
        return bearing;
    }

    private static void tick(MechanicalBearingBlockEntity bearing, int ticks) {
        for (int i = 0; i < ticks; i++) bearing.getLevel().tick();
    }

    /**
     * Matches actors by local position with y 0, which is the Basins' level relative to the anchor
     * in every rig here. It throws if no actor is there.
     */
    private static MovementContext basin(MechanicalBearingBlockEntity bearing, int x, int z) {
        return bearing.getMovedContraption().getContraption().getActors().stream()
                .filter(actor -> actor.getLeft().equals(new BlockPos(x, 0, z))).findFirst().orElseThrow().getRight();
    }

    /**
     * Reads the inventory through the movement behaviour, so it sees the state kept in the moving
     * context rather than in a block entity.
     */
    private static ItemStackHandler items(MovementContext basin, String key) {
        return new BasinMovementBehaviour().getOrReadInventory(basin).get(key);
    }

    /**
     * Overwrites the whole inventory under the key with a 9-slot handler. Its first slots hold
     * count items each and the rest stay empty.
     */
    private static void put(MovementContext basin, String key, Item item, int count, int slots) {
        ItemStackHandler handler = new ItemStackHandler(9);
        for (int slot = 0; slot < slots; slot++) handler.setStackInSlot(slot, new ItemStack(item, count));
        basin.blockEntityData.put(key, handler.serializeNBT(basin.world.registryAccess()));
    }

    private static int count(MovementContext basin) {
        return items(basin, "InputItems").getStackInSlot(0).getCount();
    }

    @Test
    void basinsOnAFastVerticalBearingCentrifugeTheirInputs() {
        // Two Basins sit at radius 2 on 128 RPM. Nothing happens for 99 ticks and the batch
        // completes on tick 100, taking two cardboard and leaving one. Back in the world, each
        // Basin then holds one synthetic fiber in output slot 0 and two plastic in slot 1.
        MechanicalBearingBlockEntity bearing = rig(Direction.UP, 128, 3, 2, 0, 0, -2, 0, 0);
        tick(bearing, 99);
        assertEquals(3, count(basin(bearing, 2, 0)));
        tick(bearing, 1);
        bearing.disassemble();
        for (BlockPos pos : List.of(BEARING.offset(2, 1, 0), BEARING.offset(-2, 1, 0))) {
            BasinBlockEntity basin = (BasinBlockEntity) bearing.getLevel().getBlockEntity(pos);
            assertEquals(1, basin.getInputInventory().getStackInSlot(0).getCount());
            ItemStack first = basin.getOutputInventory().getStackInSlot(0), second = basin.getOutputInventory().getStackInSlot(1);
            assertEquals(List.of(ChemistryContent.SYNTHETIC_FIBER.get(), 1, ChemistryContent.PLASTIC.get(), 2),
                    List.of(first.getItem(), first.getCount(), second.getItem(), second.getCount()));
        }

        // 127.6 RPM is just under the 128 threshold, so 300 ticks change nothing, even though the
        // report rounds it to 128.
        MechanicalBearingBlockEntity slow = rig(Direction.UP, 127.6F, 2, 1, 0, 0, -1, 0, 0);
        tick(slow, 300);
        assertEquals(2, count(basin(slow, 1, 0)));
        assertEquals(2, count(basin(slow, -1, 0)));

        // radius 4 (x1.5) at -512 rpm (capped x2): 3 per tick, done on the 34th tick, in all four basins
        MechanicalBearingBlockEntity fast = rig(Direction.UP, -512, 2, 4, 0, 0, -4, 0, 0, 0, 0, 4, 0, 0, -4);
        // At 128 RPM and radius 2 a batch takes 100 ticks; at three times that pace it needs 34
        // ticks, so after 33 the count is unchanged.
        tick(fast, 33);
        assertEquals(2, count(basin(fast, 0, -4)));
        tick(fast, 1);
        for (int[] xz : new int[][] {{4, 0}, {-4, 0}, {0, 4}, {0, -4}})
            assertEquals(0, count(basin(fast, xz[0], xz[1])));
    }

    @Test
    void eachBasinMatchesTheRecipeOnItsOwnItems() {
        // Four Basins on a downward bearing, each first given two cardboard, then altered. One
        // gets a single cardboard, full gets nine stacks of 64 sand in its outputs, spread gets
        // one cardboard in each of two slots, and the Basin at (-2,0) keeps its two.
        MechanicalBearingBlockEntity bearing = rig(Direction.DOWN, 128, 2, 2, 0, 0, -2, 0, 0, 0, 0, 2, 0, 0, -2);
        MovementContext one = basin(bearing, 2, 0), full = basin(bearing, 0, 2), spread = basin(bearing, 0, -2);
        put(one, "InputItems", ChemistryContent.IMPREGNATED_CARDBOARD.get(), 1, 1);
        put(full, "OutputItems", Items.SAND, 64, 9);
        put(spread, "InputItems", ChemistryContent.IMPREGNATED_CARDBOARD.get(), 1, 2);
        // After one batch time only Basins with two cardboard and room for output finish. The
        // single cardboard stays, the full Basin keeps both cardboard and its sand, and the split
        // pair is used up together into one output.
        tick(bearing, 100);
        assertEquals(0, count(basin(bearing, -2, 0)));
        assertEquals(1, count(one));
        assertEquals(2, count(full));
        assertEquals(Items.SAND, items(full, "OutputItems").getStackInSlot(0).getItem());
        assertEquals(List.of(0, 0), List.of(count(spread), items(spread, "InputItems").getStackInSlot(1).getCount()));
        assertEquals(1, items(spread, "OutputItems").getStackInSlot(0).getCount());
        assertTrue(items(one, "OutputItems").getStackInSlot(0).isEmpty());
    }

    /**
     * Right-clicks the top of the bearing with an empty hand and returns the reply; without
     * goggles there is none.
     */
    private static String report(MechanicalBearingBlockEntity bearing, boolean goggles) {
        Player player = new Player(bearing.getLevel());
        if (goggles) player.setItemSlot(EquipmentSlot.HEAD, AllItems.GOGGLES.asStack());
        Interact.useItemOn(player, bearing.getLevel(), BEARING, Direction.UP);
        Component message = player.getLastClientMessage();
        return message == null ? null : message.getString();
    }

    @Test
    void goggledClickOnTheBearingReportsTheAssembly() {
        // The shown speed matches 1.25 for radius 3 times 192 / 128 = 1.5, giving 1.875, printed
        // as x1.88.
        assertEquals("Centrifuge: 2 Basins, radius 3, 192 RPM, speed x1.88",
                report(rig(Direction.UP, 192, 2, 0, 0, 3, 0, 0, -3), true));
        // 100 RPM is refused with the threshold shown. 127.6 is rounded to 128 in the message yet
        // is still too slow.
        assertEquals("Centrifuge too slow: 100 RPM, needs 128 RPM", report(rig(Direction.UP, 100, 2, 2, 0, 0, -2, 0, 0), true));
        assertEquals("Centrifuge too slow: 128 RPM, needs 128 RPM", report(rig(Direction.UP, 127.6F, 2, 2, 0, 0, -2, 0, 0), true));
        assertNull(report(rig(Direction.UP, 192, 2, 2, 0, 0, -2, 0, 0), false));
        // Three Basins, an east-facing bearing, unequal radii and Basins at right angles each give
        // their own message.
        assertEquals("A centrifuge needs two or four Basins", report(rig(Direction.UP, 192, 2, 2, 0, 0, -2, 0, 0, 0, 0, 2), true));
        assertEquals("The bearing must face up or down", report(rig(Direction.EAST, 192, 2, 0, 0, 2, 0, 0, -2), true));
        assertEquals("All Basins must be the same distance from the centre", report(rig(Direction.UP, 192, 2, 2, 0, 0, -3, 0, 0), true));
        assertEquals("Basins must be placed opposite each other", report(rig(Direction.UP, 192, 2, 2, 0, 0, 0, 0, 2), true));
        // After disassembly the bearing has no contraption, which is reported separately.
        MechanicalBearingBlockEntity stopped = rig(Direction.UP, 192, 2, 2, 0, 0, -2, 0, 0);
        stopped.disassemble();
        assertEquals("The bearing is not turning a contraption", report(stopped, true));
        // Every status except VALID must have a translation under the centrifuge key, checked by
        // the translated text differing from the key itself.
        for (Status status : Status.values()) {
            String key = "gui.northstar_chemistry.centrifuge." + status.name().toLowerCase();
            if (status != Status.VALID) assertNotEquals(key, Component.translatable(key).getString());
        }
    }

    /** A contraption with a non-basin actor on the anchor and basins at the x,y,z triples, inspected. */
    private static CentrifugeAssembly.Result inspect(Direction facing, int... offsets) {
        // The stone actor at the origin is not a Basin, so inspect has to skip it. This
        // contraption needs no level.
        BearingContraption contraption = new BearingContraption(facing);
        contraption.getActors().add(MutablePair.of(BlockPos.ZERO,
                new MovementContext(null, Blocks.STONE.defaultBlockState(), BlockPos.ZERO, null, contraption)));
        BlockState basin = AllBlocks.BASIN.get().defaultBlockState();
        for (int i = 0; i < offsets.length; i += 3) {
            BlockPos pos = new BlockPos(offsets[i], offsets[i + 1], offsets[i + 2]);
            contraption.getActors().add(MutablePair.of(pos, new MovementContext(null, basin, pos, null, contraption)));
        }
        return CentrifugeAssembly.inspect(contraption);
    }

    private static void assertResult(Status status, int radius, CentrifugeAssembly.Result result) {
        assertEquals(List.of(status, radius), List.of(result.status(), result.radius()));
    }

    @Test
    void assemblyRulesStatusesOrderAndRadiusMultipliers() {
        // Four Basins at radius 3 are valid. The result lists them sorted by x and then by z, and
        // the first, (-3,0,0), is the coordinator.
        CentrifugeAssembly.Result four = inspect(Direction.UP, 3, 0, 0, 0, 0, 3, -3, 0, 0, 0, 0, -3);
        assertResult(Status.VALID, 3, four);
        assertEquals(List.of(new BlockPos(-3, 0, 0), new BlockPos(0, 0, -3), new BlockPos(0, 0, 3), new BlockPos(3, 0, 0)),
                four.basins().stream().map(context -> context.localPos).toList());
        assertEquals(new BlockPos(-3, 0, 0), four.coordinator().localPos);
        assertResult(Status.VALID, 1, inspect(Direction.DOWN, 0, 0, 1, 0, 0, -1));
        // Each failing layout breaks one rule. Only the radius failures report a radius: 5 when
        // out of range, 3 for the pair at 2 and 3, and 2 for the right-angle pair.
        assertResult(Status.HORIZONTAL_BEARING, 0, inspect(Direction.NORTH, 2, 0, 0, -2, 0, 0));
        assertResult(Status.WRONG_BASIN_COUNT, 0, inspect(Direction.UP, 2, 0, 0));
        assertResult(Status.WRONG_BASIN_COUNT, 0, inspect(Direction.UP, 2, 0, 0, -2, 0, 0, 0, 0, 2));
        // A Basin directly over the anchor gives ON_CENTRE even though its height also differs
        // from the other Basin, so that check is made first.
        assertResult(Status.ON_CENTRE, 0, inspect(Direction.UP, 0, 1, 0, 2, 0, 0));
        assertResult(Status.DIFFERENT_HEIGHTS, 0, inspect(Direction.UP, 2, 0, 0, -2, 1, 0));
        // A diagonal but opposite pair at equal height fails only on direction.
        assertResult(Status.NOT_CARDINAL, 0, inspect(Direction.UP, 2, 0, 2, -2, 0, -2));
        assertResult(Status.RADIUS_OUT_OF_RANGE, 5, inspect(Direction.UP, 5, 0, 0, -5, 0, 0));
        assertResult(Status.DIFFERENT_RADII, 3, inspect(Direction.UP, 2, 0, 0, -3, 0, 0));
        assertResult(Status.UNBALANCED, 2, inspect(Direction.UP, 2, 0, 0, 0, 0, 2));
        // With no Basins there is no coordinator.
        assertNull(inspect(Direction.UP).coordinator());
        // Radii 0 and 5 give 0, and radii 1 to 4 scale by 0.75, 1, 1.25 and 1.5.
        float[] multipliers = {0, 0.75F, 1, 1.25F, 1.5F, 0};
        for (int radius = 0; radius < multipliers.length; radius++)
            assertEquals(multipliers[radius], CentrifugeAssembly.radiusMultiplier(radius));
    }
}
