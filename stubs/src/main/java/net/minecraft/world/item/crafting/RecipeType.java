// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType: a recipe type named by its id.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
	RecipeType<CraftingRecipe> CRAFTING = register("crafting");

	static <T extends Recipe<?>> RecipeType<T> register(String id) {
		// toString gives "minecraft:crafting" here, not the bare "crafting" that the game's
		// register gives.
		return Registry.register(BuiltInRegistries.RECIPE_TYPE, ResourceLocation.withDefaultNamespace(id), simple(ResourceLocation.withDefaultNamespace(id)));
	}

	static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
		String name = id.toString();
		return new RecipeType<>() {
			@Override
			public String toString() {
				return name;
			}
		};
	}
}
