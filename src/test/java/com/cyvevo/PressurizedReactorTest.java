/*
 * Drives the pressurized reactor and the fractionating column in a new server level through a
 * simulated player. A lid used on a filled basin turns it into the reactor, which builds pressure
 * while it turns, makes ammonia from nitrogen and hydrogen, and turns back into a basin when the
 * lid comes off. Helpers build and lid a basin, load single NBT values, sum a fluid across tanks,
 * and read goggle lines and closed fluid sides. The tests also cover fill caps, drain order,
 * pressure decay, legacy saved data, wrench ports, the column's heating and the display-link
 * source.
 */
package com.cyvevo;

import static net.minecraft.core.Direction.*;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lightning.northstar.content.NorthstarFluids;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlock;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkBlockEntity;
import com.simibubi.create.content.redstone.displayLink.DisplayLinkContext;
import com.simibubi.create.content.trains.display.FlapDisplayBlockEntity;
import com.simibubi.create.content.trains.display.FlapDisplayLayout;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import standin.Interact;
import standin.Launcher;

class PressurizedReactorTest {
    /**
     * Every test builds at this one position; JUnit creates a new instance for each test method,
     * so each test gets its own level and player.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    ServerLevel level = Launcher.newLevel();
    Player player = new Player(level);
    /**
     * The nitrogen and hydrogen inputs and the ammonia product that most tests feed or measure.
     */
    Fluid n2 = ChemistryFluids.NITROGEN.get(), h2 = NorthstarFluids.HYDROGEN.getSource(), nh3 = ChemistryFluids.AMMONIA.get();

    static FluidStack fs(Fluid f, int mb) { return new FluidStack(f, mb); }

    /**
     * Text of the last message sent to the player, which lid and wrench actions are checked
     * against.
     */
    String msg() { return player.getLastClientMessage().getString(); }

    void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }

    void hold(ItemStack stack) { player.setItemInHand(InteractionHand.MAIN_HAND, stack); }

    /**
     * Sets a basin at POS, fills its input tank with each stack, then uses a stack of two lids on
     * its top face. It returns the process machine that results, or null when the lid was refused,
     * so callers test refusal with assertNull. Tests that place and fill a basin first expect
     * those contents to survive, so setting the same basin state again must not replace the block
     * entity.
     */
    ProcessMachineBlockEntity reactor(FluidStack... fluids) {
        level.setBlock(POS, AllBlocks.BASIN.get().defaultBlockState(), 3);
        for (FluidStack f : fluids) ((BasinBlockEntity) level.getBlockEntity(POS)).inputTank.getCapability().fill(f, EXECUTE);
        hold(new ItemStack(ChemistryContent.PRESSURE_REACTOR_LID.get(), 2));
        // A successful assembly uses up one lid, except in instant-build mode.
        Interact.useItemOn(player, level, POS, UP);
        return level.getBlockEntity(POS) instanceof ProcessMachineBlockEntity r ? r : null;
    }

    /**
     * Loads a tag holding only this key, so a test can set a saved value such as pressure without
     * running the machine up to it.
     */
    void load(ProcessMachineBlockEntity r, String key, int value) {
        CompoundTag tag = new CompoundTag();
        tag.putInt(key, value);
        r.loadWithComponents(tag, level.registryAccess());
    }

    /**
     * Sums fluid f over all tanks of the handler, so the result does not depend on which tank the
     * fluid landed in.
     */
    static int amt(IFluidHandler h, Fluid f) {
        int sum = 0;
        for (int t = 0; t < h.getTanks(); t++) if (h.getFluidInTank(t).getFluid() == f) sum += h.getFluidInTank(t).getAmount();
        return sum;
    }

    /**
     * Non-sneaking goggle tooltip joined as one list string, used for contains checks.
     */
    static String goggles(ProcessMachineBlockEntity be) {
        List<Component> lines = new ArrayList<>();
        be.addToGoggleTooltip(lines, false);
        return lines.stream().map(Component::getString).toList().toString();
    }

    /**
     * Lists, in Direction.values() order (down, up, north, south, west, east), the sides on which
     * the block exposes no fluid handler.
     */
    String closedSides() {
        return List.of(Direction.values()).stream()
                .filter(d -> level.getCapability(Capabilities.FluidHandler.BLOCK, POS, d) == null).toList().toString();
    }

    @Test
    void lidMakesReactorThatPressurizesMakesAmmoniaAndOpensWithABlast() {
        // Three iron ingots are put in the basin first; reactor() keeps them, and they must come
        // back when the lid is removed.
        level.setBlock(POS, AllBlocks.BASIN.get().defaultBlockState(), 3);
        ((BasinBlockEntity) level.getBlockEntity(POS)).inputInventory.setStackInSlot(0, new ItemStack(Items.IRON_INGOT, 3));
        // 1000 mB of each input, the most one fluid may hold.
        var r = reactor(fs(n2, 1000), fs(h2, 1000));
        // Facing follows the player's rotation: the default gives north, and yaw 90 gives east in
        // a later test.
        assertEquals(NORTH, level.getBlockState(POS).getValue(PressurizedReactorBlock.FACING));
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals("Pressurized Reactor assembled", msg());
        // The handler seen from the top face after assembly.
        var top = level.getCapability(Capabilities.FluidHandler.BLOCK, POS, UP);
        r.setSpeed(128);
        // Timing at 128 rpm from zero pressure: 79% after 319 ticks, no ammonia through tick 518,
        // then 1000 mB at once on tick 519.
        tick(319);
        assertEquals(79, r.storedPressurePercent());
        tick(199);
        assertEquals(0, amt(top, nh3));
        tick(1);
        assertEquals(1000, amt(top, nh3));
        String text = goggles(r);
        assertTrue(text.contains("Pressure ready") && text.contains("Pressure: 100%") && text.contains("Ammonia"));

        // The player is put into the world just south of and above the reactor, so the blast
        // released on opening can hit it.
        player.setPos(0.5, 65, 1.5);
        level.addFreshEntity(player);
        // Stone east of the reactor must still stand after the release, so the blast hurts the
        // player but breaks no block.
        level.setBlock(POS.east(), Blocks.STONE.defaultBlockState(), 3);
        // The last lid is moved to slot 1 and the hand emptied; opening with an empty hand returns
        // the lid there, so slot 1 ends with two.
        player.getInventory().setItem(1, player.getMainHandItem());
        hold(ItemStack.EMPTY);
        Interact.useItemOn(player, level, POS, UP);
        assertEquals("Reactor lid removed", msg());
        // The block is a basin again and holds the ammonia and the original ingots.
        var basin = (BasinBlockEntity) level.getBlockEntity(POS);
        assertEquals(1000, amt(basin.inputTank.getCapability(), nh3));
        assertEquals(3, basin.inputInventory.getStackInSlot(0).getCount());
        assertEquals(2, player.getInventory().getItem(1).getCount());
        assertEquals("northstar_chemistry.pressure_release", player.getLastDamageSource().getMsgId());
        assertEquals(Blocks.STONE, level.getBlockState(POS.east()).getBlock());
    }

    @Test
    void lidRefusesOverTwoFluidsOrOver1000OfOneAndFillIsCappedPerFluid() {
        level.setBlock(POS, AllBlocks.BASIN.get().defaultBlockState(), 3);
        var basin = (BasinBlockEntity) level.getBlockEntity(POS);
        // The basin's tank at index 1 of getTanks() is given 600 mB nitrogen, so adding 600 more
        // makes 1200 of one fluid, over the 1000 limit, and the lid is refused and kept.
        basin.getTanks().get(1).getTanks()[0].setFluid(fs(n2, 600));
        assertNull(reactor(fs(n2, 600)));
        assertTrue(msg().startsWith("The lid does not fit"));
        assertEquals(2, player.getMainHandItem().getCount());
        // With ammonia in that tank and hydrogen added to the inputs that still hold nitrogen,
        // three distinct fluids are present, so the lid is refused again.
        basin.getTanks().get(1).getTanks()[0].setFluid(fs(nh3, 10));
        assertNull(reactor(fs(h2, 100)));

        // Clearing to air makes reactor() place a new, empty basin.
        level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);
        // In instant-build mode the lid is not used up, as the count of two shows.
        player.getAbilities().instabuild = true;
        var f = reactor(fs(n2, 700)).fluidHandler();
        assertEquals(2, player.getMainHandItem().getCount());
        // Fill is capped at 1000 mB per fluid: with 700 held, an offer of 500 takes only 300,
        // while a second fluid still takes its full 1000.
        assertEquals(300, f.fill(fs(n2, 500), EXECUTE));
        assertEquals(1000, f.fill(fs(h2, 1000), EXECUTE));
    }

    @Test
    void ammoniaRunsInTenthAndHundredthBatchesAndThreeFluidsBlockOpening() {
        var r = reactor(fs(n2, 100), fs(h2, 100));
        // Pressure starts at 800 so batch timing is measured without the run-up.
        load(r, "PressureLevel", 800);
        r.setSpeed(128);
        var f = r.fluidHandler();
        // With 100 mB of each input, 100 mB of ammonia appears after exactly 80 ticks and none
        // before.
        tick(79);
        assertEquals(0, amt(f, nh3));
        tick(1);
        assertEquals(100, amt(f, nh3));
        // Another 20 mB of each input adds 10 mB of ammonia after exactly 20 ticks.
        f.fill(fs(n2, 20), EXECUTE);
        f.fill(fs(h2, 20), EXECUTE);
        tick(19);
        assertEquals(100, amt(f, nh3));
        tick(1);
        assertEquals(110, amt(f, nh3));

        // Stopped, a sneaking wrench tries to open the reactor; with three fluids inside, removal
        // is refused and the block entity and its ammonia stay.
        r.setSpeed(0);
        player.setShiftKeyDown(true);
        hold(new ItemStack(AllItems.WRENCH.get()));
        Interact.useItemOn(player, level, POS, NORTH);
        assertTrue(msg().startsWith("The lid cannot be removed"));
        assertSame(r, level.getBlockEntity(POS));
        assertEquals(110, amt(f, nh3));
    }

    @Test
    void wrenchTogglesPortsByFacingAndSneakWrenchOpensWithoutBlast() {
        // Yaw 90 makes the reactor face east, and port toggling depends on that facing.
        player.setYRot(90);
        reactor(fs(n2, 500));
        assertEquals(EAST, level.getBlockState(POS).getValue(PressurizedReactorBlock.FACING));
        hold(new ItemStack(AllItems.WRENCH.get()));
        // Wrenching east, the facing side, closes nothing; closing north also clears LEFT_OPEN.
        for (var side : List.of(NORTH, EAST, DOWN)) Interact.useItemOn(player, level, POS, side);
        assertEquals("[down, north]", closedSides());
        assertFalse(level.getBlockState(POS).getValue(PressurizedReactorBlock.LEFT_OPEN));
        for (var side : List.of(WEST, SOUTH, UP)) Interact.useItemOn(player, level, POS, side);
        // Every side except east ends up closed.
        assertEquals("[down, up, north, south, west]", closedSides());

        // A sneaking wrench removes the lid with no explosion, unlike the empty-hand removal, and
        // the nitrogen goes back into the basin.
        player.setShiftKeyDown(true);
        Interact.useItemOn(player, level, POS, SOUTH);
        assertEquals("Reactor lid removed", msg());
        assertEquals(500, amt(((BasinBlockEntity) level.getBlockEntity(POS)).inputTank.getCapability(), n2));
        assertTrue(level.explosions.isEmpty());
    }

    @Test
    void drainTakesOutputsFirstAndKeepsItsCursorOnAPartlyDrainedTank() {
        var r = reactor(fs(n2, 200), fs(h2, 200));
        load(r, "PressureLevel", 800);
        r.setSpeed(128);
        // At pressure 800 with 200 mB of each input, 80 ticks make a 100 mB batch of ammonia.
        tick(80);
        r.setSpeed(0);
        var f = r.fluidHandler();
        // Drain by amount takes the ammonia output first: 50, then only the remaining 50 of that
        // tank although 100 were asked.
        assertEquals(50, f.drain(50, EXECUTE).getAmount());
        assertEquals(50, f.drain(100, EXECUTE).getAmount());
        // A drain for a named fluid takes 30 mB of nitrogen. The cursor stays on that partly
        // drained tank, so the next drain by amount returns its last 70 mB, and only then does
        // hydrogen come out.
        assertEquals(30, f.drain(fs(n2, 30), EXECUTE).getAmount());
        assertEquals(70, f.drain(500, EXECUTE).getAmount());
        assertEquals(h2, f.drain(10, EXECUTE).getFluid());
    }

    @Test
    void stoppedPressureHoldsSixtyTicksThenDecaysAndLegacyKpaIsRead() {
        // An empty reactor is enough here, because pressure is set directly.
        var r = reactor();
        // The legacy PressureKpa key is still read: 1280 reads back as 80%.
        load(r, "PressureKpa", 1280);
        assertEquals(80, r.storedPressurePercent());
        // While stopped, pressure holds through the first 60 ticks and then falls: 44% at tick 64,
        // 43% at tick 65, 42% at tick 70.
        load(r, "PressureLevel", 437);
        tick(60);
        // The first display line reads as holding during the delay and as decompressing once the
        // value drops.
        assertEquals("Holding pressure", r.getPressurizedReactorDisplayText().getFirst().getString());
        tick(4);
        assertEquals(44, r.storedPressurePercent());
        tick(1);
        assertEquals(43, r.storedPressurePercent());
        assertEquals("Decompressing", r.getPressurizedReactorDisplayText().getFirst().getString());
        tick(5);
        assertEquals(42, r.storedPressurePercent());
    }

    @Test
    void fractionatingColumnWarmsOverAKindledBurnerAndRunsFrom32Rpm() {
        // A kindled blaze burner under the column supplies the heat.
        level.setBlock(POS.below(), AllBlocks.BLAZE_BURNER.get().defaultBlockState()
                .setValue(BlazeBurnerBlock.HEAT_LEVEL, BlazeBurnerBlock.HeatLevel.KINDLED), 3);
        level.setBlock(POS, ChemistryContent.FRACTIONATING_COLUMN.get().defaultBlockState(), 3);
        var c = (ProcessMachineBlockEntity) level.getBlockEntity(POS);
        var f = level.getCapability(Capabilities.FluidHandler.BLOCK, POS, UP);
        f.fill(fs(ChemistryFluids.NITROGEN_DIOXIDE.get(), 1000), EXECUTE);
        // At 31 rpm the column warms (78°C of 80°C after 29 ticks), but 200 more ticks make no
        // nitrogen, so 32 rpm is the least that runs.
        c.setSpeed(31);
        tick(29);
        assertTrue(goggles(c).contains("Temperature: 78°C / 80°C"));
        tick(200);
        assertEquals(0, amt(f, n2));
        // At 32 rpm the first batch comes after exactly 100 ticks: 250 mB of nitrogen made and 500
        // mB of the 1000 mB nitrogen dioxide left.
        c.setSpeed(32);
        tick(99);
        assertEquals(0, amt(f, n2));
        tick(1);
        assertEquals(250, amt(f, n2));
        assertEquals(500, amt(f, ChemistryFluids.NITROGEN_DIOXIDE.get()));
    }

    @Test
    void displaySourceGivesSevenViewsAndLaysOutFlapGauges() {
        reactor(fs(n2, 1000), fs(h2, 1000));
        level.setBlock(POS.north(), AllBlocks.DISPLAY_LINK.get().defaultBlockState().setValue(DisplayLinkBlock.FACING, NORTH), 3);
        // The display link on the reactor's north side supplies the context for every source call.
        var ctx = new DisplayLinkContext(level, (DisplayLinkBlockEntity) level.getBlockEntity(POS.north()));
        var src = DisplaySource.getAll(level, POS).getFirst();
        String views = "";
        // Each view mode 0 to 7 is summarised as its line count, the first two characters of its
        // first line and the first character of its stripped last line; mode 7 gives the same as
        // mode 6.
        for (int m = 0; m < 8; m++) {
            ctx.sourceConfig().putInt("ViewMode", m);
            var lines = src.provideText(ctx, null);
            views += lines.size() + lines.getFirst().getString().substring(0, 2) + lines.getLast().getString().strip().charAt(0);
        }
        assertEquals("13NoH3No|5PrS3CoH9NoS7NoH9PrH9PrH", views);
        // A flap display four cells wide is the target of the layout calls.
        var display = new FlapDisplayBlockEntity(null, POS.above(), Blocks.STONE.defaultBlockState());
        display.xSize = 4;
        ctx.sourceConfig().putInt("ViewMode", 0);
        // In view 0 the second cell of row 2 is a ten-character bar, and row 7 has four cells.
        var flap = src.provideFlapDisplayText(ctx, null);
        assertEquals("\u2592".repeat(10), flap.get(2).get(1).getString());
        assertEquals(4, flap.get(7).size());
        String got = "";
        for (int[] c : new int[][] {{0, 2}, {0, 7}, {0, 11}, {0, 10}, {2, 3}, {3, 1}, {3, 0}, {5, 5}, {5, 4}, {6, 7}, {1, 7}}) {
            ctx.sourceConfig().putInt("ViewMode", c[0]);
            var layout = new FlapDisplayLayout(16);
            src.loadFlapDisplayLayout(ctx, display, layout, c[1]);
            got += layout.isLayout("Default") ? "D" : layout.getSections().stream().map(x -> (int) x.getSize()).toList();
        }
        assertEquals("[7, 90, 15][7, 90, 7, 8][112]D[7, 90, 7, 8][112]D[112]D[112]D", got);
    }
}
