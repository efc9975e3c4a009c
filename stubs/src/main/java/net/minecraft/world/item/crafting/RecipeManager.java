// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager: the loaded recipes in load order,
// looked up by id and by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class RecipeManager {
	private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

	public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
		byName.clear();
		recipes.forEach(holder -> byName.put(holder.id(), holder));
	}

	@SuppressWarnings("unchecked")
	public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
		List<RecipeHolder<T>> result = new ArrayList<>();
		for (RecipeHolder<?> holder : byName.values()) {
			if (holder.value().getType() == type) {
				result.add((RecipeHolder<T>) holder);
			}
		}
		return result;
	}

	/**
	 * Matches stay in load order, unlike the game, which sorts them by the description id of each
	 * result item.
	 */
	public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
		return getAllRecipesFor(type).stream().filter(holder -> holder.value().matches(input, level)).toList();
	}

	public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
		return getRecipesFor(type, input, level).stream().findFirst();
	}
}
