package com.cyvevo;

import com.simibubi.create.content.processing.recipe.StandardProcessingRecipe;
import com.simibubi.create.foundation.recipe.IRecipeTypeInfo;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * One recipe type per machine kind, each with Create's processing serializer, registered as
 * northstar_chemistry:id. The id is also the folder of the recipe JSON files.
 */
public enum ChemistryRecipeTypes implements IRecipeTypeInfo {
    PRESSURIZED_REACTING("pressurized_reacting", MachineKind.PRESSURIZED_REACTOR),
    FRACTIONATING("fractionating", MachineKind.FRACTIONATING_COLUMN),
    CENTRIFUGING("centrifuging", MachineKind.CENTRIFUGE);

    /**
     * The dyn recipe's serializer. It is not a machine type, so it is a plain holder beside the
     * constants.
     */
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<DynCraftingRecipe>> DYN_CRAFTING =
            Registers.SERIALIZERS.register("dyn_crafting",
                    () -> new SimpleCraftingRecipeSerializer<>(DynCraftingRecipe::new));

    private final ResourceLocation id;
    private final MachineKind machineKind;
    private final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<MachineRecipe>> serializer;
    private final DeferredHolder<RecipeType<?>, RecipeType<MachineRecipe>> type;

    ChemistryRecipeTypes(final String id, final MachineKind machineKind) {
        this.id = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", id);
        this.machineKind = machineKind;
        this.serializer = Registers.SERIALIZERS.register(id,
                () -> new StandardProcessingRecipe.Serializer<>(params -> new MachineRecipe(this, params)));
        this.type = Registers.TYPES.register(id, () -> RecipeType.simple(this.id));
    }

    public MachineKind machineKind() {
        return machineKind;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends RecipeSerializer<?>> T getSerializer() {
        return (T) serializer.get();
    }

    @Override
    public RecipeType<MachineRecipe> getType() {
        return type.get();
    }

    /**
     * Every kind has exactly one type; a new kind fails to compile here until it gets one.
     */
    public static ChemistryRecipeTypes forMachine(final MachineKind kind) {
        return switch (kind) {
            case PRESSURIZED_REACTOR -> PRESSURIZED_REACTING;
            case FRACTIONATING_COLUMN -> FRACTIONATING;
            case CENTRIFUGE -> CENTRIFUGING;
        };
    }

    /**
     * Must be called on the mod event bus during mod construction.
     */
    public static void register(final IEventBus eventBus) {
        Registers.SERIALIZERS.register(eventBus);
        Registers.TYPES.register(eventBus);
    }

    /**
     * Enum constants are built before the enum's own static fields, so the registers live in this
     * nested class, which is initialised on the first constant's use.
     */
    private static final class Registers {
        private static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
                DeferredRegister.create(Registries.RECIPE_SERIALIZER, "northstar_chemistry");
        private static final DeferredRegister<RecipeType<?>> TYPES =
                DeferredRegister.create(Registries.RECIPE_TYPE, "northstar_chemistry");
    }
}
