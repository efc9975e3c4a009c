/*
 * Custom crafting recipe that needs a full 3x3 grid with dynamite on the four corners and the
 * centre and sand on the four edge cells. It produces a dyn item whose charge is the sum of the
 * five dynamite crafting values. matches and assemble both run calculateCharge, which returns -1
 * for any wrong layout. getIngredients and getResultItem only describe the pattern for display,
 * showing the full charge of 15.
 */
package com.cyvevo;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class DynCraftingRecipe extends CustomRecipe {
    public DynCraftingRecipe(final CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(final CraftingInput input, final Level level) {
        // A valid layout sums to at least 5, because there are five cells worth at least 1 each,
        // so this test only rejects the -1 failure value.
        return calculateCharge(input) >= 5;
    }

    @Override
    public ItemStack assemble(final CraftingInput input, final HolderLookup.Provider registries) {
        final int charge = calculateCharge(input);
        return charge < 5 ? ItemStack.EMPTY : DynBlockItem.stackWithCharge(charge);
    }

    @Override
    public boolean canCraftInDimensions(final int width, final int height) {
        // Only a grid of at least 3x3 can hold the pattern, so the 2x2 inventory grid never offers
        // it.
        return width >= 3 && height >= 3;
    }

    @Override
    public ItemStack getResultItem(final HolderLookup.Provider registries) {
        return DynBlockItem.stackWithCharge(15);
    }

    @Override
    public NonNullList<Ingredient> getIngredients() {
        final Ingredient dynamite = Ingredient.of(
                ChemistryContent.SHORT_DYNAMITE.get(),
                ChemistryContent.DYNAMITE.get(),
                ChemistryContent.LONG_DYNAMITE.get());
        final Ingredient sand = Ingredient.of(ItemTags.SAND);
        // The list is filled in row-major order, so the even indices 0, 2, 4, 6 and 8 are the
        // corners and the centre, matching the (x + y) % 2 == 0 test in calculateCharge.
        final NonNullList<Ingredient> ingredients = NonNullList.withSize(9, Ingredient.EMPTY);
        for (int index = 0; index < ingredients.size(); index++) {
            ingredients.set(index, index % 2 == 0 ? dynamite : sand);
        }
        return ingredients;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ChemistryRecipeTypes.DYN_CRAFTING.get();
    }

    private static int calculateCharge(final CraftingInput input) {
        // All nine cells must hold an item, and any other shape returns -1.
        if (input.width() != 3 || input.height() != 3 || input.ingredientCount() != 9) {
            return -1;
        }

        int charge = 0;
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 3; x++) {
                final ItemStack stack = input.getItem(x, y);
                // Cells with an even x + y are the corners and centre. For example, four short
                // sticks at 1 each plus one long stick at 3 give a charge of 7.
                if ((x + y) % 2 == 0) {
                    final DynamiteSize size = dynamiteSize(stack);
                    if (size == null) {
                        return -1;
                    }
                    charge += size.craftingValue();
                } else if (!stack.is(ItemTags.SAND)) {
                    return -1;
                }
            }
        }

        return charge;
    }

    private static DynamiteSize dynamiteSize(final ItemStack stack) {
        // The item check comes first because fromItem returns NORMAL for anything it doesn't
        // recognise, which would otherwise let any item count as 2.
        if (stack.is(ChemistryContent.SHORT_DYNAMITE.get())
                || stack.is(ChemistryContent.DYNAMITE.get())
                || stack.is(ChemistryContent.LONG_DYNAMITE.get())) {
            return DynamiteSize.fromItem(stack.getItem());
        }
        return null;
    }
}
