/*
 * Drives an atmospheric concentrator on fresh server levels. It checks that a main-hand wrench on
 * a side cycles the collected gas, and that the per-tick rate is the base rate scaled to the
 * chosen gas. It also checks that the choice lives in the block entity's persistent data. The
 * helpers share one block position: place puts the block down and spins it, wrench clicks it and
 * returns the chat reply, and collects empties the tank before ticking so that amounts count only
 * that run. Further tests cover the rate table, the item tooltip and the JEI recipes.
 */
package com.cyvevo;

import static com.cyvevo.AtmosphericGasCollectionRates.Body.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lightning.northstar.Northstar;
import com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlockEntity;
import com.lightning.northstar.compat.jei.category.AtmosphericConcentratorCategory;
import com.lightning.northstar.content.NorthstarFluids;
import com.lightning.northstar.content.NorthstarRegistries;
import com.lightning.northstar.planet.data.Atmosphere;
import com.lightning.northstar.planet.data.PlanetDimension;
import com.simibubi.create.AllItems;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;
import standin.Interact;
import standin.Launcher;

class AtmosphericConcentratorTest {
    static final BlockPos POS = new BlockPos(0, 64, 0);

    /**
     * The cast assumes the placed block's entity is the concentrator. At speed 32 the base
     * collection speed read back by the tests is 10 per tick.
     */
    static AtmosphericConcentratorBlockEntity place(ServerLevel level) {
        level.setBlockAndUpdate(POS, Northstar.ATMOSPHERIC_CONCENTRATOR.get().defaultBlockState());
        var be = (AtmosphericConcentratorBlockEntity) level.getBlockEntity(POS);
        be.setSpeed(32);
        return be;
    }

    /**
     * Returns the text of the last client message the new player received, or null when the click
     * produced none. The tests use this to tell an ignored click from a gas change.
     */
    static String wrench(Level level, Direction face, InteractionHand hand) {
        Player player = new Player(level);
        player.setItemInHand(hand, new ItemStack(AllItems.WRENCH.get()));
        Interact.useItemOn(player, level, hand, POS, face);
        Component message = player.getLastClientMessage();
        return message == null ? null : message.getString();
    }

    /**
     * Takes the second tooltip line (index 1), trimmed, which holds the summary such as
     * "Collecting Nitrogen at 37". It throws if the tooltip has fewer than two lines.
     */
    static String goggles(AtmosphericConcentratorBlockEntity be) {
        List<Component> lines = new ArrayList<>();
        be.addToGoggleTooltip(lines, false);
        return lines.get(1).getString().strip();
    }

    /**
     * Empties the tank first so the amount reflects only these ticks. It checks the rate to within
     * 0.1 percent, ticks the whole level, then checks the fluid and an amount within 1 mB.
     */
    static void collects(AtmosphericConcentratorBlockEntity be, Fluid fluid, float rate, int ticks, int amount) {
        be.getTank().setFluid(FluidStack.EMPTY);
        assertEquals(rate, be.getCollectionSpeed(), rate * 1e-3);
        for (int i = 0; i < ticks; i++) be.getLevel().tick();
        assertEquals(fluid, be.getTank().getFluid().getFluid());
        assertEquals(amount, be.getTank().getFluidAmount(), 1);
    }

    @Test
    void sideWrenchCyclesGasAndCollectionFollows() {
        ServerLevel level = Launcher.newLevel();
        var be = place(level);
        // On a plain level the default is oxygen at 10 per tick, so 10 ticks give 100.
        collects(be, NorthstarFluids.OXYGEN.getSource(), 10, 10, 100);
        // Which side is wrenched does not matter: north, east and south each advance the cycle
        // from oxygen to carbon dioxide, then to nitrogen and back to oxygen.
        assertEquals("Collecting Carbon Dioxide", wrench(level, Direction.NORTH, InteractionHand.MAIN_HAND));
        assertEquals(SoundEvents.COPPER_HIT, level.sounds.getLast().sound());
        // Carbon dioxide runs at 10 × 0.0004 / 0.2095 ≈ 0.0191 per tick, so 600 ticks collect
        // about 11.5, and the 1 mB tolerance accepts 11.
        collects(be, ChemistryFluids.CARBON_DIOXIDE.get(), 10 * 0.0004F / 0.2095F, 600, 11);
        assertEquals("Collecting Nitrogen", wrench(level, Direction.EAST, InteractionHand.MAIN_HAND));
        // Nitrogen at 10 × 0.7808 / 0.2095 ≈ 37.27 per tick gives about 372 over 10 ticks.
        collects(be, ChemistryFluids.NITROGEN.get(), 10 * 0.7808F / 0.2095F, 10, 372);
        assertEquals("Collecting Oxygen", wrench(level, Direction.SOUTH, InteractionHand.MAIN_HAND));
        collects(be, NorthstarFluids.OXYGEN.getSource(), 10, 10, 100);
    }

    @Test
    void selectionIsTakenOnlyFromAMainHandWrenchOnASide() {
        ServerLevel level = Launcher.newLevel();
        var be = place(level);
        // Top and bottom faces and an off-hand wrench are all ignored: no message, no sound, and
        // the selection stays on oxygen.
        assertNull(wrench(level, Direction.UP, InteractionHand.MAIN_HAND));
        assertNull(wrench(level, Direction.DOWN, InteractionHand.MAIN_HAND));
        assertNull(wrench(level, Direction.WEST, InteractionHand.OFF_HAND));
        assertTrue(level.sounds.isEmpty());
        collects(be, NorthstarFluids.OXYGEN.getSource(), 10, 1, 10);
    }

    @Test
    void marsDefaultsToCarbonAndUnknownBodiesKeepTheirAtmosphere() {
        var be = place(Launcher.newLevel(NorthstarRegistries.MARS));
        // On Mars the default is Northstar's carbon fluid. Selecting carbon dioxide keeps the full
        // rate of 10 but switches to this mod's fluid. Nitrogen drops to 10 × 0.027 / 0.953 ≈
        // 0.283 per tick, about 11 over 40 ticks.
        collects(be, NorthstarFluids.CARBON.getSource(), 10, 1, 10);
        assertEquals("Collecting Carbon Dioxide", wrench(be.getLevel(), Direction.NORTH, InteractionHand.MAIN_HAND));
        collects(be, ChemistryFluids.CARBON_DIOXIDE.get(), 10, 1, 10);
        assertEquals("Collecting Nitrogen", wrench(be.getLevel(), Direction.NORTH, InteractionHand.MAIN_HAND));
        collects(be, ChemistryFluids.NITROGEN.get(), 10 * 0.027F / 0.953F, 40, 11);

        ResourceLocation moon = ResourceLocation.fromNamespaceAndPath("cyvevo_test", "moon");
        ResourceKey<Level> dimension = ResourceKey.create(Registries.DIMENSION, moon);
        // The planet registry outlives a single test, so the body is registered only when an
        // earlier run has not already added it.
        if (!NorthstarRegistries.PLANETS.containsKey(moon)) {
            Registry.register(NorthstarRegistries.PLANETS, moon, new PlanetDimension(moon, "moon", dimension, null, null, false,
                    new Atmosphere(NorthstarFluids.HYDROGEN.getSource(), new CompoundTag(), 10, 1, 0), 1, 0, 0, 0, 1, 0, 0, 0, 0));
        }
        // A body absent from the rate table gives no wrench reply. It keeps collecting its own
        // atmosphere fluid at the base rate, which the goggles name.
        be = place(Launcher.newLevel(dimension));
        assertNull(wrench(be.getLevel(), Direction.NORTH, InteractionHand.MAIN_HAND));
        collects(be, NorthstarFluids.HYDROGEN.getSource(), 10, 1, 10);
        assertTrue(goggles(be).contains("Hydrogen"), goggles(be));
    }

    @Test
    void selectionSurvivesSaveAndLoadAndBadValuesReadAsDefault() {
        ServerLevel level = Launcher.newLevel();
        var be = place(level);
        // Two side clicks move the selection from oxygen to nitrogen before saving.
        wrench(level, Direction.NORTH, InteractionHand.MAIN_HAND);
        wrench(level, Direction.NORTH, InteractionHand.MAIN_HAND);
        CompoundTag saved = be.saveWithoutMetadata(level.registryAccess());
        level.removeBlock(POS, false);
        be = place(level);
        // Loading the saved tag into a newly placed entity restores nitrogen, shown in the goggles
        // and collected at 37 in one tick.
        be.loadWithComponents(saved, level.registryAccess());
        assertTrue(goggles(be).startsWith("Collecting Nitrogen at 37"), goggles(be));
        collects(be, ChemistryFluids.NITROGEN.get(), 10 * 0.7808F / 0.2095F, 1, 37);

        // Writing the stored key directly checks out-of-range values. A value of 7 reads as the
        // default oxygen, and the next wrench moves on to carbon dioxide as it would from oxygen;
        // -1 also reads as oxygen.
        be.getPersistentData().putInt("CyveVoSelectedAtmosphericGas", 7);
        collects(be, NorthstarFluids.OXYGEN.getSource(), 10, 1, 10);
        assertEquals("Collecting Carbon Dioxide", wrench(level, Direction.NORTH, InteractionHand.MAIN_HAND));
        be.getPersistentData().putInt("CyveVoSelectedAtmosphericGas", -1);
        assertTrue(goggles(be).contains("Oxygen"), goggles(be));
    }

    @Test
    void rateRules() {
        // Only dimensions known to the table map to a body; the Nether yields null.
        assertEquals(MARS, AtmosphericGasCollectionRates.bodyForDimension(NorthstarRegistries.MARS));
        assertEquals(VENUS, AtmosphericGasCollectionRates.bodyForDimension(ResourceKey.create(Registries.DIMENSION,
                ResourceLocation.fromNamespaceAndPath("northstar", "venus"))));
        assertNull(AtmosphericGasCollectionRates.bodyForDimension(Level.NETHER));
        // Selection 3 on Earth and selection 1 on Venus both give a multiplier of 1, while
        // selection 2 on Venus gives 0.035 / 0.965. adjustedRate multiplies the base rate by this
        // value, and a null body throws.
        assertEquals(1F, AtmosphericGasCollectionRates.multiplierForSelection(EARTH, 3));
        assertEquals(1F, AtmosphericGasCollectionRates.multiplierForSelection(VENUS, 1));
        assertEquals(0.035F / 0.965F, AtmosphericGasCollectionRates.multiplierForSelection(VENUS, 2));
        assertEquals(0.2F * 0.035F / 0.965F, AtmosphericGasCollectionRates.adjustedRate(0.2F, VENUS, 2), 1e-7);
        assertThrows(NullPointerException.class, () -> AtmosphericGasCollectionRates.multiplierForSelection(null, 0));
    }

    @Test
    void itemTooltipGainsGasSelectionWithShift() {
        // Boots the game before building the stack. The shift flag is reset in finally so that
        // later tests never see shift held.
        Launcher.boot();
        ItemStack stack = new ItemStack(Northstar.ATMOSPHERIC_CONCENTRATOR_ITEM.get());
        try {
            Screen.setShiftDown(false);
            // Without shift the tooltip is only the item name. With shift it gains a "Gas
            // Selection" heading, the wrapped wrench instructions and a trailing blank line.
            assertEquals(1, stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).size());
            Screen.setShiftDown(true);
            List<String> lines = stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
            assertEquals("Atmospheric Concentrator", lines.getFirst());
            assertEquals("Gas Selection", lines.get(1));
            assertTrue(lines.size() > 4 && String.join(" ", lines.subList(2, lines.size() - 1)).startsWith("Use a Wrench on a side"), lines.toString());
            assertEquals("", lines.getLast());
            // Posting the tooltip event on a three-line list shows where the section goes: after
            // the second line, with its blank line just before the original last line.
            List<Component> three = new ArrayList<>(List.of(Component.literal("a"), Component.literal("b"), Component.literal("c")));
            NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, null, three));
            assertEquals(List.of("a", "b", "Gas Selection"), three.subList(0, 3).stream().map(Component::getString).toList());
            assertEquals(List.of("", "c"), three.subList(three.size() - 2, three.size()).stream().map(Component::getString).toList());
        } finally {
            Screen.setShiftDown(false);
        }
    }

    @Test
    void jeiGetsCarbonDioxideAndNitrogenRecipesPerKnownBody() {
        // Each recipe is a PlanetDimension whose atmosphere fluid and rate describe one selectable
        // gas. Earth comes first, then Mars, each with a carbon dioxide and a nitrogen entry.
        // Their rates are 10 × 0.0004 / 0.2095, 10 × 0.7808 / 0.2095, 10 and 10 × 0.027 / 0.953,
        // printed to four places.
        List<Object> recipes = Launcher.startClient().recipes.get(AtmosphericConcentratorCategory.RECIPE_TYPE);
        List<String> seen = recipes.stream().map(r -> (PlanetDimension) r).map(p -> p.name() + " "
                + BuiltInRegistries.FLUID.getKey(p.atmosphere().fluid()).getPath() + " "
                + String.format(Locale.ROOT, "%.4f", p.atmosphere().collectionRate())).toList();
        assertEquals(List.of("earth carbon_dioxide 0.0191", "earth nitrogen 37.2697",
                "mars carbon_dioxide 10.0000", "mars nitrogen 0.2833"), seen);
        assertEquals(NorthstarRegistries.MARS, ((PlanetDimension) recipes.get(2)).dimensionId());
    }
}
