// Stand-in for JEI's mezz.jei.api.registration.IRecipeCatalystRegistration: the blocks/items that craft a type.
package mezz.jei.api.registration;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.level.ItemLike;

public interface IRecipeCatalystRegistration {
	void addRecipeCatalysts(RecipeType<?> recipeType, ItemLike... ingredients);
}
