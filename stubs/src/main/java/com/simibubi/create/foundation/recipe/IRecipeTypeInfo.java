// Stand-in for Create's com.simibubi.create.foundation.recipe.IRecipeTypeInfo: names a recipe type with its serializer.
package com.simibubi.create.foundation.recipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;

public interface IRecipeTypeInfo {
	ResourceLocation getId();

	<T extends RecipeSerializer<?>> T getSerializer();

	<I extends RecipeInput, R extends Recipe<I>> RecipeType<R> getType();
}
