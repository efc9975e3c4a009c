// Stand-in for Create's com.simibubi.create.content.processing.recipe.ProcessingRecipeParams: the parts of a processing recipe, read from JSON (format in DESIGN.md "Recipes").
package com.simibubi.create.content.processing.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public class ProcessingRecipeParams {
	protected NonNullList<Ingredient> ingredients = NonNullList.create();
	protected NonNullList<ProcessingOutput> results = NonNullList.create();
	protected NonNullList<SizedFluidIngredient> fluidIngredients = NonNullList.create();
	protected NonNullList<FluidStack> fluidResults = NonNullList.create();
	protected int processingDuration;
	protected HeatCondition requiredHeat = HeatCondition.NONE;

	public static ProcessingRecipeParams fromJson(JsonObject json) {
		ProcessingRecipeParams params = new ProcessingRecipeParams();
		if (json.has("ingredients"))
			for (JsonElement element : json.getAsJsonArray("ingredients")) {
				JsonObject in = element.getAsJsonObject();
				String type = in.has("type") ? in.get("type").getAsString() : "";
				int amount = in.has("amount") ? in.get("amount").getAsInt() : 1000;
				if (type.endsWith("fluid_stack"))
					params.fluidIngredients.add(SizedFluidIngredient.of(
						BuiltInRegistries.FLUID.get(id(in, "fluid")), amount));
				else if (type.endsWith("fluid_tag"))
					params.fluidIngredients.add(SizedFluidIngredient.of(
						TagKey.create(Registries.FLUID, id(in, "tag")), amount));
				else if (in.has("tag"))
					params.ingredients.add(Ingredient.of(TagKey.create(Registries.ITEM, id(in, "tag"))));
				else
					params.ingredients.add(Ingredient.of(BuiltInRegistries.ITEM.get(id(in, "item"))));
			}
		if (json.has("results"))
			for (JsonElement element : json.getAsJsonArray("results")) {
				JsonObject out = element.getAsJsonObject();
				String key = out.has("id") ? "id" : out.has("fluid") ? "fluid" : "item";
				if (out.has("amount"))
					params.fluidResults.add(new FluidStack(BuiltInRegistries.FLUID.get(id(out, key)),
						out.get("amount").getAsInt()));
				else
					params.results.add(new ProcessingOutput(
						new ItemStack(BuiltInRegistries.ITEM.get(id(out, key)),
							out.has("count") ? out.get("count").getAsInt() : 1),
						out.has("chance") ? out.get("chance").getAsFloat() : 1));
			}
		if (json.has("processing_time"))
			params.processingDuration = json.get("processing_time").getAsInt();
		if (json.has("heat_requirement"))
			params.requiredHeat = HeatCondition.deserialize(json.get("heat_requirement").getAsString());
		return params;
	}

	private static ResourceLocation id(JsonObject json, String key) {
		return ResourceLocation.parse(json.get(key).getAsString());
	}
}
