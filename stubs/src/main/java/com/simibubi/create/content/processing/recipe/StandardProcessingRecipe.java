// Stand-in for Create's com.simibubi.create.content.processing.recipe.StandardProcessingRecipe: a processing recipe with the standard JSON serializer.
package com.simibubi.create.content.processing.recipe;

import com.google.gson.JsonObject;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;

public abstract class StandardProcessingRecipe<I extends RecipeInput> extends ProcessingRecipe<I> {
	public StandardProcessingRecipe(IRecipeTypeInfo typeInfo, ProcessingRecipeParams params) {
		super(typeInfo, params);
	}

	@FunctionalInterface
	public interface Factory<R extends StandardProcessingRecipe<?>> {
		R create(ProcessingRecipeParams params);
	}

	public static class Serializer<R extends StandardProcessingRecipe<?>> implements RecipeSerializer<R> {
		private final Factory<R> factory;

		public Serializer(Factory<R> factory) {
			this.factory = factory;
		}

		@Override
		public R fromJson(JsonObject json) {
			R recipe = factory.create(ProcessingRecipeParams.fromJson(json));
			recipe.validate();
			return recipe;
		}
	}
}
