/*
 * Create processing recipe for the chemistry machines. The recipe type it was built with decides
 * its MachineKind, and that kind sets how many fluid outputs the recipe may declare. matches
 * returns false for every input.
 */
package com.cyvevo;

import com.simibubi.create.content.processing.recipe.ProcessingRecipeParams;
import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;

import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.Level;

public final class MachineRecipe extends StandardProcessingRecipe<RecipeInput> {
    private final ChemistryRecipeTypes chemistryType;

    public MachineRecipe(
            final ChemistryRecipeTypes chemistryType,
            final ProcessingRecipeParams params
    ) {
        super(chemistryType, params);
        // The type is kept here as well, because machineKind asks it for the kind.
        this.chemistryType = chemistryType;
    }

    public MachineKind machineKind() {
        return chemistryType.machineKind();
    }

    @Override
    protected int getMaxInputCount() {
        return 8;
    }

    @Override
    protected int getMaxOutputCount() {
        return 4;
    }

    @Override
    protected int getMaxFluidInputCount() {
        return 8;
    }

    @Override
    protected int getMaxFluidOutputCount() {
        // This limit is 2 for the reactor and the centrifuge and 4 for the fractionating column.
        return machineKind().fluidOutputs();
    }

    @Override
    protected boolean canSpecifyDuration() {
        return true;
    }

    @Override
    protected boolean canRequireHeat() {
        return true;
    }

    @Override
    public boolean matches(final RecipeInput input, final Level level) {
        return false;
    }
}
