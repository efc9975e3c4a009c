/*
 * Builds the JEI recipe view for one machine kind: centrifuge, fractionating column or pressurized
 * reactor, plus a plain grid for any other kind. The constructor picks the canvas size, the icon
 * and the animated renderers from the kind. Only the renderers for that kind are non-null, so draw
 * must dispatch on the kind before using any of them. setRecipe places the item and fluid input
 * and output slots with per-kind layout helpers, and draw paints arrows, shadows, the heat bar and
 * the animation behind those slots. The fractionating and reactor layouts share the
 * fractionatingOutputX/Y column math.
 */
package com.cyvevo;

import com.simibubi.create.compat.jei.category.animations.AnimatedBlazeBurner;
import com.simibubi.create.content.processing.recipe.HeatCondition;
import com.simibubi.create.foundation.gui.AllGuiTextures;
import com.simibubi.create.foundation.item.ItemHelper;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.createmod.catnip.data.Pair;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.apache.commons.lang3.mutable.MutableInt;

public final class ChemistryJeiCategory implements IRecipeCategory<RecipeHolder<MachineRecipe>> {
    private final MachineKind kind;
    private final RecipeType<RecipeHolder<MachineRecipe>> recipeType;
    private final IDrawable background;
    private final IDrawable icon;
    private final AnimatedCentrifuge centrifuge;
    private final AnimatedDistillationTank distillationTank;
    private final AnimatedPressurizedReactor pressurizedReactor;
    private final AnimatedBlazeBurner heater;

    public ChemistryJeiCategory(IGuiHelper helper, MachineKind kind, RecipeType<RecipeHolder<MachineRecipe>> recipeType) {
        this.kind = kind;
        this.recipeType = recipeType;
        // The two kinds whose input rows stack upward from y 51 get the taller 177x103 canvas; the
        // rest use 180x76.
        this.background = switch (kind) {
            case FRACTIONATING_COLUMN, PRESSURIZED_REACTOR -> helper.createBlankDrawable(177, 103);
            default -> helper.createBlankDrawable(180, 76);
        };
        this.icon = switch (kind) {
            case CENTRIFUGE -> new CentrifugeJeiIcon(helper);
            case PRESSURIZED_REACTOR -> helper.createDrawableItemLike(ChemistryContent.PRESSURE_REACTOR_LID.get());
            default -> helper.createDrawableItemLike(ChemistryContent.DISTILLATION_FRACTIONATION_HEAD.get());
        };
        // Each animated renderer is created only for its own kind and is null otherwise, so
        // calling one from another kind's draw path throws NullPointerException.
        this.centrifuge = kind == MachineKind.CENTRIFUGE ? new AnimatedCentrifuge() : null;
        this.distillationTank = kind == MachineKind.FRACTIONATING_COLUMN ? new AnimatedDistillationTank() : null;
        this.pressurizedReactor = kind == MachineKind.PRESSURIZED_REACTOR ? new AnimatedPressurizedReactor() : null;
        // The blaze burner exists only for the fractionating column, and it is drawn only when the
        // recipe requires heat.
        this.heater = kind == MachineKind.FRACTIONATING_COLUMN ? new AnimatedBlazeBurner() : null;
    }

    @Override
    public RecipeType<RecipeHolder<MachineRecipe>> getRecipeType() {
        return recipeType;
    }

    @Override
    public Component getTitle() {
        // The centrifuge uses a recipe translation key; every other kind reuses its block's name
        // key, built from kind.id().
        return kind == MachineKind.CENTRIFUGE ? Component.translatable("recipe.northstar_chemistry.centrifuging") : Component.translatable("block.northstar_chemistry." + kind.id());
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void draw(RecipeHolder<MachineRecipe> holder, IRecipeSlotsView slots, GuiGraphics graphics, double mouseX, double mouseY) {
        // The two explicit kinds are checked first. The last branch runs only when a centrifuge
        // renderer exists, which means only for CENTRIFUGE, so any other kind draws no background
        // art.
        if (kind == MachineKind.FRACTIONATING_COLUMN) {
            drawFractionatingRecipe(holder.value(), graphics);
        } else if (kind == MachineKind.PRESSURIZED_REACTOR) {
            drawPressurizedReactorRecipe(holder.value(), graphics);
        } else if (centrifuge != null) {
            AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 121, 30);
            centrifuge.draw(graphics, 83, 27);
        }
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, RecipeHolder<MachineRecipe> holder, IFocusGroup focuses) {
        MachineRecipe recipe = holder.value();
        // Each dedicated kind returns early, so only kinds without their own layout reach the
        // generic grid below.
        if (kind == MachineKind.CENTRIFUGE) {
            setCentrifugeRecipe(builder, recipe);
            return;
        }
        if (kind == MachineKind.FRACTIONATING_COLUMN) {
            setFractionatingRecipe(builder, recipe);
            return;
        }
        if (kind == MachineKind.PRESSURIZED_REACTOR) {
            setPressurizedReactorRecipe(builder, recipe);
            return;
        }

        // Generic layout: item inputs go in one row at y 4 and fluid inputs in a row at y 28, each
        // 20 px apart from x 2.
        for (int i = 0; i < recipe.getIngredients().size(); i++) {
            builder.addInputSlot(2 + i * 20, 4).setStandardSlotBackground().addIngredients(recipe.getIngredients().get(i));
        }
        for (int i = 0; i < recipe.getFluidIngredients().size(); i++) {
            SizedFluidIngredient fluid = recipe.getFluidIngredients().get(i);
            // The fluid gauge capacity equals the required amount, so the gauge draws full. Every
            // fluid that the ingredient accepts is added at that same amount as an alternative.
            var slot = builder.addInputSlot(2 + i * 20, 28)
                    .setStandardSlotBackground()
                    .setFluidRenderer(fluid.amount(), false, 16, 16);
            for (FluidStack stack : fluid.getFluids()) {
                slot.addFluidStack(stack.getFluid(), fluid.amount());
            }
        }
        for (int i = 0; i < recipe.getRollableResultsAsItemStacks().size(); i++) {
            ItemStack stack = recipe.getRollableResultsAsItemStacks().get(i);
            // Outputs wrap four per row from x 98. For example, index 5 is column 1, row 1, which
            // gives (118, 24). Fluid outputs use the same wrap starting at y 32.
            builder.addOutputSlot(98 + (i % 4) * 20, 4 + (i / 4) * 20).setOutputSlotBackground().addItemStack(stack);
        }
        for (int i = 0; i < recipe.getFluidResults().size(); i++) {
            FluidStack fluid = recipe.getFluidResults().get(i);
            builder.addOutputSlot(98 + (i % 4) * 20, 32 + (i / 4) * 20)
                    .setOutputSlotBackground()
                    .setFluidRenderer(fluid.getAmount(), false, 16, 16)
                    .addFluidStack(fluid.getFluid(), fluid.getAmount());
        }
    }

    private void drawPressurizedReactorRecipe(MachineRecipe recipe, GuiGraphics graphics) {
        int results = recipe.getRollableResultsAsItemStacks().size() + recipe.getFluidResults().size();
        // Results are paired into rows, with at least one row even when there are no results. The
        // arrow is drawn only for one or two rows and moves up 19 px per extra row; for example, 3
        // results give 2 rows and an arrow at y 13.
        int rows = Math.max(1, (results + 1) / 2);
        if (rows <= 2) {
            AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 136, 32 - (rows - 1) * 19);
        }
        AllGuiTextures.JEI_SHADOW.render(graphics, 81, 68);
        // The reactor animation is centred at half the 177 px width plus 3, which is x 91.
        pressurizedReactor.draw(graphics, background.getWidth() / 2 + 3, 57);
    }

    private static void setPressurizedReactorRecipe(IRecipeLayoutBuilder builder, MachineRecipe recipe) {
        // Item ingredients are grouped into pairs of ingredient and count. Each shown stack is a
        // copy with its count set to that number, so the stacks returned by getItems are left
        // unchanged.
        List<Pair<Ingredient, MutableInt>> ingredients = ItemHelper.condenseIngredients(recipe.getIngredients());
        int ingredientCount = ingredients.size() + recipe.getFluidIngredients().size();
        int ingredientSlot = 0;
        // Fewer than three inputs are centred in the three-column row. One input shifts by 19 px;
        // two inputs shift by 19/2, which is 9.
        int columnOffset = ingredientCount < 3 ? (3 - ingredientCount) * 19 / 2 : 0;

        for (Pair<Ingredient, MutableInt> ingredient : ingredients) {
            List<ItemStack> items = new ArrayList<>();
            for (ItemStack item : ingredient.getFirst().getItems()) {
                ItemStack copy = item.copy();
                copy.setCount(ingredient.getSecond().intValue());
                items.add(copy);
            }
            // Inputs fill three per row from x 17, and rows stack upward 19 px from y 51.
            // ingredientSlot is shared with the fluid loop, so fluids continue the same grid after
            // the items.
            builder.addInputSlot(17 + columnOffset + (ingredientSlot % 3) * 19, 51 - (ingredientSlot / 3) * 19)
                    .setStandardSlotBackground()
                    .addItemStacks(items);
            ingredientSlot++;
        }
        for (SizedFluidIngredient fluid : recipe.getFluidIngredients()) {
            var slot = builder.addInputSlot(17 + columnOffset + (ingredientSlot % 3) * 19, 51 - (ingredientSlot / 3) * 19)
                    .setStandardSlotBackground()
                    .setFluidRenderer(fluid.amount(), false, 16, 16);
            for (FluidStack stack : fluid.getFluids()) {
                slot.addFluidStack(stack.getFluid(), fluid.amount());
            }
            ingredientSlot++;
        }

        // Items and fluids are counted together so that fractionatingOutputX can tell whether the
        // last slot sits alone in its row.
        int results = recipe.getRollableResultsAsItemStacks().size() + recipe.getFluidResults().size();
        int resultSlot = 0;
        for (ItemStack result : recipe.getRollableResultsAsItemStacks()) {
            builder.addOutputSlot(fractionatingOutputX(resultSlot, results), fractionatingOutputY(resultSlot))
                    .setStandardSlotBackground()
                    .addItemStack(result);
            resultSlot++;
        }
        for (FluidStack result : recipe.getFluidResults()) {
            builder.addOutputSlot(fractionatingOutputX(resultSlot, results), fractionatingOutputY(resultSlot))
                    .setStandardSlotBackground()
                    .setFluidRenderer(result.getAmount(), false, 16, 16)
                    .addFluidStack(result.getFluid(), result.getAmount());
            resultSlot++;
        }
    }

    private void drawFractionatingRecipe(MachineRecipe recipe, GuiGraphics graphics) {
        HeatCondition heat = recipe.getRequiredHeat();
        boolean noHeat = heat == HeatCondition.NONE;
        int results = recipe.getRollableResultsAsItemStacks().size() + recipe.getFluidResults().size();
        // Unlike the reactor, rows has no minimum of one here. For example, 4 results give 2 rows
        // and the arrow at y 13, while 5 results give 3 rows and no arrow.
        int rows = (results + 1) / 2;
        if (rows <= 2) {
            AllGuiTextures.JEI_DOWN_ARROW.render(graphics, 136, 32 - (rows - 1) * 19);
        }
        (noHeat ? AllGuiTextures.JEI_SHADOW : AllGuiTextures.JEI_LIGHT).render(graphics, 81, 58 + (noHeat ? 10 : 30));
        (noHeat ? AllGuiTextures.JEI_NO_HEAT_BAR : AllGuiTextures.JEI_HEAT_BAR).render(graphics, 4, 80);
        // The heat name is drawn in the heat's own colour over the heat bar at (4, 80), using
        // Create's "create." translation prefix.
        graphics.drawString(Minecraft.getInstance().font, Component.translatable("create." + heat.getTranslationKey()), 9, 86,
                heat.getColor(), false);
        // The burner's look comes from the required heat level. The tank is drawn afterwards, so
        // it is layered over the burner, 15 px further right at y 72.
        if (!noHeat) {
            heater.withHeat(heat.visualizeAsBlazeBurner()).draw(graphics, background.getWidth() / 2 + 3, 55);
        }
        distillationTank.draw(graphics, background.getWidth() / 2 + 18, 72);
    }

    private static void setFractionatingRecipe(IRecipeLayoutBuilder builder, MachineRecipe recipe) {
        // This uses the same input grid as the reactor, but item ingredients are not grouped, so
        // repeated ingredients each take their own slot.
        int ingredientCount = recipe.getIngredients().size() + recipe.getFluidIngredients().size();
        int ingredientSlot = 0;
        int columnOffset = ingredientCount < 3 ? (3 - ingredientCount) * 19 / 2 : 0;

        for (int i = 0; i < recipe.getIngredients().size(); i++) {
            builder.addInputSlot(17 + columnOffset + (ingredientSlot % 3) * 19, 51 - (ingredientSlot / 3) * 19)
                    .setStandardSlotBackground()
                    .addIngredients(recipe.getIngredients().get(i));
            ingredientSlot++;
        }
        for (SizedFluidIngredient fluid : recipe.getFluidIngredients()) {
            var slot = builder.addInputSlot(17 + columnOffset + (ingredientSlot % 3) * 19, 51 - (ingredientSlot / 3) * 19)
                    .setStandardSlotBackground()
                    .setFluidRenderer(fluid.amount(), false, 16, 16);
            for (FluidStack stack : fluid.getFluids()) {
                slot.addFluidStack(stack.getFluid(), fluid.amount());
            }
            ingredientSlot++;
        }

        int results = recipe.getRollableResultsAsItemStacks().size() + recipe.getFluidResults().size();
        int resultSlot = 0;
        for (ItemStack result : recipe.getRollableResultsAsItemStacks()) {
            builder.addOutputSlot(fractionatingOutputX(resultSlot, results), fractionatingOutputY(resultSlot))
                    .setStandardSlotBackground()
                    .addItemStack(result);
            resultSlot++;
        }
        for (FluidStack result : recipe.getFluidResults()) {
            builder.addOutputSlot(fractionatingOutputX(resultSlot, results), fractionatingOutputY(resultSlot))
                    .setStandardSlotBackground()
                    .setFluidRenderer(result.getAmount(), false, 16, 16)
                    .addFluidStack(result.getFluid(), result.getAmount());
            resultSlot++;
        }
    }

    private static int fractionatingOutputX(int slot, int total) {
        // Even slots sit at x 132 and odd slots at x 151. When the total is odd, the last slot
        // alone is centred at x 142; for example, with 3 results the slots land at 132, 151 and
        // 142.
        int offset = (total % 2 == 0 || slot != total - 1) ? (slot % 2 == 0 ? 10 : -9) : 0;
        return 142 - offset;
    }

    private static int fractionatingOutputY(int slot) {
        // Each pair of results moves up 19 px from y 51, so slot 2 lands at y 32.
        return 51 - (slot / 2) * 19;
    }

    private static void setCentrifugeRecipe(IRecipeLayoutBuilder builder, MachineRecipe recipe) {
        // Centrifuge inputs sit two per row. A single input is placed at x 19; otherwise the
        // columns are at x 9 and x 29.
        int inputCount = recipe.getIngredients().size() + recipe.getFluidIngredients().size();
        int inputSlot = 0;
        for (int i = 0; i < recipe.getIngredients().size(); i++) {
            builder.addInputSlot(slotX(inputSlot, inputCount, 9, 19), slotY(inputSlot, inputCount))
                    .setStandardSlotBackground()
                    .addIngredients(recipe.getIngredients().get(i));
            inputSlot++;
        }

        for (SizedFluidIngredient fluid : recipe.getFluidIngredients()) {
            var fluidSlot = builder.addInputSlot(slotX(inputSlot, inputCount, 9, 19), slotY(inputSlot, inputCount))
                    .setStandardSlotBackground()
                    .setFluidRenderer(fluid.amount(), false, 16, 16);
            for (FluidStack stack : fluid.getFluids()) {
                fluidSlot.addFluidStack(stack.getFluid(), fluid.amount());
            }
            inputSlot++;
        }

        int outputCount = recipe.getRollableResultsAsItemStacks().size() + recipe.getFluidResults().size();
        int outputSlot = 0;
        for (ItemStack result : recipe.getRollableResultsAsItemStacks()) {
            builder.addOutputSlot(outputSlotX(outputSlot, outputCount), outputSlotY(outputSlot, outputCount))
                    .setStandardSlotBackground()
                    .addItemStack(result);
            outputSlot++;
        }
        for (FluidStack result : recipe.getFluidResults()) {
            builder.addOutputSlot(outputSlotX(outputSlot, outputCount), outputSlotY(outputSlot, outputCount))
                    .setStandardSlotBackground()
                    .setFluidRenderer(result.getAmount(), false, 16, 16)
                    .addFluidStack(result.getFluid(), result.getAmount());
            outputSlot++;
        }
    }

    private static int slotX(int slot, int slots, int twoColumnX, int oneColumnX) {
        // A single slot uses the one-column x. Zero slots also give the two-column base, but no
        // slot is placed in that case.
        int columns = Math.min(2, slots);
        int base = columns == 1 ? oneColumnX : twoColumnX;
        return base + (slot % 2) * 20;
    }

    private static int slotY(int slot, int slots) {
        // This centres the input grid vertically on y 30. One row sits at y 30; three inputs make
        // two rows, at y 20 and y 40.
        int rows = Math.max(1, (slots + 1) / 2);
        return 30 - (rows - 1) * 10 + (slot / 2) * 20;
    }

    private static int outputSlotY(int slot, int results) {
        // Up to three outputs share one row at y 50, and any more switch to a two-column grid.
        if (results <= 3) {
            return 50;
        }
        return 40 + (slot / 2) * 20;
    }

    private static int outputSlotX(int slot, int results) {
        if (results <= 3) {
            // The row is centred by shifting left 10 px per extra output. For example, 3 results
            // give a base of 110 and slots at 110, 130 and 150, while 1 result sits at 130.
            int base = 130 - (results - 1) * 10;
            return base + slot * 20;
        }
        // For more than three outputs the columns are at x 120 and x 140, and rows run down 20 px
        // from y 40.
        return 120 + (slot % 2) * 20;
    }
}
