/*
 * Runs centrifuging recipes in basins carried on a bearing contraption. Whichever basin context
 * tickCentrifuge receives, only the coordinator of a valid assembly goes on, and it ticks every
 * basin with an increment taken from the radius and the bearing speed. Each basin finds the first
 * item-only centrifuging recipe whose inputs are present and whose outputs fit, then builds up
 * progress in its context data under that recipe's id. When progress reaches the processing time,
 * the basin consumes one item per ingredient, inserts the rolled results and writes both
 * inventories back into its block entity data.
 */
package com.cyvevo;

import com.simibubi.create.content.contraptions.bearing.BearingContraption;
import com.simibubi.create.content.contraptions.bearing.MechanicalBearingBlockEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.processing.basin.BasinMovementBehaviour;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.ItemStackHandler;

public final class CentrifugeBasinMovementBehaviour extends BasinMovementBehaviour {
    private static final CentrifugeBasinMovementBehaviour INSTANCE =
            new CentrifugeBasinMovementBehaviour();

    private static final String INPUT_ITEMS = "InputItems";
    private static final String OUTPUT_ITEMS = "OutputItems";
    private static final String PROGRESS = "CyveVoCentrifugeProgress";
    private static final String ACTIVE_RECIPE = "CyveVoCentrifugeRecipe";

    public static void tickCentrifuge(MovementContext context) {
        INSTANCE.tickInternal(context);
    }

    /**
     * Client-side and disabled contexts stop here, so progress and inventories change only on the
     * server.
     */
    private void tickInternal(MovementContext context) {
        if (context.world.isClientSide || context.disabled) {
            return;
        }
        if (!(context.contraption instanceof BearingContraption contraption)) {
            return;
        }

        CentrifugeAssembly.Result assembly = CentrifugeAssembly.inspect(contraption);
        MovementContext coordinator = assembly.coordinator();
        // Work goes only through the coordinator, so each basin gets one increment per coordinator
        // call rather than one for every basin context ticked.
        if (coordinator == null || !context.localPos.equals(coordinator.localPos) || !assembly.valid()) {
            return;
        }

        MechanicalBearingBlockEntity bearing = CentrifugeAssembly.findBearing(context.world, contraption);
        if (bearing == null) {
            return;
        }

        // The sign is dropped, so either rotation direction counts.
        float rpm = Math.abs(bearing.getSpeed());
        if (rpm < CentrifugeAssembly.MINIMUM_RPM) {
            return;
        }

        // Speed scales linearly from 1.0 at 128 RPM up to a cap of 2.0 at 256 RPM. For example,
        // radius 3 at 192 RPM gives 1.25 * 1.5 = 1.875 progress per call.
        float rpmScale = Math.min(2.0F, rpm / CentrifugeAssembly.MINIMUM_RPM);
        float progressIncrement = CentrifugeAssembly.radiusMultiplier(assembly.radius()) * rpmScale;
        for (MovementContext basin : assembly.basins()) {
            tickBasin(basin, progressIncrement);
        }
    }

    private void tickBasin(MovementContext context, float progressIncrement) {
        Map<String, ItemStackHandler> inventories = getOrReadInventory(context);
        ItemStackHandler input = inventories.get(INPUT_ITEMS);
        ItemStackHandler output = inventories.get(OUTPUT_ITEMS);

        RecipeMatch match = findRecipe(context.world, input, output);
        CompoundTag data = context.data;
        if (match == null) {
            // With no matching recipe the stored recipe is cleared and progress reset, so partial
            // progress is lost once the inputs run out or the outputs stop fitting.
            data.remove(ACTIVE_RECIPE);
            data.putFloat(PROGRESS, 0.0F);
            return;
        }

        String recipeId = match.holder().id().toString();
        // A change of matched recipe restarts progress from zero, so progress never carries over
        // from one recipe to another.
        if (!recipeId.equals(data.getString(ACTIVE_RECIPE))) {
            data.putString(ACTIVE_RECIPE, recipeId);
            data.putFloat(PROGRESS, 0.0F);
        }

        MachineRecipe recipe = match.holder().value();
        float progress = data.getFloat(PROGRESS) + progressIncrement;
        // A non-positive duration falls back to 100. At 1.875 per call that takes 54 calls, since
        // 53 calls reach only 99.375.
        int processTime = recipe.getProcessingDuration() > 0 ? recipe.getProcessingDuration() : 100;
        if (progress < processTime) {
            data.putFloat(PROGRESS, progress);
            return;
        }

        // Writing the serialized handlers into blockEntityData keeps the basin's stored contents
        // in step with what was consumed and produced.
        if (process(context.world, recipe, match.inputSlots(), input, output)) {
            context.blockEntityData.put(INPUT_ITEMS, input.serializeNBT(context.world.registryAccess()));
            context.blockEntityData.put(OUTPUT_ITEMS, output.serializeNBT(context.world.registryAccess()));
            data.remove(ACTIVE_RECIPE);
            data.putFloat(PROGRESS, 0.0F);
        } else {
            // A failed attempt also resets progress, so the full processing time must pass again
            // before the next try.
            data.putFloat(PROGRESS, 0.0F);
        }
    }

    private RecipeMatch findRecipe(Level level, ItemStackHandler input, ItemStackHandler output) {
        RecipeType<MachineRecipe> recipeType = ChemistryRecipeTypes.CENTRIFUGING.getType();
        for (RecipeHolder<MachineRecipe> holder : level.getRecipeManager().getAllRecipesFor(recipeType)) {
            MachineRecipe recipe = holder.value();
            // Recipes with fluid ingredients or fluid results are skipped. The first match in
            // recipe manager order wins.
            if (!recipe.getFluidIngredients().isEmpty() || !recipe.getFluidResults().isEmpty()) {
                continue;
            }
            int[] inputSlots = matchInputs(recipe.getIngredients(), input);
            if (inputSlots != null && outputsFit(recipe.getRollableResultsAsItemStacks(), output)) {
                return new RecipeMatch(holder, inputSlots);
            }
        }
        return null;
    }

    private int[] matchInputs(List<Ingredient> requiredIngredients, ItemStackHandler input) {
        // A recipe with no ingredients never matches.
        if (requiredIngredients.isEmpty()) {
            return null;
        }

        // The remaining counts let each item unit be claimed once. Each ingredient takes the first
        // slot that still has a matching unit, so two ingredients matching a slot holding one item
        // need a second matching slot.
        int[] remaining = new int[input.getSlots()];
        for (int slot = 0; slot < input.getSlots(); slot++) {
            remaining[slot] = input.getStackInSlot(slot).getCount();
        }

        int[] matchedSlots = new int[requiredIngredients.size()];
        for (int ingredientIndex = 0; ingredientIndex < requiredIngredients.size(); ingredientIndex++) {
            matchedSlots[ingredientIndex] = -1;
            Ingredient ingredient = requiredIngredients.get(ingredientIndex);
            for (int slot = 0; slot < input.getSlots(); slot++) {
                if (remaining[slot] > 0 && ingredient.test(input.getStackInSlot(slot))) {
                    remaining[slot]--;
                    matchedSlots[ingredientIndex] = slot;
                    break;
                }
            }
            if (matchedSlots[ingredientIndex] < 0) {
                return null;
            }
        }
        return matchedSlots;
    }

    private boolean outputsFit(List<ItemStack> outputs, ItemStackHandler output) {
        // Inserts into a copy of the output slots so the real handler is untouched. All outputs
        // must fit together, inserted in order.
        ItemStackHandler simulated = new ItemStackHandler(output.getSlots());
        for (int slot = 0; slot < output.getSlots(); slot++) {
            simulated.setStackInSlot(slot, output.getStackInSlot(slot).copy());
        }
        for (ItemStack outputStack : outputs) {
            if (!ItemHandlerHelper.insertItemStacked(simulated, outputStack.copy(), false).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private boolean process(
            Level level,
            MachineRecipe recipe,
            int[] inputSlots,
            ItemStackHandler input,
            ItemStackHandler output
    ) {
        if (!outputsFit(recipe.getRollableResultsAsItemStacks(), output)) {
            return false;
        }
        for (int inputSlot : inputSlots) {
            // One item is taken from each matched slot, so a slot matched by two ingredients loses
            // two.
            input.extractItem(inputSlot, 1, false);
        }
        for (ItemStack outputStack : recipe.rollResults(level.random)) {
            ItemHandlerHelper.insertItemStacked(output, outputStack.copy(), false);
        }
        return true;
    }

    private record RecipeMatch(RecipeHolder<MachineRecipe> holder, int[] inputSlots) {
    }
}
