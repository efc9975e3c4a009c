/*
 * Registers the three visible machine categories with JEI, together with their recipes and
 * catalysts, plus per-planet entries for Northstar's atmospheric concentrator. Recipe types are
 * built once in a static block keyed by kind, so category, recipe and catalyst registration all
 * share the same RecipeType instance. Recipes are read from the client level's recipe manager.
 * Concentrator entries are copies of each planet's data with a chosen gas and an adjusted
 * collection rate.
 */
package com.cyvevo;

import com.lightning.northstar.compat.jei.category.AtmosphericConcentratorCategory;
import com.lightning.northstar.content.NorthstarRegistries;
import com.lightning.northstar.planet.data.Atmosphere;
import com.lightning.northstar.planet.data.PlanetDimension;
import com.simibubi.create.AllBlocks;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.material.Fluid;

@JeiPlugin
public final class ChemistryJeiPlugin implements IModPlugin {
    /**
     * Every loop in this class walks this array. A kind left out here gets no recipe type,
     * category, recipes or catalysts.
     */
    private static final MachineKind[] VISIBLE_KINDS = {
            MachineKind.PRESSURIZED_REACTOR,
            MachineKind.FRACTIONATING_COLUMN,
            MachineKind.CENTRIFUGE
    };
    private static final Map<MachineKind, RecipeType<RecipeHolder<MachineRecipe>>> TYPES = new EnumMap<>(MachineKind.class);

    static {
        for (MachineKind kind : VISIBLE_KINDS) {
            // The type path is kind.id(), the same id that the category uses for its block title
            // key.
            TYPES.put(kind, RecipeType.createRecipeHolderType(ResourceLocation.fromNamespaceAndPath("northstar_chemistry", kind.id())));
        }
    }

    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "jei_plugin");
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        for (MachineKind kind : VISIBLE_KINDS) {
            registration.addRecipeCategories(new ChemistryJeiCategory(registration.getJeiHelpers().getGuiHelper(), kind, TYPES.get(kind)));
        }
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Recipes come from the client level, so with no level loaded nothing is registered.
        if (Minecraft.getInstance().level == null) {
            return;
        }
        var recipeManager = Minecraft.getInstance().level.getRecipeManager();
        for (MachineKind kind : VISIBLE_KINDS) {
            registration.addRecipes(TYPES.get(kind), recipeManager.getAllRecipesFor(ChemistryRecipeTypes.forMachine(kind).getType()));
        }
        Registry<PlanetDimension> dimensions = Minecraft.getInstance().level.registryAccess().registryOrThrow(NorthstarRegistries.PLANET_DIMENSION);
        // Each planet dimension that has a body in AtmosphericGasCollectionRates gets two
        // concentrator entries: carbon dioxide at tier 1 and nitrogen at tier 2. Dimensions
        // without a body are skipped.
        dimensions.stream().forEach(planet -> {
            var body = AtmosphericGasCollectionRates.bodyForDimension(planet.dimensionId());
            if (body == null) {
                return;
            }
            registration.addRecipes(AtmosphericConcentratorCategory.RECIPE_TYPE, List.of(
                    withSelectedGas(planet, body, ChemistryFluids.CARBON_DIOXIDE.get(), 1),
                    withSelectedGas(planet, body, ChemistryFluids.NITROGEN.get(), 2)
            ));
        });
    }

    /**
     * Rebuilds the planet record, changing only the atmosphere's gas and its collection rate,
     * which is adjusted for the body and tier. Every other field is passed through in constructor
     * order.
     */
    private static PlanetDimension withSelectedGas(PlanetDimension base, AtmosphericGasCollectionRates.Body body, Fluid gas, int tier) {
        Atmosphere atmosphere = base.atmosphere();
        return new PlanetDimension(
                base.planet(),
                base.name(),
                base.dimensionId(),
                base.dimensionAbove(),
                base.dimensionBelow(),
                base.isOrbit(),
                new Atmosphere(
                        gas,
                        atmosphere.fluidNbt(),
                        AtmosphericGasCollectionRates.adjustedRate(atmosphere.collectionRate(), body, tier),
                        atmosphere.pressure(),
                        atmosphere.daytimeStarBrightness()
                ),
                base.gravity(),
                base.averageTemperature(),
                base.temperature(),
                base.wind(),
                base.sun(),
                base.heatIntercept(),
                base.heatGradient(),
                base.longitudeOffset(),
                base.latitudeOffset()
        );
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        for (MachineKind kind : VISIBLE_KINDS) {
            if (kind == MachineKind.CENTRIFUGE) {
                // The centrifuge lists two catalysts, the mechanical bearing and the basin, which
                // are the same blocks its Ponder scene is filed under.
                registration.addRecipeCatalysts(TYPES.get(kind), AllBlocks.MECHANICAL_BEARING.get(), AllBlocks.BASIN.get());
            } else if (kind == MachineKind.FRACTIONATING_COLUMN) {
                registration.addRecipeCatalysts(TYPES.get(kind), ChemistryContent.DISTILLATION_FRACTIONATION_HEAD.get());
            } else if (kind == MachineKind.PRESSURIZED_REACTOR) {
                registration.addRecipeCatalysts(TYPES.get(kind), ChemistryContent.PRESSURE_REACTOR_LID.get());
            }
        }
    }
}
