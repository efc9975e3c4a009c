/*
 * Tests the JEI integration: the three recipe categories, the slot layout of each sample recipe,
 * and what drawing a recipe renders. layout() starts the client runtime on its first call and
 * keeps it in the static jei field, so later tests reuse it and any direct use of jei must come
 * after a layout() call. slots() and draw() turn layouts and drawing into strings, so the
 * expectations compare as plain lists.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.standin.JeiRuntime;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Job 13: JEI categories, their recipe layouts, drawing and catalysts. */
class JeiTest {
    /**
     * Null until the first layout() call, after which it is shared by every test in the class.
     */
    private static JeiRuntime jei;

    private static JeiRuntime.Layout layout(String id) {
        if (jei == null) jei = Launcher.startClient();
        // Recipes match by id suffix and the first match wins, and orElseThrow fails the test when
        // no recipe id ends that way.
        return jei.layouts.stream().filter(l -> ((RecipeHolder<?>) l.recipe).id().toString().endsWith(id)).findFirst().orElseThrow();
    }

    private static List<String> slots(JeiRuntime.Layout layout) {
        List<String> out = new ArrayList<>();
        for (JeiRuntime.Slot s : layout.slots) {
            // Each entry is the role's first letter, then x,y, then amount and path for each item
            // and fluid: "I26,51 1000nitrogen" is an input at 26,51 holding 1000 nitrogen.
            StringBuilder text = new StringBuilder().append(s.role.name().charAt(0)).append(s.x).append(',').append(s.y);
            s.items.forEach(i -> text.append(' ').append(i.getCount()).append(BuiltInRegistries.ITEM.getKey(i.getItem()).getPath()));
            s.fluids.forEach(f -> text.append(' ').append(f.getAmount()).append(BuiltInRegistries.FLUID.getKey(f.getFluid()).getPath()));
            out.add(text.toString());
        }
        return out;
    }

    /** Draws the recipe; returns the Create textures, strings and animated blocks drawn, in that order. */
    private static List<String> draw(String id) {
        // Called first so that jei is started before it is used below.
        JeiRuntime.Layout layout = layout(id);
        // The static recorders are cleared so only this draw's output is collected.
        AllGuiTextures.RENDERED.clear();
        AnimatedKinetics.DRAWN.clear();
        GuiGraphics graphics = new GuiGraphics();
        jei.draw(layout, graphics);
        List<String> out = new ArrayList<>(AllGuiTextures.RENDERED);
        graphics.draws.stream().filter(d -> d.startsWith("string")).forEach(out::add);
        // The regex removes a "[facing…]" block and everything after the first space, reducing an
        // animated block to, for example, "Block{create:fluid_tank}".
        AnimatedKinetics.DRAWN.forEach(d -> out.add(d.replaceAll("\\[facing.*?]| .*", "")));
        return out;
    }

    @Test
    void threeCategoriesWithIconsRecipesAndCatalysts() {
        // Starts the runtime before the categories are iterated.
        layout("chemistry:pressurized_reacting/ammonia_synthesis");
        List<String> seen = new ArrayList<>();
        for (IRecipeCategory<?> category : jei.categories.values()) {
            // Cleared for each category so every icon's draws are recorded on their own.
            jei.drawn.clear();
            category.getIcon().draw(new GuiGraphics(), 0, 0);
            // Each entry holds the UID path, title, background size, icon draw calls and catalyst
            // item paths.
            seen.add(category.getRecipeType().getUid().getPath() + " " + category.getTitle().getString() + " "
                    + category.getBackground().getWidth() + "x" + category.getBackground().getHeight() + " " + jei.drawn
                    + " " + jei.catalysts.get(category.getRecipeType()).stream().map(c -> BuiltInRegistries.ITEM.getKey(c.asItem()).getPath()).toList());
        }
        assertEquals(List.of(
                "pressurized_reactor Pressurized Reactor 177x103 [item northstar_chemistry:pressure_reactor_lid at 0,0] [pressure_reactor_lid]",
                "fractionating_column Fractionating Column 177x103 [item northstar_chemistry:distillation_fractionation_head at 0,0] [distillation_fractionation_head]",
                "centrifuge Centrifuging 180x76 [item create:basin at 0,0, item create:mechanical_bearing at 0,0] [mechanical_bearing, basin]"),
                seen);
        // Every category must have at least one recipe layout.
        jei.categories.forEach((type, category) -> assertFalse(jei.layoutsFor(type).isEmpty(), type.toString()));
        assertEquals(List.of("I26,51 1000nitrogen", "I45,51 1000hydrogen", "O142,51 1000ammonia"),
                slots(layout("chemistry:pressurized_reacting/ammonia_synthesis")));
        // The arrow sits 19 above the top output row: outputs on row 51 put it at 32, and an
        // output on row 32 puts it at 13.
        assertEquals(List.of("JEI_DOWN_ARROW@136,32", "JEI_SHADOW@81,68", "Block{northstar_chemistry:pressurized_reactor}",
                "PartialModel[northstar_chemistry:block/partial/pressurized_reactor_shaft]"),
                draw("chemistry:pressurized_reacting/ammonia_synthesis"));
    }

    @Test
    void reactorLayoutMergesEqualItemsAndFillsTheGridUpward() {
        // Equal items merge, so three sand become one "3sand" slot. Inputs fill row 51 at x 17, 36
        // and 55, and a fourth wraps upward to row 32.
        assertEquals(List.of("I17,51 3sand", "I36,51 1iron_ingot", "I55,51 250ethanol", "I17,32 250methanol",
                "O132,51 1iron_ingot", "O151,51 2sand", "O142,32 100glycerin"),
                slots(layout("jei_condensed")));
        assertEquals(List.of("JEI_DOWN_ARROW@136,13", "JEI_SHADOW@81,68", "Block{northstar_chemistry:pressurized_reactor}",
                "PartialModel[northstar_chemistry:block/partial/pressurized_reactor_shaft]"),
                draw("jei_condensed"));
    }

    @Test
    void fractionatingLayoutKeepsEachItemAndDrawsItsHeat() {
        // Fractionating keeps equal items in separate slots, so two "1sand" appear.
        assertEquals(List.of("I17,51 1sand", "I36,51 1sand", "I55,51 100ethanol", "O132,51 1iron_ingot", "O151,51 1sand"),
                slots(layout("jei_unheated")));
        assertEquals(List.of("JEI_DOWN_ARROW@136,32", "JEI_SHADOW@81,68", "JEI_NO_HEAT_BAR@4,80", "string 9,86 No Heating Required",
                "Block{create:fluid_tank}"), draw("jei_unheated"));
        // With two inputs the row starts at x 26 instead of 17. Outputs fill pairs at x 132 and
        // 151 upward, and the last single fluid is centred at 142.
        assertEquals(List.of("I26,51 1iron_ingot", "I45,51 100ethanol", "O132,51 1sand", "O151,51 2sand", "O132,32 3sand",
                "O151,32 1iron_ingot", "O142,13 10nitroglycerin"), slots(layout("jei_superheated")));
        assertEquals(List.of("JEI_LIGHT@81,88", "JEI_HEAT_BAR@4,80", "string 9,86 Super-Heated",
                "Block{create:blaze_burner}[blaze=SEETHING]", "Block{create:fluid_tank}"),
                draw("jei_superheated"));
    }

    @Test
    void centrifugeLayoutCentresFewSlotsAndGridsMany() {
        // A single input is placed at 19,30, and the outputs share one row spaced 20 apart. With
        // more slots, both sides switch to two-column grids.
        assertEquals(List.of("I19,30 100ethanol", "O110,50 1sand", "O130,50 1iron_ingot", "O150,50 50glycerin"),
                slots(layout("jei_fluid")));
        assertEquals(List.of("I9,20 1sand", "I29,20 1iron_ingot", "I9,40 1sand", "I29,40 100ethanol",
                "O120,40 1sand", "O140,40 2sand", "O120,60 1iron_ingot", "O140,60 2iron_ingot"),
                slots(layout("jei_grid")));
        assertEquals(List.of("JEI_DOWN_ARROW@121,30", "Block{create:mechanical_bearing}", "Block{create:basin}"),
                draw("jei_grid"));
    }
}
