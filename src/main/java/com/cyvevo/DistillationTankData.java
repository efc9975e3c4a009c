/*
 * Turns a fluid tank controller into a fractionating still, with input fluid in the tank's own
 * inventory plus seven extra tanks and products in four separate output tanks, each side getting
 * half of the tank's capacity. Once installed, each server tick on the controller resizes storage,
 * measures heat from the blocks under the tank, picks a recipe and batch size the stored inputs
 * can pay for, and advances progress until a batch drains inputs and fills outputs. Pipes and
 * other callers reach the fluids through SplitFluidHandler, whose fills go to the input side and
 * whose drains come only from the outputs. write and read keep the state under one NBT key, and
 * the display methods turn the same fields into tooltip and goggle lines.
 */
package com.cyvevo;

import com.simibubi.create.api.boiler.BoilerHeater;
import com.simibubi.create.content.fluids.tank.BoilerData;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.recipe.HeatCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;

public final class DistillationTankData {
    private static final int MAX_INPUT_FLUIDS = 8;   // 1 primary tank + 7 extra tanks
    private static final int MAX_OUTPUT_FLUIDS = 4;
    /**
     * Data saved without a version is read as version 1, and migrateOldSharedStorage keeps running
     * each tick until storageVersion reaches this value.
     */
    private static final int STORAGE_VERSION = 2;
    private static final String NBT_KEY = "CyveVoDistillation";
    private static final int BAR_LENGTH = 18;
    /**
     * Durations are in ticks and chosen by durationForBatchDivisor: divisor 1 takes
     * EXTENDED_DURATION (500), 10 takes DEFAULT_DURATION (200) and 100 takes FAST_DURATION (50).
     */
    private static final int DEFAULT_DURATION = 200;
    private static final int EXTENDED_DURATION = 500;
    private static final int FAST_DURATION = 50;

    /**
     * Input tanks beyond the controller's own inventory; they start with Integer.MAX_VALUE
     * capacity and applyStorageCapacities resizes them on every tick.
     */
    private final FluidTank[] extraInputs = tanks(7);
    /**
     * Each output tank holds one distinct product, and normalizeCompletedOutputs keeps the
     * non-empty ones packed at the front of the array.
     */
    private final FluidTank[] completedOutputs = tanks(MAX_OUTPUT_FLUIDS);
    private boolean installed;
    private int storageVersion = STORAGE_VERSION;
    /**
     * progress counts ticks toward processingDuration, and batchDivisor divides every recipe
     * amount, so divisor 10 turns a 1000 mB ingredient into a 100 mB batch.
     */
    private int progress;
    private int processingDuration;
    private int processingAmount;
    private int batchDivisor = 1;
    /**
     * A null activeRecipe means idle; progressFraction, the heat target and the status line all
     * check it.
     */
    private ResourceLocation activeRecipe;
    private HeatCondition requiredHeat = HeatCondition.NONE;
    private BlazeBurnerBlock.HeatLevel highestHeat = BlazeBurnerBlock.HeatLevel.NONE;
    /**
     * Heat snapshot rewritten by findHeat on every server tick and saved, so clients can show it
     * and hasRequiredHeat can read it.
     */
    private int currentHeatUnits;
    private int activeBurnerCount;
    private int superheatedBurnerCount;
    private Status status = Status.IDLE;

    private static FluidTank[] tanks(int count) {
        FluidTank[] result = new FluidTank[count];
        for (int i = 0; i < count; i++) {
            result[i] = new FluidTank(Integer.MAX_VALUE);
        }
        return result;
    }

    /**
     * Returns false when already installed, so the caller can tell whether this call changed
     * anything.
     */
    public boolean install() {
        if (this.installed) {
            return false;
        }

        this.installed = true;
        return true;
    }

    public boolean isInstalled() {
        return this.installed;
    }

    /**
     * Fraction of the current batch that is done, e.g. progress 100 of a 200 tick duration gives
     * 0.5; it is 0 while idle or before a duration is set.
     */
    public float progressFraction() {
        if (!this.installed || this.activeRecipe == null || this.processingDuration <= 0) {
            return 0;
        }
        return Mth.clamp((float) this.progress / this.processingDuration, 0, 1);
    }

    /**
     * When idle the target equals the current heat, so any heat shows as full (1.0) and no heat
     * shows as empty. With a recipe, a HEATED recipe on a 2-wide tank has target 4, and 2 heat
     * units give 0.5.
     */
    public float heatProgress(FluidTankBlockEntity tank) {
        if (!this.installed) {
            return 0;
        }
        int target = displayHeatTarget(tank);
        if (target <= 0) {
            return this.currentHeatUnits > 0 ? 1 : 0;
        }
        return Mth.clamp((float) this.currentHeatUnits / target, 0, 1);
    }

    public Component processingRateComponent() {
        return Component.translatable(
                "gui.northstar_chemistry.distillation.processing_rate",
                processingRateText()
        ).withStyle(ChatFormatting.GRAY);
    }

    /**
     * Each call makes a new handler object, but all of them work on this object's tanks and the
     * given tank's inventory.
     */
    public IFluidHandler fluidHandler(FluidTankBlockEntity tank) {
        return new SplitFluidHandler(tank);
    }

    /**
     * Merges another installed tank's data into this one. Process state is copied only when this
     * side was not installed or has no active recipe, so a recipe already running here is kept.
     * The source is uninstalled and reset only when every one of its input and output fluids found
     * a place; otherwise it stays installed holding the leftovers.
     */
    public void absorbFrom(DistillationTankData source) {
        if (source == this || !source.installed) {
            return;
        }

        boolean targetWasInstalled = this.installed;
        this.installed = true;
        this.storageVersion = Math.max(this.storageVersion, source.storageVersion);

        if (!targetWasInstalled || this.activeRecipe == null) {
            this.progress = source.progress;
            this.processingDuration = source.processingDuration;
            this.processingAmount = source.processingAmount;
            this.batchDivisor = source.batchDivisor;
            this.activeRecipe = source.activeRecipe;
            this.requiredHeat = source.requiredHeat;
            this.highestHeat = source.highestHeat;
            this.currentHeatUnits = source.currentHeatUnits;
            this.activeBurnerCount = source.activeBurnerCount;
            this.superheatedBurnerCount = source.superheatedBurnerCount;
            this.status = source.status;
        }

        boolean inputsMoved = moveTanks(source.extraInputs, this.extraInputs);
        boolean outputsMoved = moveTanks(source.completedOutputs, this.completedOutputs);
        if (inputsMoved && outputsMoved) {
            source.installed = false;
            source.resetProcessState();
            source.storageVersion = STORAGE_VERSION;
        }
    }

    /**
     * For each non-empty source tank, fills the destination tank that already holds the same
     * fluid, or else the first empty one. Capacity is raised to Integer.MAX_VALUE first so the
     * whole amount moves regardless of the earlier cap; fluid is left behind only when every
     * destination holds some other fluid, and then the result is false.
     */
    private static boolean moveTanks(FluidTank[] source, FluidTank[] destination) {
        boolean allMoved = true;
        for (FluidTank sourceTank : source) {
            if (sourceTank.isEmpty()) {
                continue;
            }

            FluidTank target = matchingTank(null, destination, sourceTank.getFluid());
            if (target == null) {
                target = emptyTank(null, destination);
            }
            if (target == null) {
                allMoved = false;
                continue;
            }

            target.setCapacity(Integer.MAX_VALUE);
            int moved = target.fill(sourceTank.getFluid().copy(), IFluidHandler.FluidAction.EXECUTE);
            sourceTank.drain(moved, IFluidHandler.FluidAction.EXECUTE);
            if (!sourceTank.isEmpty()) {
                allMoved = false;
            }
        }
        return allMoved;
    }

    /**
     * Runs only on the server and only on the controller. Capacities are applied first so the
     * later fill and fit checks use the current tank size, and the heat snapshot is taken before
     * recipe lookup because hasRequiredHeat reads those fields.
     */
    public void tick(FluidTankBlockEntity tank) {
        if (!this.installed || !(tank.getLevel() instanceof ServerLevel level) || !tank.isController()) {
            return;
        }

        applyStorageCapacities(tank);
        boolean changed = migrateOldSharedStorage(level, tank);
        Status previousStatus = this.status;
        ResourceLocation previousRecipe = this.activeRecipe;
        int previousHeat = this.currentHeatUnits;
        HeatData heat = findHeat(level, tank);
        this.highestHeat = heat.highest();
        this.currentHeatUnits = heat.units();
        this.activeBurnerCount = heat.activeBurners();
        this.superheatedBurnerCount = heat.superheatedBurners();
        RecipeHolder<MachineRecipe> holder = findRecipe(level, tank);

        // Nothing can run, so the process state is cleared; a sync is sent when something changed,
        // and otherwise once every 20 game ticks.
        if (holder == null) {
            if (previousRecipe != null) {
                CyveVo.LOGGER.debug("Distillation at {} stopped: no processable batch, input={}mB, output={}mB",
                        tank.getBlockPos(), totalInputAmount(tank), totalCompletedAmount());
            }
            resetProcessState();
            if (changed || previousStatus != this.status || previousRecipe != null || previousHeat != this.currentHeatUnits || level.getGameTime() % 20 == 0) {
                sync(tank);
            }
            return;
        }

        MachineRecipe recipe = holder.value();
        // The batch size stays fixed while a batch is underway. It is picked again when the recipe
        // changes, when the current divisor's inputs are no longer present, or when progress is
        // still 0.
        int nextBatchDivisor = findBatchDivisor(tank, recipe);
        boolean recipeChanged = !holder.id().equals(this.activeRecipe);
        // This check uses no remainder requirement, so a running batch may use up the last of an
        // input even though findBatchDivisor would not start such a batch at divisor 1 or 10.
        boolean currentBatchUnavailable = assignInputs(tank, recipe, this.batchDivisor) == null;
        if (recipeChanged || currentBatchUnavailable) {
            this.activeRecipe = holder.id();
            this.batchDivisor = nextBatchDivisor;
            this.progress = 0;
        } else if (this.progress == 0) {
            this.batchDivisor = nextBatchDivisor;
        }

        this.processingDuration = durationForBatchDivisor(this.batchDivisor);
        this.processingAmount = batchInputAmount(recipe, this.batchDivisor);
        this.requiredHeat = recipe.getRequiredHeat();
        // Status checks run in priority order: full outputs, then a superheated burner under a
        // HEATED recipe, then too little heat. Progress only advances while RUNNING and keeps its
        // value in the other states.
        if (!outputsFit(tank, recipe, this.batchDivisor)) {
            this.status = Status.OUTPUT_FULL;
        } else if (hasExcessHeat(recipe)) {
            this.status = Status.HEAT_EXCESS;
        } else if (!hasRequiredHeat(tank, recipe)) {
            this.status = Status.HEAT_LOW;
        } else {
            this.status = Status.RUNNING;
            if (this.progress == 0) {
                CyveVo.LOGGER.debug("Distillation at {} started batch divisor={}, duration={} ticks, input={}mB, output={}mB",
                        tank.getBlockPos(), this.batchDivisor, this.processingDuration,
                        totalInputAmount(tank), totalCompletedAmount());
            }
            this.progress++;
            // If process fails, for example because inputs changed, progress stays at or above the
            // duration and the batch is tried again on the next tick.
            if (this.progress >= this.processingDuration && process(tank, recipe, this.batchDivisor)) {
                this.progress = 0;
                changed = true;
                int completedDivisor = this.batchDivisor;
                int queuedDivisor = findBatchDivisor(tank, recipe);
                // A queued divisor of 0 means the leftover inputs cannot pay for another batch, so
                // processingAmount drops to 0 and the rate shows 0 until the next tick resets the
                // state.
                if (queuedDivisor > 0) {
                    this.batchDivisor = queuedDivisor;
                    this.processingDuration = durationForBatchDivisor(queuedDivisor);
                    this.processingAmount = batchInputAmount(recipe, queuedDivisor);
                } else {
                    this.processingAmount = 0;
                }
                CyveVo.LOGGER.debug("Distillation at {} completed divisor={}; remaining input={}mB, output={}mB, queued divisor={}",
                        tank.getBlockPos(), completedDivisor, totalInputAmount(tank),
                        totalCompletedAmount(), queuedDivisor);
                level.playSound(null, tank.getBlockPos(), SoundEvents.BREWING_STAND_BREW, SoundSource.BLOCKS, 0.35f, 0.8f);
                level.playSound(null, tank.getBlockPos(), SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.15f, 1.4f);
            }
        }

        // While a recipe is found, a sync is sent on any change and otherwise once every 10 game
        // ticks.
        if (changed || previousStatus != this.status || !holder.id().equals(previousRecipe) || previousHeat != this.currentHeatUnits || level.getGameTime() % 10 == 0) {
            sync(tank);
        }
    }

    /**
     * Bigger batches take longer: for a 1000 mB ingredient, divisor 1 moves 1000 mB in 500 ticks,
     * divisor 10 moves 100 mB in 200 ticks, and divisor 100 moves 10 mB in 50 ticks.
     */
    private static int durationForBatchDivisor(int divisor) {
        return switch (divisor) {
            case 1 -> EXTENDED_DURATION;
            case 10 -> DEFAULT_DURATION;
            case 100 -> FAST_DURATION;
            default -> DEFAULT_DURATION;
        };
    }

    /**
     * Adds up all ingredient amounts after scaling. The sum is kept in a long and clamped to int;
     * e.g. ingredients of 1000 and 500 mB at divisor 10 give 100 + 50 = 150.
     */
    private static int batchInputAmount(MachineRecipe recipe, int divisor) {
        long amount = 0;
        int safeDivisor = Math.max(1, divisor);
        for (SizedFluidIngredient ingredient : recipe.getFluidIngredients()) {
            amount += ingredient.amount() / safeDivisor;
        }
        return (int) Math.min(Integer.MAX_VALUE, amount);
    }

    private void sync(FluidTankBlockEntity tank) {
        tank.setChanged();
        tank.sendData();
    }

    private void resetProcessState() {
        this.progress = 0;
        this.processingDuration = 0;
        this.processingAmount = 0;
        this.batchDivisor = 1;
        this.activeRecipe = null;
        this.requiredHeat = HeatCondition.NONE;
        this.status = Status.IDLE;
    }

    /**
     * Returns null at once when there is no input. Otherwise the first fractionating recipe, in
     * the recipe manager's order, that some batch size can run is chosen.
     */
    private RecipeHolder<MachineRecipe> findRecipe(ServerLevel level, FluidTankBlockEntity tank) {
        if (inputFluids(tank).isEmpty()) {
            return null;
        }
        RecipeType<MachineRecipe> recipeType = ChemistryRecipeTypes.FRACTIONATING.getType();
        for (RecipeHolder<MachineRecipe> holder : level.getRecipeManager().getAllRecipesFor(recipeType)) {
            if (findBatchDivisor(tank, holder.value()) > 0) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Tries the largest batch first. With a 1000 mB ingredient and exactly 1000 mB stored, divisor
     * 1 fails because it needs more than 1000, and divisor 10 passes because 1000 is more than
     * 100. With 50 mB stored, only divisor 100 fits (10 mB, remainder not required). 0 means no
     * batch size works.
     */
    private int findBatchDivisor(FluidTankBlockEntity tank, MachineRecipe recipe) {
        for (int divisor : new int[]{1, 10, 100}) {
            // Larger batches must leave some input behind; only the smallest batch may use up the rest.
            boolean requireRemainder = divisor != 100;
            if (canScaleRecipe(recipe, divisor)
                    && assignInputs(tank, recipe, divisor, requireRemainder) != null) {
                return divisor;
            }
        }
        return 0;
    }

    /**
     * Every ingredient and result amount must be at least the divisor and a whole multiple of it,
     * so no batch loses fluid to rounding. A 250 mB amount allows divisors 1 and 10 but not 100,
     * because 250 % 100 = 50.
     */
    private boolean canScaleRecipe(MachineRecipe recipe, int divisor) {
        for (SizedFluidIngredient ingredient : recipe.getFluidIngredients()) {
            if (ingredient.amount() < divisor || ingredient.amount() % divisor != 0) {
                return false;
            }
        }
        for (FluidStack result : recipe.getFluidResults()) {
            if (result.getAmount() < divisor || result.getAmount() % divisor != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Used to check the current batch and to carry it out; exact use-up of an input is allowed
     * here.
     */
    private FluidStack[] assignInputs(FluidTankBlockEntity tank, MachineRecipe recipe, int divisor) {
        return assignInputs(tank, recipe, divisor, false);
    }

    /**
     * Recipes with item ingredients, no fluid inputs or outputs, or more inputs or outputs than
     * the tanks can hold are rejected. Each ingredient then takes the first stored fluid, in
     * inputFluids order, that matches and has enough left. The remaining array is reduced after
     * each pick, so two ingredients that match the same fluid must both fit in it. Null means some
     * ingredient found no fluid.
     */
    private FluidStack[] assignInputs(FluidTankBlockEntity tank, MachineRecipe recipe, int divisor,
                                      boolean requireRemainder) {
        if (!recipe.getIngredients().isEmpty()
                || recipe.getFluidIngredients().isEmpty()
                || recipe.getFluidIngredients().size() > MAX_INPUT_FLUIDS
                || recipe.getFluidResults().isEmpty()
                || recipe.getFluidResults().size() > MAX_OUTPUT_FLUIDS) {
            return null;
        }

        List<FluidStack> stored = inputFluids(tank);
        int[] remaining = stored.stream().mapToInt(FluidStack::getAmount).toArray();
        FluidStack[] assignments = new FluidStack[recipe.getFluidIngredients().size()];
        for (int ingredientIndex = 0; ingredientIndex < recipe.getFluidIngredients().size(); ingredientIndex++) {
            SizedFluidIngredient ingredient = recipe.getFluidIngredients().get(ingredientIndex);
            int scaledAmount = ingredient.amount() / divisor;
            for (int fluidIndex = 0; fluidIndex < stored.size(); fluidIndex++) {
                FluidStack candidate = stored.get(fluidIndex);
                boolean enough = requireRemainder
                        ? remaining[fluidIndex] > scaledAmount
                        : remaining[fluidIndex] >= scaledAmount;
                if (!enough || !ingredient.ingredient().test(candidate)) {
                    continue;
                }
                remaining[fluidIndex] -= scaledAmount;
                assignments[ingredientIndex] = candidate.copyWithAmount(scaledAmount);
                break;
            }
            if (assignments[ingredientIndex] == null) {
                return null;
            }
        }
        return assignments;
    }

    /**
     * Simulates adding the scaled results to the current products. A fifth distinct fluid fails,
     * and each fluid must fit an equal share of the output capacity; e.g. 8000 mB output capacity
     * with two fluids after merging allows 4000 mB each.
     */
    private boolean outputsFit(FluidTankBlockEntity tank, MachineRecipe recipe, int divisor) {
        List<FluidStack> simulated = completedFluids();
        for (FluidStack result : recipe.getFluidResults()) {
            merge(simulated, result.copyWithAmount(result.getAmount() / divisor));
        }
        if (simulated.size() > MAX_OUTPUT_FLUIDS) {
            return false;
        }
        int share = outputCapacity(tank) / Math.max(1, simulated.size());
        return simulated.stream().allMatch(stack -> stack.getAmount() <= share);
    }

    /**
     * Checks inputs, output space and heat again right before committing. Then it drains each
     * assigned input and fills each scaled result; false is returned if any of these checks fails
     * or a result does not fully fit.
     */
    private boolean process(FluidTankBlockEntity tank, MachineRecipe recipe, int divisor) {
        FluidStack[] assignments = assignInputs(tank, recipe, divisor);
        if (assignments == null || !outputsFit(tank, recipe, divisor) || !hasRequiredHeat(tank, recipe)) {
            return false;
        }
        for (FluidStack assignment : assignments) {
            drainInput(tank, assignment, IFluidHandler.FluidAction.EXECUTE);
        }
        for (FluidStack result : recipe.getFluidResults()) {
            FluidStack scaledResult = result.copyWithAmount(result.getAmount() / divisor);
            if (fillCompleted(tank, scaledResult, IFluidHandler.FluidAction.EXECUTE) != scaledResult.getAmount()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs one qualifying burner per block under the tank (width squared), the hottest burner
     * passing the condition, and enough heat units. A SUPERHEATED recipe counts only superheated
     * burners; e.g. a 3-wide tank needs 9 burners and 18 units for SUPERHEATED, or 9 burners and 9
     * units for HEATED.
     */
    private boolean hasRequiredHeat(FluidTankBlockEntity tank, MachineRecipe recipe) {
        HeatCondition condition = recipe.getRequiredHeat();
        if (condition == HeatCondition.NONE) {
            return true;
        }
        if (hasExcessHeat(recipe)) {
            return false;
        }
        int requiredBurners = Math.max(1, tank.getWidth() * tank.getWidth());
        int availableBurners = condition == HeatCondition.SUPERHEATED
                ? this.superheatedBurnerCount
                : this.activeBurnerCount;
        return availableBurners >= requiredBurners
                && condition.testBlazeBurner(this.highestHeat)
                && this.currentHeatUnits >= requiredHeatUnits(tank, condition);
    }

    /**
     * Only HEATED recipes can be overheated: a single superheated burner under the tank blocks
     * them.
     */
    private boolean hasExcessHeat(MachineRecipe recipe) {
        return recipe.getRequiredHeat() == HeatCondition.HEATED && this.superheatedBurnerCount > 0;
    }

    /**
     * Example: a 4-wide tank has 16 burner spots, so HEATED needs 16 units and SUPERHEATED needs
     * min(18, 32) = 18.
     */
    private int requiredHeatUnits(FluidTankBlockEntity tank, HeatCondition condition) {
        if (condition == HeatCondition.NONE) {
            return 0;
        }
        int burnerCount = Math.max(1, tank.getWidth() * tank.getWidth());
        // One heat unit per burner, two when superheated, capped at 18.
        return condition == HeatCondition.SUPERHEATED
                ? Math.min(18, burnerCount * 2)
                : Math.min(18, burnerCount);
    }

    /**
     * Scans the width by width square of blocks one level below the controller. Heat reported by
     * BoilerHeater is truncated to whole units and only positive values count; the total is capped
     * at 18, matching the highest value requiredHeatUnits can ask for.
     */
    private HeatData findHeat(ServerLevel level, FluidTankBlockEntity tank) {
        BlazeBurnerBlock.HeatLevel highest = BlazeBurnerBlock.HeatLevel.NONE;
        int units = 0;
        int activeBurners = 0;
        int superheatedBurners = 0;
        int width = Math.max(1, tank.getWidth());
        for (int x = 0; x < width; x++) {
            for (int z = 0; z < width; z++) {
                BlockPos pos = tank.getController().offset(x, -1, z);
                BlockState state = level.getBlockState(pos);
                float supplied = BoilerHeater.findHeat(level, pos, state);
                if (supplied > 0) {
                    units += (int) supplied;
                }

                BlazeBurnerBlock.HeatLevel heat = BlazeBurnerBlock.getHeatLevelOf(state);
                if (HeatCondition.HEATED.testBlazeBurner(heat)) {
                    activeBurners++;
                }
                if (HeatCondition.SUPERHEATED.testBlazeBurner(heat)) {
                    superheatedBurners++;
                }
                // Keeps the hottest heat level seen so far, as judged by HeatLevel.isAtLeast.
                if (!highest.isAtLeast(heat)) {
                    highest = heat;
                }
            }
        }
        return new HeatData(highest, Math.min(18, units), activeBurners, superheatedBurners);
    }

    private record HeatData(BlazeBurnerBlock.HeatLevel highest, int units,
                            int activeBurners, int superheatedBurners) {
    }

    /**
     * Each input tank may grow to the whole input capacity, because fillInput limits the total
     * across all input tanks. Output tanks share the output capacity evenly among the distinct
     * products.
     */
    private void applyStorageCapacities(FluidTankBlockEntity tank) {
        int inputCapacity = inputCapacity(tank);
        tank.getTankInventory().setCapacity(inputCapacity);
        for (FluidTank extra : this.extraInputs) {
            extra.setCapacity(inputCapacity);
        }
        int share = completedFluidCapacity(tank);
        for (FluidTank output : this.completedOutputs) {
            output.setCapacity(share);
        }
    }

    /**
     * Block count times Create's per-block capacity, clamped into int and to at least 2 so both
     * halves get at least 1 mB.
     */
    private int totalTankCapacity(FluidTankBlockEntity tank) {
        long capacity = (long) tank.getTotalTankSize() * FluidTankBlockEntity.getCapacityMultiplier();
        return (int) Math.min(Integer.MAX_VALUE, Math.max(2, capacity));
    }

    /**
     * Input gets the rounded-down half; the output side gets what is left, so an odd total gives
     * output the extra 1 mB.
     */
    private int inputCapacity(FluidTankBlockEntity tank) {
        return totalTankCapacity(tank) / 2;
    }

    private int outputCapacity(FluidTankBlockEntity tank) {
        return totalTankCapacity(tank) - inputCapacity(tank);
    }

    /**
     * Divides by the number of products held now, not by MAX_OUTPUT_FLUIDS, so a single product
     * may fill the whole output half.
     */
    private int completedFluidCapacity(FluidTankBlockEntity tank) {
        return outputCapacity(tank) / Math.max(1, completedFluids().size());
    }

    /**
     * Copies of each non-empty input, primary tank first. This order decides which fluid
     * assignInputs picks for an ingredient and the order shown in the tooltip.
     */
    private List<FluidStack> inputFluids(FluidTankBlockEntity tank) {
        List<FluidStack> fluids = new ArrayList<>();
        if (!tank.getTankInventory().isEmpty()) {
            fluids.add(tank.getTankInventory().getFluid().copy());
        }
        for (FluidTank extra : this.extraInputs) {
            if (!extra.isEmpty()) {
                fluids.add(extra.getFluid().copy());
            }
        }
        return fluids;
    }

    /**
     * Merged copies of the output contents with one entry per distinct fluid and components; the
     * tanks themselves are not changed.
     */
    private List<FluidStack> completedFluids() {
        List<FluidStack> fluids = new ArrayList<>();
        for (FluidTank output : this.completedOutputs) {
            if (!output.isEmpty()) {
                merge(fluids, output.getFluid());
            }
        }
        return fluids;
    }

    /**
     * Adds to a matching entry by replacing it with a larger copy, or appends a copy, so neither
     * the stored stack nor the addition is changed.
     */
    private static void merge(List<FluidStack> fluids, FluidStack addition) {
        for (int i = 0; i < fluids.size(); i++) {
            FluidStack stored = fluids.get(i);
            if (FluidStack.isSameFluidSameComponents(stored, addition)) {
                fluids.set(i, stored.copyWithAmount(stored.getAmount() + addition.getAmount()));
                return;
            }
        }
        fluids.add(addition.copy());
    }

    private int totalInputAmount(FluidTankBlockEntity tank) {
        return inputFluids(tank).stream().mapToInt(FluidStack::getAmount).sum();
    }

    private int totalCompletedAmount() {
        return completedFluids().stream().mapToInt(FluidStack::getAmount).sum();
    }

    /**
     * Limits the total across all input tanks to the input capacity; e.g. 8000 mB capacity with
     * 6000 stored accepts 2000 of a 5000 mB offer. The fluid goes into the tank already holding it
     * or else the first empty one, primary first, and nothing is accepted when all eight tanks
     * hold other fluids.
     */
    private int fillInput(FluidTankBlockEntity tank, FluidStack resource, IFluidHandler.FluidAction action) {
        if (resource.isEmpty()) {
            return 0;
        }

        int available = Math.max(0, inputCapacity(tank) - totalInputAmount(tank));
        int requested = Math.min(resource.getAmount(), available);
        if (requested <= 0) {
            return 0;
        }

        FluidTank target = matchingTank(tank.getTankInventory(), this.extraInputs, resource);
        if (target == null) {
            target = emptyTank(tank.getTankInventory(), this.extraInputs);
        }
        if (target == null) {
            return 0;
        }

        // Reset here because a fill can arrive between ticks, after the tank size has changed.
        target.setCapacity(inputCapacity(tank));
        int filled = target.fill(resource.copyWithAmount(requested), action);
        if (filled > 0 && action.execute()) {
            markChanged(tank);
        }
        return filled;
    }

    /**
     * Either the whole fill is allowed or it is refused with 0: the fluid is refused if it would
     * be a fifth distinct product or push any product past the equal share. All output tanks are
     * resized to the new share before filling, because adding a new product shrinks the share of
     * the others.
     */
    private int fillCompleted(FluidTankBlockEntity tank, FluidStack resource, IFluidHandler.FluidAction action) {
        if (resource.isEmpty()) {
            return 0;
        }

        List<FluidStack> simulated = completedFluids();
        merge(simulated, resource);
        if (simulated.size() > MAX_OUTPUT_FLUIDS) {
            return 0;
        }
        int share = outputCapacity(tank) / Math.max(1, simulated.size());
        if (simulated.stream().anyMatch(stack -> stack.getAmount() > share)) {
            return 0;
        }

        FluidTank target = matchingTank(null, this.completedOutputs, resource);
        if (target == null) {
            target = emptyTank(null, this.completedOutputs);
        }
        if (target == null) {
            return 0;
        }
        for (FluidTank output : this.completedOutputs) {
            output.setCapacity(share);
        }
        int filled = target.fill(resource, action);
        if (filled > 0 && action.execute()) {
            markChanged(tank);
        }
        return filled;
    }

    /**
     * Finds the tank already holding the same fluid and components; the primary tank, when given,
     * is checked before the others.
     */
    private static FluidTank matchingTank(FluidTank primary, FluidTank[] others, FluidStack resource) {
        if (primary != null && !primary.isEmpty() && FluidStack.isSameFluidSameComponents(primary.getFluid(), resource)) {
            return primary;
        }
        for (FluidTank tank : others) {
            if (!tank.isEmpty() && FluidStack.isSameFluidSameComponents(tank.getFluid(), resource)) {
                return tank;
            }
        }
        return null;
    }

    /**
     * First empty tank, primary first when given; null when every tank is occupied.
     */
    private static FluidTank emptyTank(FluidTank primary, FluidTank[] others) {
        if (primary != null && primary.isEmpty()) {
            return primary;
        }
        for (FluidTank tank : others) {
            if (tank.isEmpty()) {
                return tank;
            }
        }
        return null;
    }

    /**
     * Drains only from the tank holding the requested fluid. After a real drain the primary tank
     * is refilled from an extra tank if it became empty.
     */
    private FluidStack drainInput(FluidTankBlockEntity tank, FluidStack resource, IFluidHandler.FluidAction action) {
        FluidTank target = matchingTank(tank.getTankInventory(), this.extraInputs, resource);
        if (target == null) {
            return FluidStack.EMPTY;
        }
        FluidStack drained = target.drain(resource, action);
        if (!drained.isEmpty() && action.execute()) {
            normalizePrimaryInput(tank);
            markChanged(tank);
        }
        return drained;
    }

    /**
     * Drains from the primary tank, or from the first non-empty extra tank when the primary is
     * empty.
     */
    private FluidStack drainInput(FluidTankBlockEntity tank, int maxDrain, IFluidHandler.FluidAction action) {
        FluidTank target = !tank.getTankInventory().isEmpty() ? tank.getTankInventory() : firstNonEmpty(this.extraInputs);
        if (target == null) {
            return FluidStack.EMPTY;
        }
        FluidStack drained = target.drain(maxDrain, action);
        if (!drained.isEmpty() && action.execute()) {
            normalizePrimaryInput(tank);
            markChanged(tank);
        }
        return drained;
    }

    /**
     * Drains the output tank that holds the requested fluid, then packs the remaining outputs to
     * the front so handler indices stay contiguous.
     */
    private FluidStack drainCompleted(FluidTankBlockEntity tank, FluidStack resource, IFluidHandler.FluidAction action) {
        FluidTank target = matchingTank(null, this.completedOutputs, resource);
        if (target == null) {
            return FluidStack.EMPTY;
        }
        FluidStack drained = target.drain(resource, action);
        if (!drained.isEmpty() && action.execute()) {
            normalizeCompletedOutputs();
            markChanged(tank);
        }
        return drained;
    }

    /**
     * After normalization the first non-empty output is index 0, so plain drains take products in
     * slot order.
     */
    private FluidStack drainCompleted(FluidTankBlockEntity tank, int maxDrain, IFluidHandler.FluidAction action) {
        FluidTank target = firstNonEmpty(this.completedOutputs);
        if (target == null) {
            return FluidStack.EMPTY;
        }
        FluidStack drained = target.drain(maxDrain, action);
        if (!drained.isEmpty() && action.execute()) {
            normalizeCompletedOutputs();
            markChanged(tank);
        }
        return drained;
    }

    /**
     * Moves non-empty tanks to the front and keeps their order; e.g. [empty, A, empty, B] becomes
     * [A, B, empty, empty].
     */
    private void normalizeCompletedOutputs() {
        int destination = 0;
        for (int source = 0; source < this.completedOutputs.length; source++) {
            if (this.completedOutputs[source].isEmpty()) {
                continue;
            }
            if (source != destination) {
                this.completedOutputs[destination].setFluid(this.completedOutputs[source].getFluid().copy());
                this.completedOutputs[source].setFluid(FluidStack.EMPTY);
            }
            destination++;
        }
    }

    private static FluidTank firstNonEmpty(FluidTank[] tanks) {
        for (FluidTank tank : tanks) {
            if (!tank.isEmpty()) {
                return tank;
            }
        }
        return null;
    }

    /**
     * Keeps the controller's own inventory filled whenever any input exists, since it is the first
     * tank drained and shown. Extra tanks can be left with gaps.
     */
    private void normalizePrimaryInput(FluidTankBlockEntity tank) {
        if (!tank.getTankInventory().isEmpty()) {
            return;
        }
        // Refill the emptied primary tank from the first non-empty extra tank.
        FluidTank replacement = firstNonEmpty(this.extraInputs);
        if (replacement == null) {
            return;
        }
        tank.getTankInventory().setFluid(replacement.getFluid().copy());
        replacement.setFluid(FluidStack.EMPTY);
    }

    private void markChanged(FluidTankBlockEntity tank) {
        tank.setChanged();
        tank.sendData();
    }

    /**
     * For data older than STORAGE_VERSION, moves fluids in the extra input tanks that are outputs
     * of some fractionating recipe into the output tanks. If any of them cannot fully move, the
     * version stays at 1 and the move is tried again next tick. Returns whether any fluid moved.
     */
    private boolean migrateOldSharedStorage(ServerLevel level, FluidTankBlockEntity tank) {
        if (this.storageVersion >= STORAGE_VERSION) {
            return false;
        }
        boolean changed = false;
        boolean pending = false;
        RecipeType<MachineRecipe> type = ChemistryRecipeTypes.FRACTIONATING.getType();
        for (FluidTank extra : this.extraInputs) {
            if (extra.isEmpty() || !isAnyRecipeOutput(level, type, extra.getFluid())) {
                continue;
            }
            int filled = fillCompleted(tank, extra.getFluid().copy(), IFluidHandler.FluidAction.EXECUTE);
            if (filled > 0) {
                extra.drain(filled, IFluidHandler.FluidAction.EXECUTE);
                changed = true;
            }
            if (!extra.isEmpty()) {
                pending = true;
            }
        }
        this.storageVersion = pending ? 1 : STORAGE_VERSION;
        return changed;
    }

    private static boolean isAnyRecipeOutput(ServerLevel level, RecipeType<MachineRecipe> type,
                                             FluidStack fluid) {
        for (RecipeHolder<MachineRecipe> holder : level.getRecipeManager().getAllRecipesFor(type)) {
            for (FluidStack result : holder.value().getFluidResults()) {
                if (FluidStack.isSameFluidSameComponents(result, fluid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Nothing is written while uninstalled, and read treats a missing key as uninstalled. Enum
     * fields are saved by ordinal, so reordering HeatCondition, HeatLevel or Status changes what
     * saved data means.
     */
    public void write(CompoundTag parent, HolderLookup.Provider registries) {
        if (!this.installed) {
            return;
        }

        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Installed", true);
        tag.putInt("StorageVersion", this.storageVersion);
        tag.putInt("Progress", this.progress);
        tag.putInt("ProcessingDuration", this.processingDuration);
        tag.putInt("ProcessingAmount", this.processingAmount);
        tag.putInt("BatchDivisor", this.batchDivisor);
        tag.putInt("RequiredHeat", this.requiredHeat.ordinal());
        tag.putInt("HighestHeat", this.highestHeat.ordinal());
        tag.putInt("CurrentHeatUnits", this.currentHeatUnits);
        tag.putInt("ActiveBurnerCount", this.activeBurnerCount);
        tag.putInt("SuperheatedBurnerCount", this.superheatedBurnerCount);
        tag.putInt("Status", this.status.ordinal());
        if (this.activeRecipe != null) {
            tag.putString("ActiveRecipe", this.activeRecipe.toString());
        }
        for (int i = 0; i < this.extraInputs.length; i++) {
            tag.put("InputExtra" + i, this.extraInputs[i].writeToNBT(registries, new CompoundTag()));
        }
        for (int i = 0; i < this.completedOutputs.length; i++) {
            tag.put("Output" + i, this.completedOutputs[i].writeToNBT(registries, new CompoundTag()));
        }
        parent.put(NBT_KEY, tag);
    }

    /**
     * A client packet without the key leaves client state as it is. A server-side load without the
     * key clears everything, because the key is only absent for an uninstalled tank.
     */
    public void read(CompoundTag parent, HolderLookup.Provider registries, boolean clientPacket) {
        if (!parent.contains(NBT_KEY)) {
            if (clientPacket) {
                return;
            }
            this.installed = false;
            this.storageVersion = STORAGE_VERSION;
            resetProcessState();
            this.highestHeat = BlazeBurnerBlock.HeatLevel.NONE;
            this.currentHeatUnits = 0;
            this.activeBurnerCount = 0;
            this.superheatedBurnerCount = 0;
            clear(this.extraInputs);
            clear(this.completedOutputs);
            return;
        }

        CompoundTag tag = parent.getCompound(NBT_KEY);
        this.installed = tag.getBoolean("Installed");
        // A missing version is read as 1 so that migrateOldSharedStorage runs on older data.
        this.storageVersion = tag.contains("StorageVersion") ? tag.getInt("StorageVersion") : 1;
        this.progress = tag.getInt("Progress");
        this.processingDuration = tag.getInt("ProcessingDuration");
        this.processingAmount = tag.getInt("ProcessingAmount");
        // Kept at least 1 because batchInputAmount, outputsFit and process divide by it.
        this.batchDivisor = Math.max(1, tag.getInt("BatchDivisor"));
        this.requiredHeat = enumValue(HeatCondition.values(), tag.getInt("RequiredHeat"), HeatCondition.NONE);
        this.highestHeat = enumValue(BlazeBurnerBlock.HeatLevel.values(),
                tag.getInt("HighestHeat"), BlazeBurnerBlock.HeatLevel.NONE);
        this.currentHeatUnits = tag.getInt("CurrentHeatUnits");
        this.activeBurnerCount = tag.getInt("ActiveBurnerCount");
        this.superheatedBurnerCount = tag.getInt("SuperheatedBurnerCount");
        this.status = enumValue(Status.values(), tag.getInt("Status"), Status.IDLE);
        // ResourceLocation.tryParse gives null for an unparsable string, which leaves the still
        // idle.
        this.activeRecipe = tag.contains("ActiveRecipe") ? ResourceLocation.tryParse(tag.getString("ActiveRecipe")) : null;
        readTanks(tag, "InputExtra", this.extraInputs, registries);
        readTanks(tag, "Output", this.completedOutputs, registries);
    }

    private static void clear(FluidTank[] tanks) {
        for (FluidTank tank : tanks) {
            tank.setFluid(FluidStack.EMPTY);
        }
    }

    /**
     * Tanks with no saved entry are emptied, so stale fluid does not survive a load.
     */
    private static void readTanks(CompoundTag tag, String key, FluidTank[] tanks, HolderLookup.Provider registries) {
        for (int i = 0; i < tanks.length; i++) {
            if (tag.contains(key + i)) {
                tanks[i].readFromNBT(registries, tag.getCompound(key + i));
            } else {
                tanks[i].setFluid(FluidStack.EMPTY);
            }
        }
    }

    /**
     * Out-of-range ordinals fall back to the given default.
     */
    private static <T> T enumValue(T[] values, int index, T fallback) {
        return index >= 0 && index < values.length ? values[index] : fallback;
    }

    /**
     * Tooltip lines are indented one step (four spaces).
     */
    public void addTooltip(List<Component> tooltip, FluidTankBlockEntity tank) {
        addDisplayLines(tooltip, tank, 1);
    }

    /**
     * Relies on addDisplayLines putting the title at index 0 and the heat component at index 1:
     * index 1 is replaced with a numeric heat line and a heat bar is inserted at index 2.
     */
    public List<MutableComponent> displayText(FluidTankBlockEntity tank) {
        List<Component> lines = new ArrayList<>();
        addDisplayLines(lines, tank, 0);
        lines.set(1, displayHeatText(tank));
        lines.add(2, progressBar(heatProgress(tank)));
        return lines.stream().map(Component::copy).toList();
    }

    private Component displayHeatText(FluidTankBlockEntity tank) {
        int target = displayHeatTarget(tank);
        if (this.activeRecipe == null) {
            return Component.translatable("gui.northstar_chemistry.distillation.heat_idle", this.currentHeatUnits)
                    .withStyle(ChatFormatting.GRAY);
        }
        return Component.translatable("gui.northstar_chemistry.distillation.heat", this.currentHeatUnits, target)
                .withStyle(ChatFormatting.GRAY);
    }

    /**
     * While idle the target equals the current heat, so the bar reads full whenever any heat is
     * present; with a recipe it is requiredHeatUnits for the tank size.
     */
    private int displayHeatTarget(FluidTankBlockEntity tank) {
        return this.activeRecipe == null
                ? Math.max(0, this.currentHeatUnits)
                : requiredHeatUnits(tank, this.requiredHeat);
    }

    /**
     * Builds, in order, the title, heat, a blank line, status, percent, progress bar with rate, a
     * blank line, then the input list and total, and the output list and total. Percent is rounded
     * from progress over duration; e.g. 150 of 200 ticks shows 75.
     */
    private void addDisplayLines(List<Component> tooltip, FluidTankBlockEntity tank, int indent) {
        addDisplayLine(tooltip,
                Component.translatable("gui.northstar_chemistry.distillation.title").withStyle(ChatFormatting.GOLD),
                indent);

        addDisplayLine(tooltip, createHeatComponent(tank), indent);

        tooltip.add(Component.empty());
        addDisplayLine(tooltip, statusComponent(tank), indent);
        // Clamping the duration to 1 avoids dividing by zero when duration is 0.
        int safeDuration = Math.max(1, this.processingDuration);
        int percent = this.activeRecipe == null ? 0 : Mth.clamp(Math.round(this.progress * 100f / safeDuration), 0, 100);
        addDisplayLine(tooltip, Component.translatable(
                "gui.northstar_chemistry.distillation.progress_simple", percent
        ).withStyle(ChatFormatting.GRAY), indent);
        MutableComponent progressLine = Component.empty()
                .append(progressBar(this.activeRecipe == null ? 0 : (float) this.progress / safeDuration))
                .append(Component.literal("  "))
                .append(processingRateComponent());
        addDisplayLine(tooltip, progressLine, indent);

        tooltip.add(Component.empty());
        addDisplayLine(tooltip,
                Component.translatable("gui.northstar_chemistry.distillation.input")
                        .withStyle(ChatFormatting.GOLD),
                indent);
        addFluidList(tooltip, inputFluids(tank), inputCapacity(tank), indent);
        addDisplayLine(tooltip,
                Component.translatable(
                        "gui.northstar_chemistry.distillation.input_total",
                        totalInputAmount(tank),
                        inputCapacity(tank)
                ).withStyle(ChatFormatting.DARK_GRAY),
                indent);

        addDisplayLine(tooltip,
                Component.translatable("gui.northstar_chemistry.distillation.output")
                        .withStyle(ChatFormatting.GOLD),
                indent);
        // Each output entry shows the current share, which depends on how many distinct products
        // are held.
        int share = completedFluidCapacity(tank);
        addFluidList(tooltip, completedFluids(), share, indent);
        addDisplayLine(tooltip,
                Component.translatable(
                        "gui.northstar_chemistry.distillation.output_total",
                        totalCompletedAmount(),
                        outputCapacity(tank)
                ).withStyle(ChatFormatting.DARK_GRAY),
                indent);
    }

    /**
     * Shows a single "none" line for an empty list; otherwise one line per fluid showing amount
     * over capacity.
     */
    private static void addFluidList(List<Component> tooltip, List<FluidStack> fluids,
                                     int capacity, int indent) {
        if (fluids.isEmpty()) {
            addDisplayLine(tooltip, Component.translatable("gui.northstar_chemistry.distillation.fluids_none")
                    .withStyle(ChatFormatting.DARK_GRAY), indent);
            return;
        }
        for (FluidStack fluid : fluids) {
            addDisplayLine(tooltip, Component.translatable(
                            "gui.northstar_chemistry.distillation.fluid_entry_capacity",
                            fluid.getHoverName(), fluid.getAmount(), capacity
                    ).withStyle(ChatFormatting.GRAY),
                    indent);
        }
    }

    /**
     * Each indent step adds four spaces in front of the line.
     */
    private static void addDisplayLine(List<Component> tooltip, Component line, int indent) {
        if (indent <= 0) {
            tooltip.add(line);
            return;
        }
        tooltip.add(Component.literal("    ".repeat(indent)).append(line));
    }

    /**
     * Rate in mB per second at 20 ticks a second. E.g. 150 mB over 200 ticks gives 15; 100 mB over
     * 300 ticks gives 6.666…, shown as "6.67". Values within 0.005 of a whole number are shown
     * without decimals.
     */
    private String processingRateText() {
        if (this.activeRecipe == null || this.processingDuration <= 0 || this.processingAmount <= 0) {
            return "0";
        }

        double amountPerSecond = this.processingAmount * 20.0 / this.processingDuration;
        long rounded = Math.round(amountPerSecond);
        if (Math.abs(amountPerSecond - rounded) < 0.005) {
            return Long.toString(rounded);
        }
        return String.format(Locale.ROOT, "%.2f", amountPerSecond);
    }

    /**
     * Idle and heat-problem statuses use their translation without arguments; the others get the
     * input fluid names as an argument.
     */
    private Component statusComponent(FluidTankBlockEntity tank) {
        Component fluids = fluidNameList(inputFluids(tank));
        String key = "gui.northstar_chemistry.distillation.status." + this.status.key;
        MutableComponent statusText =
                this.activeRecipe == null || this.status == Status.HEAT_LOW || this.status == Status.HEAT_EXCESS
                        ? Component.translatable(key)
                        : Component.translatable(key, fluids);
        return statusText.withStyle(this.status.color);
    }

    /**
     * Joins fluid names with " + ".
     */
    private static Component fluidNameList(List<FluidStack> fluids) {
        MutableComponent names = Component.empty();
        for (int i = 0; i < fluids.size(); i++) {
            if (i > 0) {
                names.append(Component.literal(" + "));
            }
            names.append(fluids.get(i).getHoverName());
        }
        return names;
    }
    /**
     * Fills a temporary BoilerData with the current heat, plus a supply and size scaled from the
     * target, so Create's own heat display can be reused. The target is computed the same way as
     * displayHeatTarget, except that negative heat is not clamped.
     */
    private Component createHeatComponent(FluidTankBlockEntity tank) {
        int target = this.activeRecipe == null ? this.currentHeatUnits : requiredHeatUnits(tank, this.requiredHeat);
        BoilerData display = new BoilerData();
        display.activeHeat = this.currentHeatUnits;
        display.waterSupply = target * 10f;
        display.calcMinMaxForSize(target * 4);
        return display.getHeatComponent(true, false, new ChatFormatting[0]);
    }

    /**
     * 18 segments, aqua for done and dark gray for the rest; e.g. 0.5 rounds to 9 and 9.
     */
    private static Component progressBar(float fraction) {
        int filled = Mth.clamp(Math.round(fraction * BAR_LENGTH), 0, BAR_LENGTH);
        MutableComponent bar = Component.empty();
        if (filled > 0) {
            bar.append(Component.literal("|".repeat(filled)).withStyle(ChatFormatting.AQUA));
        }
        if (filled < BAR_LENGTH) {
            bar.append(Component.literal("|".repeat(BAR_LENGTH - filled)).withStyle(ChatFormatting.DARK_GRAY));
        }
        return bar;
    }

    /**
     * key is the suffix of the translation key for the status text, and color styles that text.
     * The ordinal is what gets saved.
     */
    private enum Status {
        IDLE("idle", ChatFormatting.DARK_GRAY),
        RUNNING("running", ChatFormatting.GREEN),
        HEAT_LOW("heat_low", ChatFormatting.RED),
        OUTPUT_FULL("output_full", ChatFormatting.GOLD),
        HEAT_EXCESS("heat_excess", ChatFormatting.RED);

        private final String key;
        private final ChatFormatting color;

        Status(String key, ChatFormatting color) {
            this.key = key;
            this.color = color;
        }
    }

    /**
     * Exposes 12 indices: 0 to 3 report the output tanks, and 4 to 11 stand for the input side but
     * always report empty contents. Fills always go to the input side whatever the index, and
     * drains come only from the outputs, so a pipe cannot pull unprocessed input back out.
     */
    private final class SplitFluidHandler implements IFluidHandler {
        private final FluidTankBlockEntity tank;

        private SplitFluidHandler(FluidTankBlockEntity tank) {
            this.tank = tank;
        }

        @Override
        public int getTanks() {
            return MAX_OUTPUT_FLUIDS + MAX_INPUT_FLUIDS;
        }

        @Override
        public FluidStack getFluidInTank(int index) {
            return index >= 0 && index < MAX_OUTPUT_FLUIDS
                    ? completedOutputs[index].getFluid()
                    : FluidStack.EMPTY;
        }

        @Override public int getTankCapacity(int index) {
            // Output indices report the current share per product; all higher indices report the
            // total input capacity.
            return index < MAX_OUTPUT_FLUIDS ? completedFluidCapacity(this.tank) : inputCapacity(this.tank);
        }

        @Override public boolean isFluidValid(int index, FluidStack stack) {
            // Only input-side indices accept fluid, matching fill, which routes everything to the
            // inputs.
            return index >= MAX_OUTPUT_FLUIDS && index < getTanks();
        }

        @Override public int fill(FluidStack resource, FluidAction action) {
            return fillInput(this.tank, resource, action);
        }

        @Override
        public FluidStack drain(FluidStack resource, FluidAction action) {
            return drainCompleted(this.tank, resource, action);
        }

        @Override public FluidStack drain(int maxDrain, FluidAction action) {
            return drainCompleted(this.tank, maxDrain, action);
        }
    }
}
