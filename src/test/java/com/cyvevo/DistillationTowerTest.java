/*
 * Builds Create fluid tank towers over Blaze Burners and checks the distillation head. The tests
 * cover installing the head, batch timing and the 30/30/40 split of heavy oil into naphtha,
 * kerosene and diesel. They also cover heat rules, full outputs, display links, gauge rendering
 * and persistence. tower places burners and tanks, ticks once, and can install the head directly.
 * Head state and readings are reached through the DistillationTankExtension cast. Fluids go
 * through the block's fluid handler capability, whose first four tanks the outputs helper lists.
 */
package com.cyvevo;

import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.api.behaviour.display.DisplaySource;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.fluids.tank.FluidTankRenderer;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;
import com.simibubi.create.content.redstone.displayLink.*;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.junit.jupiter.api.Test;

import standin.Interact;
import standin.Launcher;

class DistillationTowerTest {
    private static final BlockState TANK = AllBlocks.FLUID_TANK.getDefaultState();
    /**
     * JUnit makes a new instance for each test method, so each test gets its own level.
     */
    private final ServerLevel level = Launcher.newLevel();

    /**
     * The base sits at (x,1,0) so that burners fit at y 0, and a null heat leaves the footprint
     * unheated. The single tick comes before the head is installed on the base's entity, which
     * skips the item.
     */
    private BlockPos tower(int x, HeatLevel heat, int width, int height, boolean head) {
        BlockPos base = new BlockPos(x, 1, 0);
        for (int i = 0; i < width; i++)
            for (int k = 0; k < width; k++) {
                if (heat != null) level.setBlockAndUpdate(base.offset(i, -1, k), burner(heat));
                for (int y = 0; y < height; y++) level.setBlockAndUpdate(base.offset(i, y, k), TANK);
            }
        level.tick();
        if (head) ext(level, base).cyveVo$installDistillationHead();
        return base;
    }

    private static BlockState burner(HeatLevel heat) {
        return AllBlocks.BLAZE_BURNER.getDefaultState().setValue(BlazeBurnerBlock.HEAT_LEVEL, heat);
    }

    /**
     * Casts the tank entity at pos to the extension to reach its head, progress and display
     * methods.
     */
    private static DistillationTankExtension ext(ServerLevel l, BlockPos pos) {
        return (DistillationTankExtension) l.getBlockEntity(pos);
    }

    private static boolean headed(ServerLevel l, BlockPos pos) {
        return ext(l, pos).cyveVo$hasDistillationHead();
    }

    private static FluidStack oil(int amount) {
        return new FluidStack(ChemistryFluids.HEAVY_OIL.get(), amount);
    }

    private IFluidHandler cap(BlockPos pos) {
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
    }

    private static void ticks(ServerLevel l, int n) {
        for (int i = 0; i < n; i++) l.tick();
    }

    private static String goggles(ServerLevel l, BlockPos pos) {
        List<Component> lines = new ArrayList<>();
        ((FluidTankBlockEntity) l.getBlockEntity(pos)).addToGoggleTooltip(lines, false);
        return String.join("\n", lines.stream().map(Component::getString).toList());
    }

    /**
     * Lists the non-empty contents of handler tanks 0 to 3 as "name amount", in the order naphtha,
     * kerosene, diesel.
     */
    private static List<String> outputs(ServerLevel l, BlockPos pos) {
        IFluidHandler h = l.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
        return IntStream.range(0, 4).mapToObj(h::getFluidInTank).filter(f -> !f.isEmpty())
                .map(f -> f.getHoverName().getString() + " " + f.getAmount()).toList();
    }

    /**
     * Reads the saved Window flag. The tests expect it false once the head is on, even after a
     * wrench click.
     */
    private boolean window(BlockPos pos) {
        return level.getBlockEntity(pos).saveWithoutMetadata(level.registryAccess()).getBoolean("Window");
    }

    @Test
    void headedTankDistilsIntoSeparateOutputs() {
        // The head is applied to the top block of a two-high tank. The second use consumes
        // nothing, so one of the two items remains.
        BlockPos base = tower(0, HeatLevel.KINDLED, 1, 2, false), top = base.above();
        assertNotNull(cap(top));
        Player player = new Player(level);
        var head = ChemistryContent.DISTILLATION_FRACTIONATION_HEAD.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(head, 2));
        Interact.useItemOn(player, level, top, Direction.NORTH);
        Interact.useItemOn(player, level, top, Direction.NORTH);
        assertEquals(1, player.getMainHandItem().getCount());
        assertFalse(window(base));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AllItems.WRENCH.get()));
        Interact.useItemOn(player, level, top, Direction.NORTH);
        assertFalse(window(base));
        // In creative the head is installed without using up the item.
        BlockPos creative = tower(4, HeatLevel.KINDLED, 1, 1, false);
        player.getAbilities().instabuild = true;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(head));
        Interact.useItemOn(player, level, creative, Direction.NORTH);
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(headed(level, creative));

        // From 1100 mB of heavy oil, the first 1000 mB batch finishes on tick 500 as 300/300/400.
        // Fifty ticks later a 10 mB batch adds 3/3/4, leaving 90 mB shown in the goggles.
        assertEquals(1100, cap(top).fill(oil(1100), EXECUTE));
        ticks(level, 499);
        assertEquals(List.of(), outputs(level, base));
        ticks(level, 1);
        assertEquals(List.of("Naphtha 300", "Kerosene 300", "Diesel 400"), outputs(level, base));
        ticks(level, 50);
        assertEquals(List.of("Naphtha 303", "Kerosene 303", "Diesel 404"), outputs(level, base));
        String tooltip = goggles(level, top);
        assertTrue(tooltip.startsWith("    Distillation Tower") && tooltip.endsWith("Total: 1010 / 8000 mB")
                && tooltip.contains("Heavy Oil: 90 / 8000 mB"));
        // A 1000 mB drain through the tower returns only 303, the amount of a single output fluid.
        assertEquals(303, cap(top).drain(1000, EXECUTE).getAmount());
        // Removing the base leaves the top block still headed after a tick.
        level.removeBlock(base, false);
        level.tick();
        assertTrue(headed(level, top));
    }

    @Test
    void displaySourceAndGauges() {
        // One headed two-high tower holding oil and one plain tank, each with a display link
        // placed on its north side facing north.
        BlockPos base = tower(0, HeatLevel.KINDLED, 1, 2, true), plain = tower(4, HeatLevel.KINDLED, 1, 1, false);
        cap(base).fill(oil(500), EXECUTE);
        ticks(level, 2);
        DisplaySource source = ChemistryDisplaySources.DISTILLATION_TOWER.get();
        BlockState linkState = AllBlocks.DISPLAY_LINK.getDefaultState().setValue(DisplayLinkBlock.FACING, Direction.NORTH);
        level.setBlockAndUpdate(base.north(), linkState);
        level.setBlockAndUpdate(plain.north(), linkState);
        DisplayLinkBlockEntity link = (DisplayLinkBlockEntity) level.getBlockEntity(base.north());
        // The link picks the distillation source by itself. Its text starts with the title and
        // "Heat: 1 / 1" for the single burner.
        assertEquals("northstar_chemistry:distillation_tower", link.getSourceConfig().getString("Id"));
        assertSame(source, link.activeSource);
        List<String> lines = source.provideText(new DisplayLinkContext(level, link), null).stream().map(Component::getString).toList();
        assertEquals(List.of("Distillation Tower", "Heat: 1 / 1"), lines.subList(0, 2));
        // The source is offered from any block of a headed tower but not from a plain tank, where
        // it yields DisplaySource.EMPTY.
        assertEquals(List.of(source), DisplaySource.getAll(level, base.above()));
        assertFalse(DisplaySource.getAll(level, plain).contains(source));
        assertEquals(DisplaySource.EMPTY, source.provideText(
                new DisplayLinkContext(level, (DisplayLinkBlockEntity) level.getBlockEntity(plain.north())), null));

        // Rendering the two headed blocks and the plain tank must draw exactly 8 buffers, counted
        // through the static DRAWN list, which is cleared first.
        SuperByteBuffer.DRAWN.clear();
        FluidTankRenderer renderer = new FluidTankRenderer(null);
        for (BlockPos pos : List.of(base.above(), plain, base))
            renderer.render((FluidTankBlockEntity) level.getBlockEntity(pos), 0, new PoseStack(), new MultiBufferSource.Recorder(), 0, 0);
        assertEquals(8, SuperByteBuffer.DRAWN.size());
    }

    @Test
    void batchSizeKeepsRemainderAndHoldsMidBatch() {
        BlockPos base = tower(0, HeatLevel.KINDLED, 1, 2, true);
        // With exactly 1000 mB stored, the first batch is 100 mB. Oil added during it does not
        // change that batch, which ends on tick 200 as 30/30/40. The 1900 mB left then gives a
        // 1000 mB batch that finishes 500 ticks later.
        cap(base).fill(oil(1000), EXECUTE);
        ticks(level, 100);
        cap(base).fill(oil(1000), EXECUTE);
        ticks(level, 99);
        assertEquals(List.of(), outputs(level, base));
        ticks(level, 1);
        assertEquals(List.of("Naphtha 30", "Kerosene 30", "Diesel 40"), outputs(level, base));
        ticks(level, 500);
        assertEquals(List.of("Naphtha 330", "Kerosene 330", "Diesel 440"), outputs(level, base));
    }

    @Test
    void heatUnitsCoverFootprintAndSuperheatIsTooMuch() {
        // No burner, a seething burner, and a 2×2 tower missing one of its four burners each hold
        // distillation back; the wide one reports 3 of 4 heat units.
        BlockPos cold = tower(0, null, 1, 1, true), hot = tower(4, HeatLevel.SEETHING, 1, 1, true);
        BlockPos wide = tower(8, HeatLevel.KINDLED, 2, 1, true);
        level.removeBlock(wide.below(), false);
        List<BlockPos> all = List.of(cold, hot, wide);
        for (BlockPos pos : all) cap(pos).fill(oil(500), EXECUTE);
        ticks(level, 60);
        assertTrue(goggles(level, cold).contains("Not enough heat") && goggles(level, wide).contains("Not enough heat")
                && goggles(level, hot).contains("Too much heat"));
        assertEquals("Heat: 3 / 4", ext(level, wide).cyveVo$getDistillationDisplayText().get(1).getString());
        for (BlockPos pos : all) assertEquals(List.of(), outputs(level, pos));
        // A fading burner counts as a heat unit, so the wide tower distils a 100 mB batch from its
        // 500 mB within 200 ticks.
        level.setBlockAndUpdate(wide.below(), burner(HeatLevel.FADING));
        ticks(level, 200);
        assertTrue(goggles(level, wide).contains("Distilling Heavy Oil"));
        assertEquals(List.of("Naphtha 30", "Kerosene 30", "Diesel 40"), outputs(level, wide));
    }

    @Test
    void outputSharesStopWhenFull() {
        BlockPos base = tower(0, HeatLevel.KINDLED, 1, 1, true);
        // The one-block tower accepts 4000 mB of heavy oil and nothing more, not even a different
        // fluid.
        assertEquals(4000, cap(base).fill(oil(5000), EXECUTE));
        assertEquals(0, cap(base).fill(new FluidStack(ChemistryFluids.ETHANOL.get(), 100), EXECUTE));
        // Three 1000 mB batches of 500 ticks and three 100 mB batches of 200 ticks give
        // 990/990/1320. Another 100 mB batch would put diesel at 1360, above the 1333 output
        // capacity, so distillation stops and the goggles say so.
        ticks(level, 3 * 500 + 3 * 200 + 1);
        assertEquals(List.of("Naphtha 990", "Kerosene 990", "Diesel 1320"), outputs(level, base));
        assertEquals(1333, cap(base).getTankCapacity(0));
        assertTrue(goggles(level, base).contains("Outputs full: Heavy Oil"));
        // Draining 400 diesel frees room, and 200 ticks later one more 100 mB batch raises the
        // three outputs by 30, 30 and 40.
        assertEquals(400, cap(base).drain(new FluidStack(ChemistryFluids.DIESEL.get(), 400), EXECUTE).getAmount());
        ticks(level, 200);
        assertEquals(List.of("Naphtha 1020", "Kerosene 1020", "Diesel 960"), outputs(level, base));
    }

    @Test
    void survivesSaveLoadAndControllerChange() {
        BlockPos base = tower(0, HeatLevel.KINDLED, 1, 1, true), top = base.above();
        // After 525 ticks the 1000 mB batch is done and a 10 mB batch is 25 of its 50 ticks in.
        cap(base).fill(oil(1100), EXECUTE);
        cap(base).fill(new FluidStack(ChemistryFluids.ETHANOL.get(), 200), EXECUTE);
        ticks(level, 525);
        // Loading the base's tag into a tank at the top position of another level carries the head
        // across.
        ServerLevel other = Launcher.newLevel();
        other.setBlockAndUpdate(top, TANK);
        other.getBlockEntity(top).loadWithComponents(level.getBlockEntity(base).saveWithoutMetadata(level.registryAccess()),
                other.registryAccess());
        assertTrue(headed(other, top));

        // Adding a burner and a tank below moves the head and the half-done progress to the new
        // base. Its 10 mB still counts within the 100 mB of heavy oil, and 25 more ticks finish
        // it.
        other.setBlockAndUpdate(base.below(), burner(HeatLevel.KINDLED));
        other.setBlockAndUpdate(base, TANK);
        ticks(other, 2);
        assertTrue(headed(other, base));
        assertEquals(0.5f, ext(other, base).cyveVo$getDistillationProgress(), 0.05f);
        String tooltip = goggles(other, base);
        assertTrue(tooltip.contains("Heavy Oil: 100 / 8000 mB") && tooltip.contains("Ethanol: 200 / 8000 mB"));
        ticks(other, 25);
        assertEquals(List.of("Naphtha 303", "Kerosene 303", "Diesel 404"), outputs(other, base));

        // Copies both blocks into a third level. Removing the base hands the head to the top
        // block, and loading an empty tag clears it.
        ServerLevel third = Launcher.newLevel();
        for (BlockPos pos : List.of(base, top)) {
            third.setBlockAndUpdate(pos, TANK);
            third.getBlockEntity(pos).loadWithComponents(other.getBlockEntity(pos).saveWithoutMetadata(other.registryAccess()),
                    third.registryAccess());
        }
        third.removeBlock(base, false);
        third.tick();
        assertTrue(headed(third, top));
        third.getBlockEntity(top).loadWithComponents(new CompoundTag(), third.registryAccess());
        third.tick();
        assertFalse(headed(third, top));
    }
}
