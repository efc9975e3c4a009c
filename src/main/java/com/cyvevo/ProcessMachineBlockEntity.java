/*
 * Runs chemistry recipes in a rotation-driven block entity whose machine kind is read from its
 * block, with pressure as the extra gate for the reactor and heat for the fractionating column.
 * Each server tick first updates that kind's physical state. It then takes the first recipe whose
 * inputs are present, whose results fit and which passes the reactor's recipe filter, advances
 * progress, and consumes inputs and inserts results once progress reaches the recipe duration. The
 * reactor has its own tick path: it needs 80% pressure, can run ammonia synthesis in one-tenth or
 * one-hundredth batches, and caps each fluid's total across its tanks. Six item slots and six
 * tanks are shared by the processing code, the restricted item and fluid handlers, NBT save/load,
 * and the goggle and panel text builders.
 */
package com.cyvevo;

import com.simibubi.create.AllSoundEvents;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.steamEngine.SteamJetParticleData;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.utility.CreateLang;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.createmod.catnip.lang.LangBuilder;
import net.createmod.catnip.math.VecHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * Shared kinetic processing logic for the Northstar process machines.
 *
 * <p>Machine-specific behavior comes from {@link MachineKind}: recipe type, slot and tank counts and
 * minimum RPM are chosen per block. Fluids are held in NeoForge {@link FluidTank}s exposed through the
 * fluid handler, while item access is limited to the input and output slots.
 */
public final class ProcessMachineBlockEntity extends KineticBlockEntity {
    /**
     * Per-tank capacity in mB for every kind except the pressurized reactor, which uses the
     * smaller value below. The reactor value also caps each fluid's total across all of the
     * reactor's tanks.
     */
    private static final int DEFAULT_TANK_CAPACITY = 4_000;
    private static final int PRESSURIZED_REACTOR_TANK_CAPACITY = 1_000;
    /**
     * Pressure is counted in tenths of a percent. 1000 is a full gauge, and 800 (80%) is the
     * lowest level at which the reactor processes.
     */
    private static final int MAX_PRESSURE_LEVEL = 1_000;
    private static final int PROCESSING_PRESSURE_LEVEL = 800;
    private static final float PRESSURE_BASE_RPM = 128.0F;
    /**
     * Charge work gained per tick is rpm / 128, so one percent of pressure costs 4 ticks at 128
     * RPM or 2 ticks at 256 RPM. Reaching 80% from empty therefore takes 320 or 160 ticks.
     */
    private static final float PRESSURE_CHARGE_WORK_PER_PERCENT = 4.0F;
    /**
     * Once rotation has been stopped for more than 60 ticks, pressure drops one percent every 5
     * ticks, so a full gauge empties 500 ticks after the delay ends.
     */
    private static final int PRESSURE_DECAY_TICKS_PER_PERCENT = 5;
    private static final int PRESSURE_DECAY_DELAY = 60;
    /**
     * Character widths of the text gauges: 20 bars in tooltips and 10 blocks on flap displays.
     */
    private static final int BAR_LENGTH = 20;
    static final int FLAP_BAR_LENGTH = 10;
    /**
     * Divisor for reactor progress per tick: 128 RPM advances one progress unit per tick.
     */
    private static final float BASE_PROCESSING_RPM = 128.0F;
    /**
     * Column temperature needed before the fractionating column processes; the heat targets are
     * set in updateMachineState.
     */
    private static final int REQUIRED_COLUMN_TEMPERATURE = 80;
    /**
     * Batch sizes tried for ammonia synthesis, in this order: full, one tenth and one hundredth of
     * every fluid amount.
     */
    private static final int[] REACTOR_BATCH_DIVISORS = {1, 10, 100};
    /**
     * The only recipe id that gets fractional batches in the reactor; every other reactor recipe
     * runs only at full size.
     */
    private static final ResourceLocation AMMONIA_SYNTHESIS_RECIPE = ResourceLocation.fromNamespaceAndPath(
            "northstar_chemistry", "pressurized_reacting/ammonia_synthesis");

    /**
     * Two input tanks and four output tanks are always allocated; the machine kind decides how
     * many the handlers and the processing code actually use.
     */
    private final FluidTank[] inputTanks;
    private final FluidTank[] outputTanks;
    /**
     * Slots 0 up to itemInputs() take inputs, and slots 2 up to 2 + itemOutputs() receive results.
     * Every change marks the block entity dirty so contents get saved.
     */
    private final ItemStackHandler items = new ItemStackHandler(6) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
        }
    };
    private final IFluidHandler fluidHandler = new MachineFluidHandler();
    private final IItemHandler itemHandler = new MachineItemHandler();
    /**
     * Created only for the pressurized reactor. It stays null for other kinds, which then accept
     * any recipe.
     */
    private FilteringBehaviour recipeFilter;
    /**
     * Id of the recipe currently being progressed; progress is reset whenever a different recipe
     * is found.
     */
    private ResourceLocation activeRecipe;
    /**
     * Reactor batch size in use: 1, 10 or 100, matching REACTOR_BATCH_DIVISORS.
     */
    private int activeBatchDivisor = 1;
    /**
     * Accumulated work toward activeRecipeDuration. It is a float because reactor progress
     * advances by rpm / 128 per tick.
     */
    private float progress;
    private int activeRecipeDuration;
    private int pressureLevel;
    /**
     * Ticks since the reactor last saw rotation, compared with PRESSURE_DECAY_DELAY.
     */
    private int stoppedRotationTicks;
    /**
     * Leftover charge work that has not yet added up to one percent of pressure.
     */
    private float pressureChargeWork;
    /**
     * Ticks counted toward the next one-percent pressure drop once decay has started.
     */
    private int pressureDecayTicks;
    /**
     * Fractionating column temperature. It starts at 20, which is also the target when there is no
     * heat below.
     */
    private int columnTemperature = 20;
    /**
     * Rotating start position for external fluid drains. It indexes the output-then-input tank
     * order used by MachineFluidHandler.
     */
    private int nextFluidDrainTank;

    public ProcessMachineBlockEntity(BlockPos pos, BlockState state) {
        this(ChemistryContent.PROCESS_MACHINE.get(), pos, state);
    }

    public ProcessMachineBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // The kind is read straight from the block state, the same check machineKind() makes. A
        // reactor gets 1000 mB tanks and anything else 4000 mB.
        int tankCapacity = state.getBlock() instanceof ProcessMachineBlock machine
                && machine.machineKind() == MachineKind.PRESSURIZED_REACTOR
                ? PRESSURIZED_REACTOR_TANK_CAPACITY : DEFAULT_TANK_CAPACITY;
        inputTanks = new FluidTank[]{tank(tankCapacity), tank(tankCapacity)};
        outputTanks = new FluidTank[]{tank(tankCapacity), tank(tankCapacity), tank(tankCapacity), tank(tankCapacity)};
    }

    private FluidTank tank(int capacity) {
        // Marks the block entity dirty on every tank change so fluid contents are saved.
        return new FluidTank(capacity) {
            @Override
            protected void onContentsChanged() {
                setChanged();
            }
        };
    }

    /**
     * Falls back to the pressurized reactor when the block is not a ProcessMachineBlock.
     */
    public MachineKind machineKind() {
        return getBlockState().getBlock() instanceof ProcessMachineBlock machine
                ? machine.machineKind() : MachineKind.PRESSURIZED_REACTOR;
    }

    public IFluidHandler fluidHandler() { return fluidHandler; }

    /**
     * Side-aware lookup: on a pressurized reactor block, a side whose fluid port is closed gets
     * null. A null side, or any other block, gets the shared handler.
     */
    public IFluidHandler fluidHandler(Direction side) {
        BlockState state = getBlockState();
        if (state.getBlock() instanceof PressurizedReactorBlock && side != null
                && !PressurizedReactorBlock.isFluidPortOpen(state, side)) {
            return null;
        }
        return fluidHandler;
    }
    public IItemHandler itemHandler() { return itemHandler; }

    /**
     * Imports ingredients from a drained Create Basin and returns the item leftovers that did not fit
     * into the input slots. Fluids go through the machine's fluid handler; any amount that does not fit
     * is logged.
     */
    public List<ItemStack> importBasinContents(List<ItemStack> basinItems, List<FluidStack> basinFluids) {
        // Each basin stack is copied before insertion so the basin's list is not changed. The copy
        // fills input slots in order, and whatever is left after the last input slot becomes
        // overflow.
        List<ItemStack> overflow = new ArrayList<>();
        for (ItemStack source : basinItems) {
            ItemStack remaining = source.copy();
            for (int slot = 0; slot < machineKind().itemInputs() && !remaining.isEmpty(); slot++) {
                remaining = items.insertItem(slot, remaining, false);
            }
            if (!remaining.isEmpty()) {
                overflow.add(remaining);
            }
        }
        for (FluidStack source : basinFluids) {
            // The handler's fill reports how much it took; the shortfall is only logged and is not
            // added to the returned list. For the reactor, fill also caps the fluid's total at
            // 1000 mB, so 1500 mB into an empty reactor leaves 500 mB untransferred.
            int remaining = source.getAmount() - fluidHandler.fill(source.copy(), IFluidHandler.FluidAction.EXECUTE);
            if (remaining > 0) {
                CyveVo.LOGGER.warn("Could not transfer {} mB of {} from Basin at {}",
                        remaining, source.getHoverName().getString(), worldPosition);
            }
        }
        // Saves and syncs once after all transfers rather than after each stack.
        setChanged();
        sendData();
        return overflow;
    }

    /**
     * Returns copies of every non-empty slot, inputs and outputs alike, so callers can move
     * contents without touching live stacks.
     */
    List<ItemStack> copyStoredItems() {
        List<ItemStack> stored = new ArrayList<>();
        for (int slot = 0; slot < items.getSlots(); slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                stored.add(stack.copy());
            }
        }
        return stored;
    }

    /**
     * Non-empty input tanks first, then non-empty output tanks, all as copies.
     */
    List<FluidStack> copyStoredFluids() {
        List<FluidStack> stored = new ArrayList<>();
        copyFluids(inputTanks, stored);
        copyFluids(outputTanks, stored);
        return stored;
    }

    /**
     * Empty when there is no filter behaviour, which is the case for every kind but the reactor.
     */
    ItemStack copyRecipeFilter() {
        return recipeFilter == null ? ItemStack.EMPTY : recipeFilter.getFilter().copy();
    }

    int storedPressurePercent() {
        return pressurePercent(pressureLevel);
    }

    /**
     * Empties all items and tanks and resets processing and pressure state, used when the contents
     * are converted into a Basin.
     */
    void clearContentsForBasinConversion() {
        // Clears all six slots and all six tanks regardless of kind. Column temperature and the
        // drain index are left unchanged.
        for (int slot = 0; slot < items.getSlots(); slot++) {
            items.setStackInSlot(slot, ItemStack.EMPTY);
        }
        for (FluidTank tank : inputTanks) {
            tank.setFluid(FluidStack.EMPTY);
        }
        for (FluidTank tank : outputTanks) {
            tank.setFluid(FluidStack.EMPTY);
        }
        activeRecipe = null;
        activeBatchDivisor = 1;
        progress = 0.0F;
        activeRecipeDuration = 0;
        pressureLevel = 0;
        pressureChargeWork = 0.0F;
        pressureDecayTicks = 0;
        stoppedRotationTicks = 0;
        setChanged();
    }

    private static void copyFluids(FluidTank[] tanks, List<FluidStack> destination) {
        for (FluidTank tank : tanks) {
            FluidStack stack = tank.getFluid();
            if (!stack.isEmpty()) {
                destination.add(stack.copy());
            }
        }
    }

    @Override public void destroy() {
        super.destroy();
        // Only the server drops items. Each non-empty slot is spilled at the block centre and then
        // emptied, so the stack cannot be dropped a second time.
        if (level == null || level.isClientSide) return;
        for (int slot = 0; slot < items.getSlots(); slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                Containers.dropItemStack(level, worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                        worldPosition.getZ() + 0.5, stack.copy());
                items.setStackInSlot(slot, ItemStack.EMPTY);
            }
        }
        /* Tank contents are not dropped. */
    }

    @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
        // Only the reactor accepts belt input and has a recipe filter; other kinds add nothing
        // here, and recipeFilter stays null.
        if (machineKind() != MachineKind.PRESSURIZED_REACTOR) return;
        behaviours.add(new DirectBeltInputBehaviour(this).allowingBeltFunnels());
        recipeFilter = new FilteringBehaviour(this, new ReactorRecipeValueBox())
                .withCallback(this::onRecipeFilterChanged)
                .forRecipes();
        behaviours.add(recipeFilter);
    }

    /**
     * A new filter may exclude the running recipe, so the recipe, batch size and progress are
     * cleared and the next tick searches again.
     */
    private void onRecipeFilterChanged(ItemStack ignored) {
        activeRecipe = null;
        activeBatchDivisor = 1;
        progress = 0.0F;
        activeRecipeDuration = 0;
        setChanged();
        sendData();
    }

    @Override public void tick() {
        super.tick();
        // Processing, pressure and temperature run only on the server; clients receive the state
        // through sendData.
        if (level == null || level.isClientSide) return;
        MachineKind kind = machineKind();
        // Direction of rotation does not matter: only the magnitude is used, truncated to whole
        // RPM.
        int rpm = (int) Math.abs(getSpeed());
        // Pressure or temperature is updated before the recipe checks, so those checks see this
        // tick's value.
        updateMachineState(kind, rpm);
        // The reactor has its own path and ignores minimumRpm; it needs rpm above 0 and 80%
        // pressure instead.
        if (kind == MachineKind.PRESSURIZED_REACTOR) {
            tickPressurizedReactor(rpm);
            return;
        }
        // Below the kind's minimum speed, without enough heat, or with no processable recipe, all
        // progress is discarded rather than paused.
        if (rpm < kind.minimumRpm()) { progress = 0; activeRecipe = null; activeRecipeDuration = 0; return; }
        if (!mechanismReady(kind)) { progress = 0; activeRecipe = null; activeRecipeDuration = 0; return; }
        var held = findRecipe();
        if (held == null) { progress = 0; activeRecipe = null; activeRecipeDuration = 0; return; }
        // Progress carries over only while the same recipe keeps matching; switching recipes
        // starts from zero.
        if (!held.id().equals(activeRecipe)) { activeRecipe = held.id(); progress = 0; }
        MachineRecipe recipe = held.value();
        activeRecipeDuration = recipeDuration(recipe);
        // Progress moves in integer steps of rpm / 64, rounded down, with a minimum of 1. At 256
        // RPM it grows by 4 per tick, so a 100-tick recipe finishes in 25 ticks; at 32 RPM it
        // grows by 1.
        progress += Math.max(1, rpm / 64);
        if (progress >= activeRecipeDuration) {
            if (process(recipe)) {
                // Subtracting the duration instead of zeroing keeps any overshoot for the next
                // cycle.
                progress -= activeRecipeDuration;
                setChanged();
            } else {
                // If processing fails after the earlier match, the cycle starts over.
                progress = 0;
            }
        }
    }

    /**
     * The recipe is searched every tick, even while stopped or under pressure. activeRecipe and
     * activeRecipeDuration, which the panel text reads, therefore stay current, while progress
     * advances only with rotation and at least 80% pressure.
     */
    private void tickPressurizedReactor(int rpm) {
        var held = findRecipe();
        if (held == null) {
            progress = 0;
            activeRecipe = null;
            activeRecipeDuration = 0;
            activeBatchDivisor = 1;
            return;
        }

        MachineRecipe recipe = held.value();
        // Largest batch that can run right now: 1, 10 or 100 for ammonia synthesis, and 1 for
        // other recipes.
        int nextBatchDivisor = findReactorBatchDivisor(held);
        // Batch size is picked only at the start of a cycle, meaning a new recipe or zero
        // progress. Mid-cycle it stays fixed while the inputs still support it; otherwise the
        // cycle restarts at whatever size now fits.
        if (!held.id().equals(activeRecipe)) {
            activeRecipe = held.id();
            progress = 0;
            activeBatchDivisor = nextBatchDivisor;
        } else if (progress == 0.0F) {
            activeBatchDivisor = nextBatchDivisor;
        } else if (!canProcess(held, activeBatchDivisor)) {
            progress = 0;
            activeBatchDivisor = nextBatchDivisor;
        }
        // A divisor of 0 means no batch size fits, so nothing is processed.
        if (activeBatchDivisor <= 0) {
            activeRecipe = null;
            activeRecipeDuration = 0;
            return;
        }

        // Duration follows the batch size: a 200-tick recipe takes 80 ticks at one tenth and 20 at
        // one hundredth.
        activeRecipeDuration = reactorRecipeDuration(recipe, activeBatchDivisor);
        // When stopped or below 80% pressure, progress is held rather than reset.
        if (rpm <= 0 || pressureLevel < PROCESSING_PRESSURE_LEVEL) return;

        // Fractional step of rpm / 128, e.g. 0.5 per tick at 64 RPM.
        progress += reactorProcessingSpeed(rpm);
        if (progress < activeRecipeDuration) return;

        // process re-checks the inputs for this batch size before consuming anything.
        if (process(held, activeBatchDivisor)) {
            progress -= activeRecipeDuration;
            // The next batch size is chosen immediately so leftover progress applies to it. If
            // nothing more can run, the cycle ends and progress is dropped.
            int queuedBatchDivisor = findReactorBatchDivisor(held);
            if (queuedBatchDivisor > 0) {
                activeBatchDivisor = queuedBatchDivisor;
                activeRecipeDuration = reactorRecipeDuration(recipe, activeBatchDivisor);
            } else {
                progress = 0;
                activeRecipe = null;
                activeBatchDivisor = 1;
            }
            setChanged();
            sendData();
        } else {
            progress = 0;
        }
    }

    /**
     * Recipes with no positive duration fall back to 100 ticks.
     */
    private static int recipeDuration(MachineRecipe recipe) {
        return recipe.getProcessingDuration() > 0 ? recipe.getProcessingDuration() : 100;
    }

    /**
     * Smaller batches run faster but never take under 20 ticks: one tenth takes 2/5 of the base
     * time and one hundredth takes 1/10. For a base of 100 that gives 40 and 20, the second raised
     * from 10 to the floor.
     */
    private static int reactorRecipeDuration(MachineRecipe recipe, int divisor) {
        int baseDuration = recipeDuration(recipe);
        return switch (divisor) {
            case 10 -> Math.max(20, baseDuration * 2 / 5);
            case 100 -> Math.max(20, baseDuration / 10);
            default -> baseDuration;
        };
    }

    /**
     * Progress per tick as a fraction of 128 RPM: 64 RPM gives 0.5 and 256 RPM gives 2.0.
     */
    private static float reactorProcessingSpeed(int rpm) {
        return Math.max(0.0F, rpm / BASE_PROCESSING_RPM);
    }

    /**
     * Runs every server tick before recipe handling. It updates the kind's physical state, plays
     * the reactor's pressure effect and pushes changes to clients.
     */
    private void updateMachineState(MachineKind kind, int rpm) {
        int previousPressurePercent = pressurePercent(pressureLevel);
        switch (kind) {
            case PRESSURIZED_REACTOR -> {
                if (rpm > 0) {
                    stoppedRotationTicks = 0;
                    pressureDecayTicks = 0;
                    /* Rotation accumulates work in units of 128 RPM; each full share of work raises the
                     * gauge by one percent (10 pressure points). */
                    pressureChargeWork += rpm / PRESSURE_BASE_RPM;
                    // The loop allows more than one percent per tick at high speed: at 1024 RPM, 8
                    // work per tick raises pressure by 2%.
                    while (pressureChargeWork >= PRESSURE_CHARGE_WORK_PER_PERCENT
                            && pressureLevel < MAX_PRESSURE_LEVEL) {
                        pressureLevel = Math.min(MAX_PRESSURE_LEVEL, pressureLevel + 10);
                        pressureChargeWork -= PRESSURE_CHARGE_WORK_PER_PERCENT;
                    }
                    // Work beyond a full gauge is discarded rather than stored.
                    if (pressureLevel >= MAX_PRESSURE_LEVEL) pressureChargeWork = 0.0F;
                } else {
                    // Stopping discards partial work, and decay starts only after
                    // PRESSURE_DECAY_DELAY ticks, so short pauses keep the pressure.
                    pressureChargeWork = 0.0F;
                    stoppedRotationTicks++;
                    if (stoppedRotationTicks > PRESSURE_DECAY_DELAY) {
                        pressureDecayTicks++;
                        if (pressureDecayTicks >= PRESSURE_DECAY_TICKS_PER_PERCENT) {
                            /* After the grace period the gauge loses one percent every few ticks. */
                            pressureLevel = Math.max(0, pressureLevel - 10);
                            pressureDecayTicks = 0;
                        }
                    } else {
                        pressureDecayTicks = 0;
                    }
                }
            }
            case FRACTIONATING_COLUMN -> {
                // The heat level comes from the block directly below, and the column moves 2
                // degrees per tick toward its target. A smouldering source (60) never reaches the
                // 80 needed, while a fading or kindled one (160) gets there from 20 in 30 ticks.
                BlazeBurnerBlock.HeatLevel heat = BlazeBurnerBlock.getHeatLevelOf(level.getBlockState(worldPosition.below()));
                int target = switch (heat) {
                    case NONE -> 20;
                    case SMOULDERING -> 60;
                    case FADING, KINDLED -> 160;
                    case SEETHING -> 300;
                };
                columnTemperature = approach(columnTemperature, target, 2);
            }
            case CENTRIFUGE -> { /* RPM alone powers the centrifuge. */ }
        }
        // Clients are synced whenever the reactor's percent changes, and for every kind at least
        // every 10 game ticks, which also carries column temperature.
        boolean pressurePercentChanged = kind == MachineKind.PRESSURIZED_REACTOR
                && previousPressurePercent != pressurePercent(pressureLevel);
        // The steam effect plays only when a multiple of 10% is reached, with its sound and
        // particles chosen by direction.
        if (kind == MachineKind.PRESSURIZED_REACTOR
                && crossedTenPercentBoundary(previousPressurePercent, pressurePercent(pressureLevel))) {
            playPressureStepEffect(pressurePercent(pressureLevel) > previousPressurePercent);
        }
        if (pressurePercentChanged || level.getGameTime() % 10L == 0L) {
            setChanged();
            sendData();
        }
    }

    /**
     * Gate checked by the non-reactor tick path; the reactor case states the same pressure
     * condition.
     */
    private boolean mechanismReady(MachineKind kind) {
        return switch (kind) {
            case PRESSURIZED_REACTOR -> pressureLevel >= PROCESSING_PRESSURE_LEVEL;
            case FRACTIONATING_COLUMN -> columnTemperature >= REQUIRED_COLUMN_TEMPERATURE;
            case CENTRIFUGE -> true;
        };
    }

    /**
     * Moves current toward target by at most step without overshooting: approach(75, 80, 2) gives
     * 77, and approach(79, 80, 2) gives 80.
     */
    private static int approach(int current, int target, int step) {
        return current < target ? Math.min(target, current + step) : Math.max(target, current - step);
    }

    /**
     * Converts pressure points to whole percent, rounding down: 847 gives 84.
     */
    private static int pressurePercent(int level) {
        return Mth.clamp(level / 10, 0, 100);
    }

    /**
     * Rounds to the nearest whole percent so loaded values line up with the 10-point steps used
     * while charging: 847 becomes 850 and 844 becomes 840.
     */
    private static int quantizePressureLevel(int level) {
        return Mth.clamp(Math.round(level / 10.0F) * 10, 0, MAX_PRESSURE_LEVEL);
    }

    /**
     * True when the change lands on or passes a multiple of 10 percent. Rising from 19 to 21
     * crosses 20, but rising from 20 to 21 does not. Falling uses the highest multiple below the
     * previous value: from 21 the boundary is 20, from 20 it is 10, so 20 to 19 does not count.
     */
    private static boolean crossedTenPercentBoundary(int previous, int current) {
        if (current > previous) {
            int boundary = (previous / 10 + 1) * 10;
            return current >= boundary;
        }
        if (current < previous) {
            int boundary = Math.max(0, ((previous - 1) / 10) * 10);
            return current <= boundary;
        }
        return false;
    }

    /**
     * Plays a steam sound and jet particles just above the block centre. Rising pressure uses five
     * particles and a higher pitch; falling pressure uses eight particles and a lower pitch.
     */
    private void playPressureStepEffect(boolean pressurizing) {
        var vent = Vec3.atCenterOf(worldPosition).add(0.0, 0.85, 0.0);
        AllSoundEvents.STEAM.playOnServer(level, worldPosition,
                pressurizing ? 0.8F : 1.0F, pressurizing ? 1.05F : 0.82F);
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(new SteamJetParticleData(pressurizing ? 0.08F : 0.11F),
                    vent.x, vent.y, vent.z, pressurizing ? 5 : 8, 0.22, 0.04, 0.22, 0.025);
        }
    }

    /**
     * Returns the first recipe, in recipe manager order, that passes the filter and can run now,
     * or null if none does. For the reactor any batch size counts; other kinds need a full run.
     */
    private RecipeHolder<MachineRecipe> findRecipe() {
        RecipeType<MachineRecipe> recipeType = ChemistryRecipeTypes.forMachine(machineKind()).getType();
        for (var holder : level.getRecipeManager().getAllRecipesFor(recipeType)) {
            boolean processable = machineKind() == MachineKind.PRESSURIZED_REACTOR
                    ? findReactorBatchDivisor(holder) > 0
                    : canProcess(holder.value());
            if (recipeMatchesFilter(holder.value()) && processable) return holder;
        }
        return null;
    }

    /**
     * No filter, or an empty one, accepts everything. Otherwise the recipe passes if any possible
     * item result or any fluid result matches the filter.
     */
    private boolean recipeMatchesFilter(MachineRecipe recipe) {
        if (recipeFilter == null || recipeFilter.getFilter().isEmpty()) return true;
        for (ItemStack result : recipe.getRollableResultsAsItemStacks()) {
            if (recipeFilter.test(result)) return true;
        }
        for (FluidStack result : recipe.getFluidResults()) {
            if (recipeFilter.test(result)) return true;
        }
        return false;
    }

    private boolean canProcess(MachineRecipe recipe) {
        return canProcess(recipe, 1);
    }

    private boolean canProcess(RecipeHolder<MachineRecipe> holder, int divisor) {
        return canProcess(holder.value(), divisor);
    }

    /**
     * Dry run of a whole cycle at the given batch size. Item ingredients must be present, fluid
     * amounts must divide evenly, fluid inputs must be assignable to tanks, and every result needs
     * room.
     */
    private boolean canProcess(MachineRecipe recipe, int divisor) {
        if (!itemsMatch(recipe, false)) return false;
        if (canScaleFluids(recipe, divisor)) {
            int[] inputTankIndices = assignFluidInputs(recipe.getFluidIngredients(), divisor);
            return inputTankIndices != null && outputsFit(recipe, divisor);
        }
        return false;
    }

    /**
     * Path for every kind but the reactor: it consumes one item per ingredient and the full fluid
     * amounts, inserts every rolled item result except retained catalysts, and fills fluid result
     * i into output tank i.
     */
    private boolean process(MachineRecipe recipe) {
        // Re-checks first, so an inventory that changed since findRecipe cannot lose partial
        // inputs.
        if (!canProcess(recipe)) return false;
        itemsMatch(recipe, true);
        // Uses the same tank assignment as the check, so each ingredient drains from the tank
        // already verified to hold enough.
        int[] fluidAssignments = assignFluidInputs(recipe.getFluidIngredients());
        for (int ingredientIndex = 0; ingredientIndex < recipe.getFluidIngredients().size(); ingredientIndex++) {
            int tankIndex = fluidAssignments[ingredientIndex];
            int amount = recipe.getFluidIngredients().get(ingredientIndex).amount();
            inputTanks[tankIndex].drain(amount, IFluidHandler.FluidAction.EXECUTE);
        }
        // Only results that actually rolled are inserted; outputsFit checked room for every
        // possible result.
        for (ItemStack result : recipe.rollResults(level.random)) {
            if (!isRetainedCatalystResult(recipe, result)) insertResult(result.copy(), false);
        }
        // Fluid result i goes to output tank i, in the same order outputsFit checked.
        for (int i = 0; i < recipe.getFluidResults().size(); i++) {
            outputTanks[i].fill(recipe.getFluidResults().get(i).copy(), IFluidHandler.FluidAction.EXECUTE);
        }
        return true;
    }

    /**
     * Reactor variant: every fluid ingredient and fluid result is divided by the batch divisor,
     * but item ingredients and item results are not scaled. With divisor 100, 1000 mB drains or
     * produces 10 mB.
     */
    private boolean process(RecipeHolder<MachineRecipe> holder, int divisor) {
        MachineRecipe recipe = holder.value();
        if (!canProcess(recipe, divisor)) return false;
        itemsMatch(recipe, true);
        int[] fluidAssignments = assignFluidInputs(recipe.getFluidIngredients(), divisor);
        for (int ingredientIndex = 0; ingredientIndex < recipe.getFluidIngredients().size(); ingredientIndex++) {
            int tankIndex = fluidAssignments[ingredientIndex];
            int amount = recipe.getFluidIngredients().get(ingredientIndex).amount() / divisor;
            inputTanks[tankIndex].drain(amount, IFluidHandler.FluidAction.EXECUTE);
        }
        for (ItemStack result : recipe.rollResults(level.random)) {
            if (!isRetainedCatalystResult(recipe, result)) insertResult(result.copy(), false);
        }
        for (int i = 0; i < recipe.getFluidResults().size(); i++) {
            FluidStack result = recipe.getFluidResults().get(i);
            outputTanks[i].fill(result.copyWithAmount(result.getAmount() / divisor), IFluidHandler.FluidAction.EXECUTE);
        }
        return true;
    }

    /**
     * Returns 0 when no batch size can run. Non-ammonia recipes run only at full size.
     */
    private int findReactorBatchDivisor(RecipeHolder<MachineRecipe> holder) {
        if (!isAmmoniaSynthesis(holder)) return canProcess(holder.value()) ? 1 : 0;

        /* Ammonia synthesis tries the full batch first, then falls back to 1/10 and 1/100 batches. */
        for (int divisor : REACTOR_BATCH_DIVISORS) {
            if (canProcess(holder, divisor)) return divisor;
        }
        return 0;
    }

    private static boolean isAmmoniaSynthesis(RecipeHolder<MachineRecipe> holder) {
        return AMMONIA_SYNTHESIS_RECIPE.equals(holder.id());
    }

    /**
     * A divisor fits only if every fluid ingredient and result amount divides evenly and stays at
     * least 1 mB. 1000 mB works with 10 and 100, but 250 mB fails with 100 because 250 % 100 = 50.
     */
    private static boolean canScaleFluids(MachineRecipe recipe, int divisor) {
        if (divisor <= 0) return false;

        for (SizedFluidIngredient ingredient : recipe.getFluidIngredients()) {
            if (ingredient.amount() < divisor || ingredient.amount() % divisor != 0) return false;
        }
        for (FluidStack result : recipe.getFluidResults()) {
            if (result.getAmount() < divisor || result.getAmount() % divisor != 0) return false;
        }
        return true;
    }

    /**
     * Greedy match: each ingredient claims one unit from the first input slot that matches and
     * still has an unclaimed unit, so two identical ingredients need two items. With consume set,
     * one item is removed from each claimed slot, except catalysts the recipe gives back.
     */
    private boolean itemsMatch(MachineRecipe recipe, boolean consume) {
        List<Ingredient> ingredients = recipe.getIngredients();
        int inputSlots = machineKind().itemInputs();
        // Counts are tracked apart from the stacks, so matching leaves the inventory untouched.
        int[] available = new int[inputSlots];
        for (int slot = 0; slot < inputSlots; slot++) available[slot] = items.getStackInSlot(slot).getCount();
        int[] used = new int[ingredients.size()];
        for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
            Ingredient ingredient = ingredients.get(ingredientIndex);
            boolean found = false;
            for (int slot = 0; slot < inputSlots; slot++) {
                ItemStack stack = items.getStackInSlot(slot);
                if (available[slot] > 0 && ingredient.test(stack)) {
                    available[slot]--;
                    used[ingredientIndex] = slot;
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        if (consume) {
            for (int ingredientIndex = 0; ingredientIndex < used.length; ingredientIndex++) {
                int slot = used[ingredientIndex];
                ItemStack input = items.getStackInSlot(slot);
                // A retained catalyst stays in its slot, and process also skips inserting the
                // matching result, so the catalyst is neither used up nor duplicated.
                if (!isRetainedCatalystIngredient(recipe, ingredients.get(ingredientIndex), input)) {
                    items.extractItem(slot, 1, false);
                }
            }
        }
        return true;
    }

    private int[] assignFluidInputs(List<SizedFluidIngredient> ingredients) {
        return assignFluidInputs(ingredients, 1);
    }

    /**
     * Maps each fluid ingredient, at its divisor-scaled amount, to an input tank holding a
     * matching fluid with enough left. Returns null if there are more ingredients than input tanks
     * in use, or if any ingredient finds no tank.
     */
    private int[] assignFluidInputs(List<SizedFluidIngredient> ingredients, int divisor) {
        if (ingredients.size() > machineKind().fluidInputs()) return null;
        int[] assignments = new int[ingredients.size()];
        // Remaining amounts shrink as ingredients claim them, so two ingredients drawing on one
        // tank must fit together: 300 mB stored cannot serve two 200 mB ingredients.
        int[] remaining = {inputTanks[0].getFluidAmount(), inputTanks[1].getFluidAmount()};
        for (int ingredientIndex = 0; ingredientIndex < ingredients.size(); ingredientIndex++) {
            SizedFluidIngredient ingredient = ingredients.get(ingredientIndex);
            int amount = ingredient.amount() / divisor;
            assignments[ingredientIndex] = -1;
            for (int tankIndex = 0; tankIndex < machineKind().fluidInputs(); tankIndex++) {
                if (remaining[tankIndex] >= amount && ingredient.ingredient().test(inputTanks[tankIndex].getFluid())) {
                    remaining[tankIndex] -= amount;
                    assignments[ingredientIndex] = tankIndex;
                    break;
                }
            }
            if (assignments[ingredientIndex] < 0) return null;
        }
        return assignments;
    }

    /**
     * Checks room for every result before processing. Fluid result i must fit output tank i, which
     * has to be empty or hold the same fluid and have enough space; item results are inserted into
     * a copy of the inventory.
     */
    private boolean outputsFit(MachineRecipe recipe, int divisor) {
        if (recipe.getFluidResults().size() > machineKind().fluidOutputs()) return false;
        // The reactor also limits each result fluid's total across all of its tanks.
        if (machineKind() == MachineKind.PRESSURIZED_REACTOR
                && !reactorFluidTotalsFitAfterProcess(recipe, divisor)) return false;
        for (int i = 0; i < recipe.getFluidResults().size(); i++) {
            FluidStack result = recipe.getFluidResults().get(i);
            int resultAmount = result.getAmount() / divisor;
            FluidStack stored = outputTanks[i].getFluid();
            if (!stored.isEmpty() && !FluidStack.isSameFluidSameComponents(stored, result)) return false;
            if (resultAmount > outputTanks[i].getSpace()) return false;
        }

        // Inserting into the copy for real means each result sees the space taken by earlier ones,
        // which separate simulated inserts would not.
        ItemStackHandler simulatedItems = new ItemStackHandler(items.getSlots());
        for (int slot = 0; slot < items.getSlots(); slot++) simulatedItems.setStackInSlot(slot, items.getStackInSlot(slot).copy());
        // Every possible result counts, chance-based or not, so a recipe with more item results
        // than output slots is rejected.
        if (recipe.getRollableResultsAsItemStacks().size() > machineKind().itemOutputs()) return false;
        for (ItemStack result : recipe.getRollableResultsAsItemStacks()) {
            if (isRetainedCatalystResult(recipe, result)) continue;
            if (!insertResult(simulatedItems, result.copy(), false).isEmpty()) return false;
        }
        return true;
    }

    /**
     * A single-item result that matches one of the recipe's own ingredients counts as a returned
     * catalyst and is not inserted.
     */
    private static boolean isRetainedCatalystResult(MachineRecipe recipe, ItemStack result) {
        if (result.getCount() != 1) return false;
        for (Ingredient ingredient : recipe.getIngredients()) {
            if (ingredient.test(result)) return true;
        }
        return false;
    }

    /**
     * Counterpart used when consuming: the ingredient is kept when the actual input stack has the
     * same item and components as a single-count result it matches.
     */
    private static boolean isRetainedCatalystIngredient(MachineRecipe recipe, Ingredient ingredient, ItemStack input) {
        for (ItemStack result : recipe.getRollableResultsAsItemStacks()) {
            if (result.getCount() == 1 && ingredient.test(result) && ItemStack.isSameItemSameComponents(input, result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Projects each result fluid's total after one cycle: the stored amount in all tanks, minus
     * inputs of that fluid being drained, plus every result of that fluid. For example, 600 mB
     * stored, 200 mB consumed and 500 mB produced gives 900, which fits the 1000 mB limit.
     */
    private boolean reactorFluidTotalsFitAfterProcess(MachineRecipe recipe, int divisor) {
        int[] assignments = assignFluidInputs(recipe.getFluidIngredients(), divisor);
        if (assignments == null) return false;
        for (FluidStack result : recipe.getFluidResults()) {
            int projectedAmount = storedAmountOf(result);
            for (int ingredientIndex = 0; ingredientIndex < assignments.length; ingredientIndex++) {
                FluidStack storedInput = inputTanks[assignments[ingredientIndex]].getFluid();
                if (FluidStack.isSameFluidSameComponents(storedInput, result)) {
                    projectedAmount -= recipe.getFluidIngredients().get(ingredientIndex).amount() / divisor;
                }
            }
            for (FluidStack recipeResult : recipe.getFluidResults()) {
                if (FluidStack.isSameFluidSameComponents(recipeResult, result)) {
                    projectedAmount += recipeResult.getAmount() / divisor;
                }
            }
            if (projectedAmount > PRESSURIZED_REACTOR_TANK_CAPACITY) return false;
        }
        return true;
    }

    /**
     * Total of one fluid, matched by fluid and components, over the input and output tanks in use.
     */
    private int storedAmountOf(FluidStack fluid) {
        int total = 0;
        for (int i = 0; i < machineKind().fluidInputs(); i++) {
            if (FluidStack.isSameFluidSameComponents(inputTanks[i].getFluid(), fluid)) total += inputTanks[i].getFluidAmount();
        }
        for (int i = 0; i < machineKind().fluidOutputs(); i++) {
            if (FluidStack.isSameFluidSameComponents(outputTanks[i].getFluid(), fluid)) total += outputTanks[i].getFluidAmount();
        }
        return total;
    }

    private ItemStack insertResult(ItemStack stack, boolean simulate) {
        return insertResult(items, stack, simulate);
    }

    /**
     * Results go to output slots starting at index 2, filling one slot before moving to the next;
     * the returned stack is what did not fit.
     */
    private ItemStack insertResult(ItemStackHandler handler, ItemStack stack, boolean simulate) {
        ItemStack remaining = stack;
        int outputEnd = 2 + machineKind().itemOutputs();
        for (int slot = 2; slot < outputEnd && !remaining.isEmpty(); slot++) {
            remaining = handler.insertItem(slot, remaining, simulate);
        }
        return remaining;
    }

    /**
     * Saves the inventory, all six tanks regardless of kind, and the processing, pressure and
     * temperature state. The clientPacket flag does not change what is written.
     */
    @Override protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.put("Items", items.serializeNBT(registries));
        for (int i = 0; i < inputTanks.length; i++) tag.put("InputTank" + i, inputTanks[i].writeToNBT(registries, new CompoundTag()));
        for (int i = 0; i < outputTanks.length; i++) tag.put("OutputTank" + i, outputTanks[i].writeToNBT(registries, new CompoundTag()));
        tag.putFloat("Progress", progress);
        tag.putInt("ActiveRecipeDuration", activeRecipeDuration);
        tag.putInt("ActiveBatchDivisor", activeBatchDivisor);
        if (activeRecipe != null) tag.putString("ActiveRecipe", activeRecipe.toString());
        tag.putInt("PressureLevel", pressureLevel);
        tag.putInt("StoppedRotationTicks", stoppedRotationTicks);
        tag.putFloat("PressureChargeWork", pressureChargeWork);
        tag.putInt("PressureDecayTicks", pressureDecayTicks);
        tag.putInt("ColumnTemperature", columnTemperature);
        tag.putInt("NextFluidDrainTank", nextFluidDrainTank);
    }

    /**
     * Contents are read only when their keys are present. Numeric state falls back to the tag
     * default of zero, except column temperature, which defaults to 20.
     */
    @Override protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        if (tag.contains("Items")) items.deserializeNBT(registries, tag.getCompound("Items"));
        for (int i = 0; i < inputTanks.length; i++) {
            if (tag.contains("InputTank" + i)) inputTanks[i].readFromNBT(registries, tag.getCompound("InputTank" + i));
        }
        for (int i = 0; i < outputTanks.length; i++) {
            if (tag.contains("OutputTank" + i)) outputTanks[i].readFromNBT(registries, tag.getCompound("OutputTank" + i));
        }
        progress = tag.getFloat("Progress");
        activeRecipeDuration = tag.getInt("ActiveRecipeDuration");
        // Unknown divisors load as 1, so only batch sizes the reactor can use are restored.
        activeBatchDivisor = switch (tag.getInt("ActiveBatchDivisor")) {
            case 10 -> 10;
            case 100 -> 100;
            default -> 1;
        };
        activeRecipe = tag.contains("ActiveRecipe") ? ResourceLocation.tryParse(tag.getString("ActiveRecipe")) : null;
        // Loaded pressure is snapped to a whole percent. When only PressureKpa is stored, 1600
        // maps to a full gauge, so 1280 becomes 800.
        if (tag.contains("PressureLevel")) {
            pressureLevel = quantizePressureLevel(tag.getInt("PressureLevel"));
        } else if (tag.contains("PressureKpa")) {
            pressureLevel = quantizePressureLevel(Math.round(tag.getInt("PressureKpa") * MAX_PRESSURE_LEVEL / 1600.0F));
        }
        stoppedRotationTicks = tag.getInt("StoppedRotationTicks");
        pressureChargeWork = tag.getFloat("PressureChargeWork");
        pressureDecayTicks = tag.getInt("PressureDecayTicks");
        columnTemperature = tag.contains("ColumnTemperature") ? tag.getInt("ColumnTemperature") : 20;
        // The index is wrapped into the range of tanks in use; Math.max(1, …) avoids a zero
        // modulus.
        nextFluidDrainTank = Mth.positiveModulo(tag.getInt("NextFluidDrainTank"),
                Math.max(1, machineKind().fluidInputs() + machineKind().fluidOutputs()));
    }

    /**
     * The reactor replaces the standard kinetic tooltip with its panel at one indent level and
     * skips super. Other kinds keep the kinetic lines and add the machine name, speed against the
     * minimum and, for the column, temperature against 80.
     */
    @Override public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        if (machineKind() == MachineKind.PRESSURIZED_REACTOR) {
            addPressurizedReactorTooltip(tooltip);
            return true;
        }
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);
        tooltip.add(Component.translatable("gui.northstar_chemistry.machine",
                Component.translatable("block.northstar_chemistry." + machineKind().id())));
        tooltip.add(Component.translatable("gui.northstar_chemistry.rpm",
                (int) Math.abs(getSpeed()), machineKind().minimumRpm()));
        if (machineKind() == MachineKind.FRACTIONATING_COLUMN) {
            tooltip.add(Component.translatable("gui.northstar_chemistry.temperature",
                    columnTemperature, REQUIRED_COLUMN_TEMPERATURE));
        }
        return true;
    }

    private void addPressurizedReactorTooltip(List<Component> tooltip) {
        addPressurizedReactorLines(tooltip, 1);
    }

    /** Unindented reactor panel lines; empty for other machine kinds. */
    public List<MutableComponent> getPressurizedReactorDisplayText() {
        if (machineKind() != MachineKind.PRESSURIZED_REACTOR) return List.of();
        List<Component> lines = new ArrayList<>();
        addPressurizedReactorLines(lines, 0);
        // Copies each line so callers get mutable components separate from the ones just built.
        return lines.stream().map(Component::copy).toList();
    }

    /**
     * getPressurizedReactorFlapDisplayText depends on this line order. Counting the blank
     * separators, index 2 is the pressure gauge and index 7 the processing bar.
     */
    private void addPressurizedReactorLines(List<Component> tooltip, int indent) {
        float pressureFraction = pressureLevel / (float) MAX_PRESSURE_LEVEL;
        int pressurePercent = pressurePercent(pressureLevel);

        /* Pressure section, then processing section, then contents, separated by blank lines. */
        addReactorLine(tooltip, pressureStatusComponent(), indent);
        addReactorLine(tooltip, Component.translatable("gui.northstar_chemistry.reactor.pressure.progress",
                pressurePercent).withStyle(ChatFormatting.GRAY), indent);
        addReactorLine(tooltip, pressureGaugeBar(pressureFraction), indent);

        tooltip.add(Component.empty());

        addReactorLine(tooltip, Component.translatable("gui.northstar_chemistry.reactor.processing.title")
                .withStyle(ChatFormatting.GOLD), indent);
        addReactorLine(tooltip, processingStatusComponent(), indent);

        // Percent of the current cycle, rounded and clamped to 0–100; 0 when there is no recipe or
        // no duration.
        int processingPercent = activeRecipe == null || activeRecipeDuration <= 0
                ? 0 : Mth.clamp(Math.round(progress * 100.0F / activeRecipeDuration), 0, 100);
        addReactorLine(tooltip, Component.translatable("gui.northstar_chemistry.reactor.processing.progress",
                processingPercent).withStyle(ChatFormatting.GRAY), indent);

        MutableComponent processingBar = Component.empty()
                .append(gaugeBar(activeRecipeDuration <= 0 ? 0.0F : progress / activeRecipeDuration, ChatFormatting.AQUA))
                .append(Component.literal("  "))
                .append(processingSpeedComponent());
        addReactorLine(tooltip, processingBar, indent);
        // Shown stress is current speed times the kind's per-RPM impact: 128 RPM with an impact of
        // 2 shows 256.
        long stressUsage = Math.round(Math.abs(getSpeed()) * machineKind().stressImpact());
        addReactorLine(tooltip, Component.translatable("gui.northstar_chemistry.reactor.processing.stress",
                stressUsage).withStyle(ChatFormatting.DARK_GRAY), indent);

        tooltip.add(Component.empty());

        addReactorLine(tooltip, Component.translatable("gui.northstar_chemistry.reactor.contents.title")
                .withStyle(ChatFormatting.GOLD), indent);
        addReactorContents(tooltip, indent);
    }

    /** Reactor panel lines, one section per line, with the gauge rows replaced by block-character bars. */
    public List<List<MutableComponent>> getPressurizedReactorFlapDisplayText() {
        // Each panel line becomes a one-line section. The two text gauges are swapped for
        // block-character gauges framed by blank lines, and the processing gauge keeps its speed
        // line.
        List<MutableComponent> lines = getPressurizedReactorDisplayText();
        List<List<MutableComponent>> sections = new ArrayList<>(lines.size());
        for (MutableComponent line : lines) {
            sections.add(List.of(line));
        }
        if (sections.size() > 2) sections.set(2, List.of(Component.empty(),
                flapGauge(pressureLevel / (float) MAX_PRESSURE_LEVEL), Component.empty()));
        if (sections.size() > 7) {
            float processingFraction = activeRecipeDuration <= 0 ? 0.0F : progress / activeRecipeDuration;
            sections.set(7, List.of(Component.empty(), flapGauge(processingFraction), Component.empty(),
                    processingSpeedComponent()));
        }
        return sections;
    }

    /**
     * Uses the same rpm / 128 speed that drives reactor progress, with two decimals in a fixed
     * locale so the decimal separator does not follow the system locale.
     */
    private MutableComponent processingSpeedComponent() {
        return Component.translatable("gui.northstar_chemistry.reactor.processing.speed",
                String.format(Locale.ROOT, "%.2f", reactorProcessingSpeed((int) Math.abs(getSpeed()))))
                .withStyle(ChatFormatting.GRAY);
    }

    /**
     * Pressure states in priority order: ready at 80% or more, charging while rotating, empty at
     * zero, holding during the 60-tick grace period, and decompressing after it.
     */
    private Component pressureStatusComponent() {
        int rpm = (int) Math.abs(getSpeed());
        String state;
        ChatFormatting color;
        if (pressureLevel >= PROCESSING_PRESSURE_LEVEL) {
            state = "ready";
            color = ChatFormatting.GREEN;
        } else if (rpm > 0) {
            state = "charging";
            color = ChatFormatting.GOLD;
        } else if (pressureLevel <= 0) {
            state = "empty";
            color = ChatFormatting.DARK_GRAY;
        } else if (stoppedRotationTicks <= PRESSURE_DECAY_DELAY) {
            state = "holding";
            color = ChatFormatting.YELLOW;
        } else {
            state = "decompressing";
            color = ChatFormatting.RED;
        }
        return Component.translatable("gui.northstar_chemistry.reactor.pressure.status." + state).withStyle(color);
    }

    /**
     * Processing states in priority order; when running, the first product name is shown if one
     * can be found.
     */
    private Component processingStatusComponent() {
        String state;
        ChatFormatting color;
        if (activeRecipe == null) {
            state = "waiting";
            color = ChatFormatting.DARK_GRAY;
        } else if (pressureLevel < PROCESSING_PRESSURE_LEVEL) {
            state = "pressure_low";
            color = ChatFormatting.GOLD;
        } else if (Math.abs(getSpeed()) <= 0.0F) {
            state = "stopped";
            color = ChatFormatting.RED;
        } else {
            Component productName = activeRecipeProductName();
            if (productName != null) {
                return Component.translatable("gui.northstar_chemistry.reactor.processing.status.running_product", productName)
                        .withStyle(ChatFormatting.GREEN);
            }
            state = "running";
            color = ChatFormatting.GREEN;
        }
        return Component.translatable("gui.northstar_chemistry.reactor.processing.status." + state).withStyle(color);
    }

    /**
     * Looks the active recipe up again by id and names its first non-empty fluid result, or else
     * its first non-empty item result. Returns null if the recipe is gone or has no results.
     */
    private Component activeRecipeProductName() {
        if (level == null || activeRecipe == null) return null;
        var recipeType = ChemistryRecipeTypes.forMachine(machineKind()).getType();
        for (var holder : level.getRecipeManager().getAllRecipesFor(recipeType)) {
            if (!holder.id().equals(activeRecipe)) {
                continue;
            }
            for (FluidStack result : holder.value().getFluidResults()) {
                if (!result.isEmpty()) {
                    return result.getHoverName();
                }
            }
            for (ItemStack result : holder.value().getRollableResultsAsItemStacks()) {
                if (!result.isEmpty()) {
                    return result.getHoverName();
                }
            }
            return null;
        }
        return null;
    }

    private void addReactorContents(List<Component> tooltip, int indent) {
        boolean any = false;
        // Lists input and output item slots up to the kind's last output slot, capped at the six
        // slots, then the fluid tanks in use. A placeholder line appears when everything is empty.
        int itemEnd = Math.min(items.getSlots(), 2 + machineKind().itemOutputs());
        for (int slot = 0; slot < itemEnd; slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            any = true;
            CreateLang.text("")
                    .add(Component.translatable(stack.getDescriptionId()).withStyle(ChatFormatting.GRAY))
                    .add(CreateLang.text(" x" + stack.getCount()).style(ChatFormatting.GREEN))
                    .forGoggles(tooltip, indent);
        }
        for (int tank = 0; tank < machineKind().fluidInputs(); tank++) {
            any |= addReactorFluid(tooltip, inputTanks[tank].getFluid(), indent);
        }
        for (int tank = 0; tank < machineKind().fluidOutputs(); tank++) {
            any |= addReactorFluid(tooltip, outputTanks[tank].getFluid(), indent);
        }
        if (!any) {
            addReactorLine(tooltip, Component.translatable("gui.northstar_chemistry.reactor.contents.none")
                    .withStyle(ChatFormatting.DARK_GRAY), indent);
        }
    }

    /**
     * Adds one name-and-mB line for a non-empty fluid and reports whether it added one.
     */
    private static boolean addReactorFluid(List<Component> tooltip, FluidStack fluid, int indent) {
        if (fluid.isEmpty()) return false;
        LangBuilder millibuckets = CreateLang.translate("generic.unit.millibuckets");
        CreateLang.text("")
                .add(CreateLang.fluidName(fluid).add(CreateLang.text(" ")).style(ChatFormatting.GRAY))
                .add(CreateLang.number(fluid.getAmount()).add(millibuckets).style(ChatFormatting.BLUE))
                .forGoggles(tooltip, indent);
        return true;
    }

    /**
     * Each indent level adds four spaces; an indent of 0 adds the line unchanged.
     */
    private static void addReactorLine(List<Component> tooltip, Component line, int indent) {
        if (indent <= 0) {
            tooltip.add(line);
            return;
        }
        tooltip.add(Component.literal("    ".repeat(indent)).append(line));
    }

    private static void addGoggleLine(List<Component> tooltip, Component line) {
        tooltip.add(Component.literal("    ").append(line));
    }

    /**
     * Draws twenty bar characters: round(fraction × 20) in the pressureGaugeColor color and the
     * rest dark gray. At 55% pressure, 11 are coloured.
     */
    private static Component pressureGaugeBar(float fraction) {
        int filled = Mth.clamp(Math.round(fraction * BAR_LENGTH), 0, BAR_LENGTH);
        MutableComponent bar = Component.empty();
        if (filled > 0) {
            TextColor color = TextColor.fromRgb(pressureGaugeColor(fraction));
            bar.append(Component.literal("|".repeat(filled)).withStyle(style -> style.withColor(color)));
        }
        if (filled < BAR_LENGTH) {
            bar.append(Component.literal("|".repeat(BAR_LENGTH - filled)).withStyle(ChatFormatting.DARK_GRAY));
        }
        return bar;
    }

    private static int pressureGaugeColor(float fraction) {
        // The gradient is scaled to reach its last colour at 80%, the processing threshold, and
        // holds it above that. At 40% pressure, t is 0.5 and scaled is 2.5, giving a colour
        // halfway between stops 2 and 3.
        float t = Mth.clamp(fraction / (PROCESSING_PRESSURE_LEVEL / (float) MAX_PRESSURE_LEVEL), 0.0F, 1.0F);
        int[] colors = {
                0xD94B35, 0xE9682F, 0xF08B2C, 0xEAB23A, 0xAFC34D, 0x4CCB70
        };
        float scaled = t * (colors.length - 1);
        // Capping index at length − 2 keeps t = 1 in bounds by taking the end of the last segment.
        int index = Math.min((int) scaled, colors.length - 2);
        return lerpRgb(colors[index], colors[index + 1], scaled - index);
    }

    /**
     * Interpolates the red, green and blue channels separately and repacks them; halfway between
     * channel values 0 and 255 rounds to 128.
     */
    private static int lerpRgb(int from, int to, float t) {
        int r = Math.round(Mth.lerp(t, from >> 16 & 0xff, to >> 16 & 0xff));
        int g = Math.round(Mth.lerp(t, from >> 8 & 0xff, to >> 8 & 0xff));
        int b = Math.round(Mth.lerp(t, from & 0xff, to & 0xff));
        return r << 16 | g << 8 | b;
    }

    /**
     * Same layout as the pressure bar but with a single fixed fill colour.
     */
    private static Component gaugeBar(float fraction, ChatFormatting filledColor) {
        int filled = Mth.clamp(Math.round(fraction * BAR_LENGTH), 0, BAR_LENGTH);
        MutableComponent bar = Component.empty();
        if (filled > 0) bar.append(Component.literal("|".repeat(filled)).withStyle(filledColor));
        if (filled < BAR_LENGTH) {
            bar.append(Component.literal("|".repeat(BAR_LENGTH - filled)).withStyle(ChatFormatting.DARK_GRAY));
        }
        return bar;
    }

    /**
     * Ten cells: filled ones as full blocks and the rest as shaded blocks, so 0.34 fills 3.
     */
    private static MutableComponent flapGauge(float fraction) {
        int filled = Mth.clamp(Math.round(fraction * FLAP_BAR_LENGTH), 0, FLAP_BAR_LENGTH);
        return Component.literal("\u2588".repeat(filled) + "\u2592".repeat(FLAP_BAR_LENGTH - filled));
    }

    /**
     * Fluid access for pipes and basins: fills go only to input tanks, while drains can take from
     * output and input tanks.
     */
    private final class MachineFluidHandler implements IFluidHandler {
        /**
         * Exposed tank indices run inputs first, then outputs; draining numbers tanks output-first
         * instead, through drainTank.
         */
        @Override public int getTanks() { return machineKind().fluidInputs() + machineKind().fluidOutputs(); }
        @Override public FluidStack getFluidInTank(int tank) {
            return tank < machineKind().fluidInputs()
                    ? inputTanks[tank].getFluid()
                    : outputTanks[tank - machineKind().fluidInputs()].getFluid();
        }
        public int getTankCapacity(int tank) {
            return tank < machineKind().fluidInputs()
                    ? inputTanks[tank].getCapacity()
                    : outputTanks[tank - machineKind().fluidInputs()].getCapacity();
        }
        /**
         * Only input tank indices accept fluid.
         */
        public boolean isFluidValid(int tank, FluidStack stack) { return tank < machineKind().fluidInputs(); }
        @Override public int fill(FluidStack resource, FluidAction action) {
            int allowed = resource.getAmount();
            if (machineKind() == MachineKind.PRESSURIZED_REACTOR) {
                // In the reactor, a fill is cut to whatever keeps that fluid's total within 1000
                // mB across all tanks: with 700 mB stored, a 500 mB offer takes 300.
                allowed = Math.min(allowed, Math.max(0, PRESSURIZED_REACTOR_TANK_CAPACITY - storedAmountOf(resource)));
            }
            int remaining = allowed;
            // Offers what is still left to each input tank in turn, so the first tank that accepts
            // the fluid fills before the second. Simulate and execute follow the same path.
            for (int i = 0; i < machineKind().fluidInputs() && remaining > 0; i++) {
                FluidStack part = resource.copyWithAmount(remaining);
                remaining -= inputTanks[i].fill(part, action);
            }
            return allowed - remaining;
        }
        /**
         * Drains a specific fluid, matched by fluid and components, visiting tanks in rotation
         * from nextFluidDrainTank and gathering from several until the amount is met.
         */
        public FluidStack drain(FluidStack resource, FluidAction action) {
            FluidStack drained = FluidStack.EMPTY;
            int remaining = resource.getAmount();
            int tankCount = drainTankCount();
            int lastDrainedTank = -1;

            for (int offset = 0; offset < tankCount; offset++) {
                int tankIndex = (nextFluidDrainTank + offset) % tankCount;
                FluidTank tank = drainTank(tankIndex);
                FluidStack stored = tank.getFluid();
                // The loop keeps running after the amount is met but skips every remaining tank.
                if (remaining <= 0 || !FluidStack.isSameFluidSameComponents(stored, resource)) continue;

                FluidStack part = tank.drain(remaining, action);
                if (part.isEmpty()) continue;

                if (drained.isEmpty()) drained = part.copy();
                else drained.grow(part.getAmount());
                remaining -= part.getAmount();
                lastDrainedTank = tankIndex;
            }

            /* The next drain starts at a tank still holding the same fluid, otherwise at the tank after
             * the last one drained, so equal fluids are taken from their tanks in turn. */
            if (action.execute() && lastDrainedTank >= 0) {
                // Only an executed drain moves the start. With four tanks, a partly drained tank 1
                // stays the start; if tank 1 empties and tank 3 holds the same fluid, the start
                // becomes 3; otherwise it becomes 2.
                int sameFluidTank = findDrainTank(resource, lastDrainedTank);
                nextFluidDrainTank = sameFluidTank >= 0 ? sameFluidTank : (lastDrainedTank + 1) % tankCount;
                setChanged();
            }
            return drained;
        }

        /**
         * Takes the fluid of the first non-empty tank in rotation order and drains up to maxDrain
         * of it, possibly from several tanks holding that fluid.
         */
        public FluidStack drain(int maxDrain, FluidAction action) {
            int tankCount = drainTankCount();
            for (int offset = 0; offset < tankCount; offset++) {
                FluidTank tank = drainTank((nextFluidDrainTank + offset) % tankCount);
                if (!tank.isEmpty()) {
                    FluidStack requested = tank.getFluid().copyWithAmount(maxDrain);
                    return drain(requested, action);
                }
            }
            return FluidStack.EMPTY;
        }

        private int drainTankCount() {
            return machineKind().fluidOutputs() + machineKind().fluidInputs();
        }

        private int findDrainTank(FluidStack fluid, int startIndex) {
            int tankCount = drainTankCount();
            for (int offset = 0; offset < tankCount; offset++) {
                int tankIndex = (startIndex + offset) % tankCount;
                FluidStack stored = drainTank(tankIndex).getFluid();
                if (!stored.isEmpty() && FluidStack.isSameFluidSameComponents(stored, fluid)) return tankIndex;
            }
            return -1;
        }

        /**
         * Drain indices cover output tanks first, then input tanks: with two outputs and two
         * inputs, indices 2 and 3 are input tanks 0 and 1.
         */
        private FluidTank drainTank(int index) {
            int outputCount = machineKind().fluidOutputs();
            if (index < outputCount) return outputTanks[index];
            return inputTanks[index - outputCount];
        }
    }

    /**
     * Automation view of the inventory: insertion only into input slots and extraction only from
     * output slots. Other slots hand inserts back unchanged and yield nothing on extraction.
     */
    private final class MachineItemHandler implements IItemHandler {
        public int getSlots() { return items.getSlots(); }
        public ItemStack getStackInSlot(int slot) { return items.getStackInSlot(slot); }
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (slot >= machineKind().itemInputs()) return stack;
            return items.insertItem(slot, stack, simulate);
        }
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            if (slot < 2 || slot >= 2 + machineKind().itemOutputs()) return ItemStack.EMPTY;
            return items.extractItem(slot, amount, simulate);
        }
        public int getSlotLimit(int slot) { return items.getSlotLimit(slot); }
        public boolean isItemValid(int slot, ItemStack stack) {
            return slot < machineKind().itemInputs() && items.isItemValid(slot, stack);
        }
    }

    /**
     * Places the reactor's recipe filter slot on each horizontal face, centred, 12 voxels up and
     * slightly outside the face.
     */
    private static final class ReactorRecipeValueBox extends ValueBoxTransform.Sided {
        @Override protected Vec3 getSouthLocation() {
            return VecHelper.voxelSpace(8, 12, 16.05);
        }

        @Override protected boolean isSideActive(BlockState state, Direction direction) {
            return direction.getAxis().isHorizontal();
        }
    }
}
