/*
 * Registers this mod's blocks, items, block entity type, entity types and creative tab under the
 * "northstar_chemistry" namespace using NeoForge deferred registers. Each static field wraps its
 * construction in a supplier, so nothing is built until the matching registry event runs, and
 * register must receive the mod event bus before those events fire. The fluid blocks and buckets
 * take their fluids from ChemistryFluids suppliers. The one block entity type is bound to both
 * machine blocks. The commonSetup and registerCapabilities listeners then attach stress impacts,
 * dispenser behaviours and fluid and item capabilities to the registered objects.
 */
package com.cyvevo;

import com.simibubi.create.api.stress.BlockStressValues;
import com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static holder class: every member is static and the private constructor prevents instances, so
 * the fields below are reached only through the class name.
 */
public final class ChemistryContent {
    /**
     * All five registers use the same namespace string, so an id such as "dyn" is registered as
     * northstar_chemistry:dyn in both the block and the item registry without clashing.
     */
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("northstar_chemistry");
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("northstar_chemistry");
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "northstar_chemistry");
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "northstar_chemistry");
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "northstar_chemistry");

    /**
     * Registered directly rather than through machine(), because it builds a
     * PressurizedReactorBlock instead of a ProcessMachineBlock. It still takes its id from the
     * MachineKind constant and uses the shared machineProperties, here with an orange map colour.
     */
    public static final DeferredBlock<PressurizedReactorBlock> PRESSURIZED_REACTOR =
            BLOCKS.register(MachineKind.PRESSURIZED_REACTOR.id(),
                    () -> new PressurizedReactorBlock(machineProperties(MapColor.COLOR_ORANGE)));
    /**
     * Goes through machine(), which passes the MachineKind into the ProcessMachineBlock
     * constructor as well as using its id. The same enum constant supplies the stress impact in
     * commonSetup.
     */
    public static final DeferredBlock<ProcessMachineBlock> FRACTIONATING_COLUMN =
            machine(MachineKind.FRACTIONATING_COLUMN, MapColor.METAL);
    /**
     * Takes a full copy of vanilla TNT's block properties, including its strength and sound.
     */
    public static final DeferredBlock<DynBlock> DYN =
            BLOCKS.register("dyn", () -> new DynBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.TNT)));
    /**
     * The third argument to harmfulLiquid becomes the block's contactDamage. The values used here
     * are 4.0 for this solution, 5.0 for hydrochloric acid and liquid nitrogen, and 6.0 for nitric
     * acid.
     */
    public static final DeferredBlock<LiquidBlock> SODIUM_HYDROXIDE_SOLUTION = harmfulLiquid(
            "sodium_hydroxide_solution",
            ChemistryFluids.SODIUM_HYDROXIDE_SOLUTION,
            4.0F);
    public static final DeferredBlock<LiquidBlock> SODIUM_CARBONATE_SOLUTION =
            liquid("sodium_carbonate_solution", ChemistryFluids.SODIUM_CARBONATE_SOLUTION);
    public static final DeferredBlock<LiquidBlock> SODIUM_BICARBONATE_SOLUTION =
            liquid("sodium_bicarbonate_solution", ChemistryFluids.SODIUM_BICARBONATE_SOLUTION);
    /**
     * Built inline because it needs its own block class and random ticks, which liquid() does not
     * enable. ChemistryFluids.AMMONIUM_NITRATE_SOLUTION.get() runs only inside the supplier, when
     * the block registry event runs, not when this class loads.
     */
    public static final DeferredBlock<AmmoniumNitrateSolutionBlock> AMMONIUM_NITRATE_SOLUTION =
            BLOCKS.register(
                    "ammonium_nitrate_solution",
                    () -> new AmmoniumNitrateSolutionBlock(
                            ChemistryFluids.AMMONIUM_NITRATE_SOLUTION.get(),
                            BlockBehaviour.Properties.ofFullCopy(Blocks.WATER).randomTicks()));
    public static final DeferredBlock<LiquidBlock> METHANOL =
            liquid("methanol", ChemistryFluids.METHANOL);
    public static final DeferredBlock<LiquidBlock> ETHANOL =
            liquid("ethanol", ChemistryFluids.ETHANOL);
    public static final DeferredBlock<LiquidBlock> GLYCERIN =
            liquid("glycerin", ChemistryFluids.GLYCERIN);
    public static final DeferredBlock<LiquidBlock> NAPHTHA =
            liquid("naphtha", ChemistryFluids.NAPHTHA);
    public static final DeferredBlock<LiquidBlock> KEROSENE =
            liquid("kerosene", ChemistryFluids.KEROSENE);
    public static final DeferredBlock<LiquidBlock> DIESEL =
            liquid("diesel", ChemistryFluids.DIESEL);
    public static final DeferredBlock<LiquidBlock> HEAVY_OIL =
            liquid("heavy_oil", ChemistryFluids.HEAVY_OIL);
    public static final DeferredBlock<LiquidBlock> HYDROCHLORIC_ACID = harmfulLiquid(
            "hydrochloric_acid",
            ChemistryFluids.HYDROCHLORIC_ACID,
            5.0F);
    public static final DeferredBlock<LiquidBlock> NITRIC_ACID = harmfulLiquid(
            "nitric_acid",
            ChemistryFluids.NITRIC_ACID,
            6.0F);
    public static final DeferredBlock<LiquidBlock> LIQUID_NITROGEN = harmfulLiquid(
            "liquid_nitrogen",
            ChemistryFluids.LIQUID_NITROGEN,
            5.0F);
    public static final DeferredBlock<LiquidBlock> CARBONATED_WATER =
            liquid("carbonated_water", ChemistryFluids.CARBONATED_WATER);
    public static final DeferredBlock<LiquidBlock> SODA_WATER =
            liquid("soda_water", ChemistryFluids.SODA_WATER);
    /**
     * Uses nitroglycerinLiquid, which builds a NitroglycerinFluidBlock with random ticks enabled
     * on top of water's properties.
     */
    public static final DeferredBlock<LiquidBlock> NITROGLYCERIN =
            nitroglycerinLiquid("nitroglycerin", ChemistryFluids.NITROGLYCERIN);

    /**
     * This item and PRESSURE_REACTOR_LID cap their stacks at 16, below the default of 64.
     */
    public static final DeferredItem<Item> DISTILLATION_FRACTIONATION_HEAD =
            ITEMS.register("distillation_fractionation_head",
                    () -> new Item(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<Item> PRESSURE_REACTOR_LID =
            ITEMS.register("pressure_reactor_lid",
                    () -> new Item(new Item.Properties().stacksTo(16)));
    /**
     * Serves as MAIN_TAB's icon. It is not among the entries that displayItems adds to the tab.
     */
    public static final DeferredItem<Item> CREATIVE_TAB_ICON =
            ITEMS.register("creative_tab_icon", () -> new Item(new Item.Properties()));
    /**
     * This bucket and HYDROGEN_CHLORIDE_BUCKET are written out inline but get the same result
     * gasTank would give: the id "<name>_bucket", a stack size of 1 and an empty bucket left
     * behind when used in crafting.
     */
    public static final DeferredItem<BucketItem> CARBON_DIOXIDE_BUCKET =
            ITEMS.register(
                    "carbon_dioxide_bucket",
                    () -> new BucketItem(
                            ChemistryFluids.CARBON_DIOXIDE.get(),
                            new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    public static final DeferredItem<BucketItem> HYDROGEN_CHLORIDE_BUCKET =
            ITEMS.register(
                    "hydrogen_chloride_bucket",
                    () -> new BucketItem(
                            ChemistryFluids.HYDROGEN_CHLORIDE.get(),
                            new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    /**
     * gasTank("hydrogen_sulfide", ...) registers the item id "hydrogen_sulfide_bucket", which
     * matches the field name.
     */
    public static final DeferredItem<BucketItem> HYDROGEN_SULFIDE_BUCKET =
            gasTank("hydrogen_sulfide", ChemistryFluids.HYDROGEN_SULFIDE);
    public static final DeferredItem<BucketItem> SULFUR_DIOXIDE_BUCKET =
            gasTank("sulfur_dioxide", ChemistryFluids.SULFUR_DIOXIDE);
    public static final DeferredItem<BucketItem> NITROGEN_BUCKET =
            gasTank("nitrogen", ChemistryFluids.NITROGEN);
    public static final DeferredItem<BucketItem> CARBON_MONOXIDE_BUCKET =
            gasTank("carbon_monoxide", ChemistryFluids.CARBON_MONOXIDE);
    public static final DeferredItem<BucketItem> NITRIC_OXIDE_BUCKET =
            gasTank("nitric_oxide", ChemistryFluids.NITRIC_OXIDE);
    public static final DeferredItem<BucketItem> NITROGEN_DIOXIDE_BUCKET =
            gasTank("nitrogen_dioxide", ChemistryFluids.NITROGEN_DIOXIDE);
    public static final DeferredItem<BucketItem> AMMONIA_BUCKET =
            gasTank("ammonia", ChemistryFluids.AMMONIA);
    /**
     * liquidBucket uses the same "_bucket" suffix, so each bucket id here matches the id of its
     * liquid block plus that suffix. For example, "methanol" becomes "methanol_bucket".
     */
    public static final DeferredItem<BucketItem> SODIUM_HYDROXIDE_SOLUTION_BUCKET =
            liquidBucket("sodium_hydroxide_solution", ChemistryFluids.SODIUM_HYDROXIDE_SOLUTION);
    public static final DeferredItem<BucketItem> SODIUM_CARBONATE_SOLUTION_BUCKET =
            liquidBucket("sodium_carbonate_solution", ChemistryFluids.SODIUM_CARBONATE_SOLUTION);
    public static final DeferredItem<BucketItem> SODIUM_BICARBONATE_SOLUTION_BUCKET =
            liquidBucket(
                    "sodium_bicarbonate_solution", ChemistryFluids.SODIUM_BICARBONATE_SOLUTION);
    public static final DeferredItem<BucketItem> AMMONIUM_NITRATE_SOLUTION_BUCKET =
            liquidBucket("ammonium_nitrate_solution", ChemistryFluids.AMMONIUM_NITRATE_SOLUTION);
    public static final DeferredItem<BucketItem> METHANOL_BUCKET =
            liquidBucket("methanol", ChemistryFluids.METHANOL);
    public static final DeferredItem<BucketItem> ETHANOL_BUCKET =
            liquidBucket("ethanol", ChemistryFluids.ETHANOL);
    public static final DeferredItem<BucketItem> GLYCERIN_BUCKET =
            liquidBucket("glycerin", ChemistryFluids.GLYCERIN);
    public static final DeferredItem<BucketItem> NAPHTHA_BUCKET =
            liquidBucket("naphtha", ChemistryFluids.NAPHTHA);
    public static final DeferredItem<BucketItem> KEROSENE_BUCKET =
            liquidBucket("kerosene", ChemistryFluids.KEROSENE);
    public static final DeferredItem<BucketItem> DIESEL_BUCKET =
            liquidBucket("diesel", ChemistryFluids.DIESEL);
    public static final DeferredItem<BucketItem> HEAVY_OIL_BUCKET =
            liquidBucket("heavy_oil", ChemistryFluids.HEAVY_OIL);
    public static final DeferredItem<BucketItem> HYDROCHLORIC_ACID_BUCKET =
            liquidBucket("hydrochloric_acid", ChemistryFluids.HYDROCHLORIC_ACID);
    public static final DeferredItem<BucketItem> NITRIC_ACID_BUCKET =
            liquidBucket("nitric_acid", ChemistryFluids.NITRIC_ACID);
    public static final DeferredItem<BucketItem> LIQUID_NITROGEN_BUCKET =
            liquidBucket("liquid_nitrogen", ChemistryFluids.LIQUID_NITROGEN);
    public static final DeferredItem<BucketItem> CARBONATED_WATER_BUCKET =
            liquidBucket("carbonated_water", ChemistryFluids.CARBONATED_WATER);
    public static final DeferredItem<BucketItem> SODA_WATER_BUCKET =
            liquidBucket("soda_water", ChemistryFluids.SODA_WATER);
    public static final DeferredItem<BucketItem> ETHYLENE_BUCKET =
            gasTank("ethylene", ChemistryFluids.ETHYLENE);
    public static final DeferredItem<BucketItem> NITROGLYCERIN_BUCKET =
            liquidBucket("nitroglycerin", ChemistryFluids.NITROGLYCERIN);
    /**
     * Stacks to 16. Unlike SODA_WATER_BOTTLE, it is given no food properties here.
     */
    public static final DeferredItem<CarbonatedWaterBottleItem> CARBONATED_WATER_BOTTLE =
            ITEMS.register("carbonated_water_bottle",
                    () -> new CarbonatedWaterBottleItem(new Item.Properties().stacksTo(16)));
    /**
     * The food behaviour comes from SodaWaterBottleItem.FOOD_PROPERTIES, set on the item's
     * properties before the stack limit of 16.
     */
    public static final DeferredItem<SodaWaterBottleItem> SODA_WATER_BOTTLE =
            ITEMS.register("soda_water_bottle",
                    () -> new SodaWaterBottleItem(new Item.Properties()
                            .food(SodaWaterBottleItem.FOOD_PROPERTIES)
                            .stacksTo(16)));
    public static final DeferredItem<Item> PLASTIC =
            ITEMS.register("plastic", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SYNTHETIC_FIBER =
            ITEMS.register("synthetic_fiber", () -> new Item(new Item.Properties()));
    /**
     * A Create SequencedAssemblyItem, the item type Create uses for partly finished items in
     * sequenced assembly. It is not listed in MAIN_TAB.
     */
    public static final DeferredItem<SequencedAssemblyItem> INCOMPLETE_SYNTHETIC_FIBER =
            ITEMS.register("incomplete_synthetic_fiber",
                    () -> new SequencedAssemblyItem(new Item.Properties()));
    public static final DeferredItem<Item> IMPREGNATED_CARDBOARD =
            ITEMS.register("impregnated_cardboard", () -> new Item(new Item.Properties()));
    /**
     * Uses the same id as the DYN block so that the block and its item line up. DYN.get() is
     * called inside the supplier, which works because NeoForge fires block registration before
     * item registration.
     */
    public static final DeferredItem<DynBlockItem> DYN_ITEM =
            ITEMS.register("dyn", () -> new DynBlockItem(DYN.get(), new Item.Properties()));
    /**
     * The three dynamite items share one class and one set of properties (a stack limit of 16) and
     * differ only by id. commonSetup gives each of them projectile dispenser behaviour.
     */
    public static final DeferredItem<DynamiteItem> SHORT_DYNAMITE =
            ITEMS.register(
                    "short_dynamite",
                    () -> new DynamiteItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<DynamiteItem> DYNAMITE =
            ITEMS.register("dynamite", () -> new DynamiteItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<DynamiteItem> LONG_DYNAMITE =
            ITEMS.register(
                    "long_dynamite",
                    () -> new DynamiteItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<Item> DRY_ICE =
            ITEMS.register("dry_ice", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> BAKING_SODA =
            ITEMS.register("baking_soda", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> SULFUR =
            ITEMS.register("sulfur", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> AMMONIUM_NITRATE =
            ITEMS.register("ammonium_nitrate", () -> new Item(new Item.Properties()));
    public static final DeferredItem<AgriculturalFertilizerItem> AGRICULTURAL_FERTILIZER =
            ITEMS.register(
                    "agricultural_fertilizer",
                    () -> new AgriculturalFertilizerItem(new Item.Properties()));
    public static final DeferredItem<PressureBottleItem> PRESSURE_BOTTLE =
            ITEMS.register(
                    "pressure_bottle",
                    () -> new PressureBottleItem(new Item.Properties().stacksTo(16)));
    /**
     * A 0.25 by 0.25 hitbox. Clients track it within 4 chunks, and position updates are sent every
     * 10 ticks. The build argument is the full namespaced id string.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PressureBottleProjectile>> PRESSURE_BOTTLE_PROJECTILE =
            ENTITY_TYPES.register(
                    "pressure_bottle",
                    () -> EntityType.Builder.<PressureBottleProjectile>of(
                                    PressureBottleProjectile::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("northstar_chemistry:pressure_bottle"));
    /**
     * Same size and update interval as the pressure bottle projectile, but with a tracking range
     * of 6 chunks instead of 4.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DynamiteProjectile>> DYNAMITE_PROJECTILE =
            ENTITY_TYPES.register(
                    "dynamite",
                    () -> EntityType.Builder.<DynamiteProjectile>of(
                                    DynamiteProjectile::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(6)
                            .updateInterval(10)
                            .build("northstar_chemistry:dynamite"));
    /**
     * Close to a full block in size (0.98). It is fire immune and has the longest tracking range
     * of the three entity types, at 10 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PrimedDynEntity>> PRIMED_DYN =
            ENTITY_TYPES.register(
                    "primed_dyn",
                    () -> EntityType.Builder.<PrimedDynEntity>of(
                                    PrimedDynEntity::new, MobCategory.MISC)
                            .fireImmune()
                            .sized(0.98F, 0.98F)
                            .clientTrackingRange(10)
                            .updateInterval(10)
                            .build("northstar_chemistry:primed_dyn"));
    /**
     * The tab's title comes from a translation key. The icon is supplied lazily, so
     * CREATIVE_TAB_ICON is resolved only after items are registered.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
            CREATIVE_TABS.register(
                    "main",
                    () -> CreativeModeTab.builder()
                            .title(Component.translatable("itemGroup.northstar_chemistry.main"))
                            .icon(() -> new ItemStack(CREATIVE_TAB_ICON.get()))
                            .displayItems((parameters, output) -> {
                                // Entries appear in the tab in exactly the order of these accept
                                // calls, so reordering the lines reorders the tab.
                                output.accept(DISTILLATION_FRACTIONATION_HEAD.get());
                                output.accept(PRESSURE_REACTOR_LID.get());
                                output.accept(BAKING_SODA.get());
                                output.accept(SULFUR.get());
                                output.accept(DRY_ICE.get());
                                output.accept(AMMONIUM_NITRATE.get());
                                output.accept(AGRICULTURAL_FERTILIZER.get());
                                output.accept(PLASTIC.get());
                                output.accept(SYNTHETIC_FIBER.get());
                                output.accept(IMPREGNATED_CARDBOARD.get());
                                output.accept(NITROGEN_BUCKET.get());
                                output.accept(AMMONIA_BUCKET.get());
                                output.accept(NITRIC_OXIDE_BUCKET.get());
                                output.accept(NITROGEN_DIOXIDE_BUCKET.get());
                                output.accept(CARBON_MONOXIDE_BUCKET.get());
                                output.accept(CARBON_DIOXIDE_BUCKET.get());
                                output.accept(HYDROGEN_CHLORIDE_BUCKET.get());
                                output.accept(HYDROGEN_SULFIDE_BUCKET.get());
                                output.accept(SULFUR_DIOXIDE_BUCKET.get());
                                output.accept(ETHYLENE_BUCKET.get());
                                output.accept(SODIUM_HYDROXIDE_SOLUTION_BUCKET.get());
                                output.accept(SODIUM_CARBONATE_SOLUTION_BUCKET.get());
                                output.accept(SODIUM_BICARBONATE_SOLUTION_BUCKET.get());
                                output.accept(AMMONIUM_NITRATE_SOLUTION_BUCKET.get());
                                output.accept(HYDROCHLORIC_ACID_BUCKET.get());
                                output.accept(NITRIC_ACID_BUCKET.get());
                                output.accept(CARBONATED_WATER_BUCKET.get());
                                output.accept(SODA_WATER_BUCKET.get());
                                output.accept(METHANOL_BUCKET.get());
                                output.accept(ETHANOL_BUCKET.get());
                                output.accept(GLYCERIN_BUCKET.get());
                                output.accept(NAPHTHA_BUCKET.get());
                                output.accept(KEROSENE_BUCKET.get());
                                output.accept(DIESEL_BUCKET.get());
                                output.accept(HEAVY_OIL_BUCKET.get());
                                output.accept(LIQUID_NITROGEN_BUCKET.get());
                                output.accept(NITROGLYCERIN_BUCKET.get());
                                // Adds the stack built by DynBlockItem.stackWithCharge(15) instead
                                // of a plain DYN_ITEM stack. The tab entry carries whatever that
                                // method sets for the argument 15.
                                output.accept(DynBlockItem.stackWithCharge(15));
                                output.accept(SHORT_DYNAMITE.get());
                                output.accept(DYNAMITE.get());
                                output.accept(LONG_DYNAMITE.get());
                                output.accept(CARBONATED_WATER_BOTTLE.get());
                                output.accept(SODA_WATER_BOTTLE.get());
                                // Adds three separate entries for the arguments 1, 2 and 3.
                                // PRESSURE_BOTTLE itself is never added as a plain item.
                                output.accept(PressureBottleItem.stackWithCharge(1));
                                output.accept(PressureBottleItem.stackWithCharge(2));
                                output.accept(PressureBottleItem.stackWithCharge(3));
                            })
                            .build());
    /**
     * One block entity type shared by both machine blocks, so each of them creates a
     * ProcessMachineBlockEntity. The block .get() calls run inside the supplier, after blocks are
     * registered. build(null) passes no data fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ProcessMachineBlockEntity>> PROCESS_MACHINE =
            BLOCK_ENTITY_TYPES.register(
                    "process_machine",
                    () -> BlockEntityType.Builder.of(
                                    ProcessMachineBlockEntity::new,
                                    PRESSURIZED_REACTOR.get(),
                                    FRACTIONATING_COLUMN.get())
                            .build(null));

    /**
     * Private so that the class cannot be instantiated.
     */
    private ChemistryContent() {
    }

    /**
     * Registers under kind.id() and hands the same kind to the block. Keeping the id and the kind
     * from one argument stops them from drifting apart.
     */
    private static DeferredBlock<ProcessMachineBlock> machine(MachineKind kind, MapColor color) {
        return BLOCKS.register(
                kind.id(),
                () -> new ProcessMachineBlock(machineProperties(color), kind));
    }

    /**
     * The plain liquid block: the fluid from the supplier plus a full copy of water's block
     * properties, with no random ticks and no contact damage.
     */
    private static DeferredBlock<LiquidBlock> liquid(
            String id,
            Supplier<? extends FlowingFluid> fluid) {
        return BLOCKS.register(
                id,
                () -> new LiquidBlock(fluid.get(),
                        BlockBehaviour.Properties.ofFullCopy(Blocks.WATER)));
    }

    /**
     * The return type is declared as LiquidBlock even though the block is a
     * HarmfulChemicalFluidBlock. Callers see only the LiquidBlock type, and contactDamage is fixed
     * when the block is built.
     */
    private static DeferredBlock<LiquidBlock> harmfulLiquid(
            String id,
            Supplier<? extends FlowingFluid> fluid,
            float contactDamage) {
        return BLOCKS.register(
                id,
                () -> new HarmfulChemicalFluidBlock(
                        fluid.get(),
                        BlockBehaviour.Properties.ofFullCopy(Blocks.WATER),
                        contactDamage));
    }

    /**
     * Like liquid(), but it builds a NitroglycerinFluidBlock and adds randomTicks() to the copied
     * water properties.
     */
    private static DeferredBlock<LiquidBlock> nitroglycerinLiquid(
            String id,
            Supplier<? extends FlowingFluid> fluid) {
        return BLOCKS.register(
                id,
                () -> new NitroglycerinFluidBlock(
                        fluid.get(),
                        BlockBehaviour.Properties.ofFullCopy(Blocks.WATER).randomTicks()));
    }

    /**
     * Appends "_bucket" to id. For example, gasTank("ethylene", ...) registers "ethylene_bucket".
     * The stack limit of 1 and the empty bucket left after crafting match the inline CO2 and HCl
     * buckets.
     */
    private static DeferredItem<BucketItem> gasTank(
            String id,
            Supplier<? extends Fluid> fluid) {
        return ITEMS.register(
                id + "_bucket",
                () -> new BucketItem(
                        fluid.get(),
                        new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    }

    /**
     * Its body is the same as gasTank's: the same id suffix, the same stack size and the same
     * crafting remainder. The two differ only in which fields call them.
     */
    private static DeferredItem<BucketItem> liquidBucket(
            String id,
            Supplier<? extends Fluid> fluid) {
        return ITEMS.register(
                id + "_bucket",
                () -> new BucketItem(
                        fluid.get(),
                        new Item.Properties().craftRemainder(Items.BUCKET).stacksTo(1)));
    }

    /**
     * Shared by both machine blocks. strength(3.5F) sets both hardness and blast resistance to
     * 3.5. noOcclusion stops the block from hiding its neighbours' faces, which a model that is
     * not a full cube needs.
     */
    private static BlockBehaviour.Properties machineProperties(MapColor color) {
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                .strength(3.5F)
                .sound(SoundType.METAL)
                .noOcclusion();
    }

    /**
     * Must be called once, with the mod event bus, before registry events fire. Each deferred
     * register hooks itself onto the bus here. The two listeners are added afterwards, and their
     * bodies run later, once the objects exist.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
        BLOCK_ENTITY_TYPES.register(eventBus);
        ENTITY_TYPES.register(eventBus);
        CREATIVE_TABS.register(eventBus);
        eventBus.addListener(ChemistryContent::registerCapabilities);
        eventBus.addListener(ChemistryContent::commonSetup);
    }

    /**
     * The work is queued through enqueueWork so that it runs on the main thread after parallel
     * setup. Create's stress map and the vanilla dispenser behaviour map are shared tables that
     * would otherwise be written concurrently.
     */
    private static void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // The MachineKind method is registered as a supplier, not as a fixed number, so the
            // stress impact is read from the enum each time it is queried.
            BlockStressValues.IMPACTS.register(
                    PRESSURIZED_REACTOR.get(),
                    MachineKind.PRESSURIZED_REACTOR::stressImpact);
            BlockStressValues.IMPACTS.register(
                    FRACTIONATING_COLUMN.get(),
                    MachineKind.FRACTIONATING_COLUMN::stressImpact);
            // DYN_ITEM and AGRICULTURAL_FERTILIZER get custom dispense behaviours instead of
            // vanilla's default item dropping.
            DispenserBlock.registerBehavior(
                    DYN_ITEM.get(),
                    new DynDispenseBehavior());
            DispenserBlock.registerBehavior(
                    AGRICULTURAL_FERTILIZER.get(),
                    new AgriculturalFertilizerDispenseBehavior());
            // This vanilla helper builds its behaviour from the item's ProjectileItem
            // implementation, so each of these four items is expected to implement it.
            DispenserBlock.registerProjectileBehavior(SHORT_DYNAMITE.get());
            DispenserBlock.registerProjectileBehavior(DYNAMITE.get());
            DispenserBlock.registerProjectileBehavior(LONG_DYNAMITE.get());
            DispenserBlock.registerProjectileBehavior(PRESSURE_BOTTLE.get());
        });
    }

    /**
     * Both capabilities are registered on PROCESS_MACHINE, so both machine blocks expose them. The
     * fluid handler depends on which side is queried, while the item handler ignores the side and
     * returns the same handler for every side.
     */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                PROCESS_MACHINE.get(),
                (blockEntity, side) -> blockEntity.fluidHandler(side));
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                PROCESS_MACHINE.get(),
                (blockEntity, side) -> blockEntity.itemHandler());
    }
}
