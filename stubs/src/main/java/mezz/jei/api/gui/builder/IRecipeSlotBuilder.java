// Stand-in for JEI's mezz.jei.api.gui.builder.IRecipeSlotBuilder: one slot's ingredients and look.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.material.Fluid;

/**
 * Chainable settings for one recipe slot; every method returns the builder.
 */
public interface IRecipeSlotBuilder {
	IRecipeSlotBuilder addItemStack(ItemStack stack);

	IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks);

	IRecipeSlotBuilder addIngredients(Ingredient ingredient);

	IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount);

	IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height);

	IRecipeSlotBuilder setStandardSlotBackground();

	IRecipeSlotBuilder setOutputSlotBackground();
}
