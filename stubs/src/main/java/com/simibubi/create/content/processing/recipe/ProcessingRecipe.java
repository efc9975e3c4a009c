// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingRecipe: a recipe with item/fluid ingredients and results, duration and heat.
package com.simibubi.create.content.processing.recipe;

import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ProcessingRecipe<I extends RecipeInput> implements Recipe<I> {
	private static final Logger LOGGER = LoggerFactory.getLogger("Create");

	protected final IRecipeTypeInfo typeInfo;
	protected final NonNullList<Ingredient> ingredients;
	protected final NonNullList<ProcessingOutput> results;
	protected final NonNullList<SizedFluidIngredient> fluidIngredients;
	protected final NonNullList<FluidStack> fluidResults;
	protected final int processingDuration;
	protected final HeatCondition requiredHeat;

	public ProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
		this.typeInfo = typeInfo;
		this.ingredients = params.ingredients;
		this.results = params.results;
		this.fluidIngredients = params.fluidIngredients;
		this.fluidResults = params.fluidResults;
		this.processingDuration = params.processingDuration;
		this.requiredHeat = params.requiredHeat;
	}

	protected void validate() {
		int[][] counts = {{ingredients.size(), getMaxInputCount()}, {results.size(), getMaxOutputCount()},
			{fluidIngredients.size(), getMaxFluidInputCount()}, {fluidResults.size(), getMaxFluidOutputCount()},
			{processingDuration > 0 ? 1 : 0, canSpecifyDuration() ? 1 : 0},
			{requiredHeat != HeatCondition.NONE ? 1 : 0, canRequireHeat() ? 1 : 0}};
		String[] names = {"item inputs", "item outputs", "fluid inputs", "fluid outputs", "durations", "heat requirements"};
		for (int i = 0; i < counts.length; i++)
			if (counts[i][0] > counts[i][1])
				LOGGER.warn("{} recipe has more {} ({}) than supported ({})", typeInfo.getId(), names[i], counts[i][0], counts[i][1]);
	}

	protected abstract int getMaxInputCount();

	protected abstract int getMaxOutputCount();

	protected int getMaxFluidInputCount() {
		return 0;
	}

	protected int getMaxFluidOutputCount() {
		return 0;
	}

	protected boolean canRequireHeat() {
		return false;
	}

	protected boolean canSpecifyDuration() {
		return false;
	}

	@Override
	public NonNullList<Ingredient> getIngredients() {
		return ingredients;
	}

	public NonNullList<SizedFluidIngredient> getFluidIngredients() {
		return fluidIngredients;
	}

	public NonNullList<FluidStack> getFluidResults() {
		return fluidResults;
	}

	public List<ItemStack> getRollableResultsAsItemStacks() {
		List<ItemStack> stacks = new ArrayList<>();
		for (ProcessingOutput output : results) stacks.add(output.getStack());
		return stacks;
	}

	public List<ItemStack> rollResults(RandomSource random) {
		List<ItemStack> rolled = new ArrayList<>();
		for (ProcessingOutput output : results) {
			ItemStack stack = output.rollOutput(random);
			if (!stack.isEmpty()) rolled.add(stack);
		}
		return rolled;
	}

	public int getProcessingDuration() {
		return processingDuration;
	}

	public HeatCondition getRequiredHeat() {
		return requiredHeat;
	}

	/**
	 * Recipe.isSpecial is not overridden, so it keeps the vanilla default of false, unlike
	 * Create's processing recipes, which return true there and so stay out of the recipe book.
	 */
	@Override
	public ItemStack assemble(I input, HolderLookup.Provider registries) {
		return getResultItem(registries);
	}

	@Override
	public boolean canCraftInDimensions(int width, int height) {
		return true;
	}

	@Override
	public ItemStack getResultItem(HolderLookup.Provider registries) {
		return results.isEmpty() ? ItemStack.EMPTY : results.getFirst().getStack().copy();
	}

	@Override
	public RecipeSerializer<?> getSerializer() {
		return typeInfo.getSerializer();
	}

	@Override
	public RecipeType<?> getType() {
		return typeInfo.getType();
	}
}
