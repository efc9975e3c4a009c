// Stand-in for Northstar's com.lightning.northstar.compat.jei.category.AtmosphericConcentratorCategory: only its
// recipe type (one recipe per planet dimension), which the mod adds recipes to.
package com.lightning.northstar.compat.jei.category;

import com.lightning.northstar.Northstar;
import com.lightning.northstar.planet.data.PlanetDimension;

import mezz.jei.api.recipe.RecipeType;

public final class AtmosphericConcentratorCategory {
	public static final RecipeType<PlanetDimension> RECIPE_TYPE =
			RecipeType.create(Northstar.MOD_ID, "atmospheric_concentrator", PlanetDimension.class);

	private AtmosphericConcentratorCategory() {
	}
}
