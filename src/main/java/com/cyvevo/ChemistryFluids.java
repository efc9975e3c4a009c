/*
 * Declares the chemistry fluids for the NeoForge registries. Each chemical gets one FluidType plus
 * a source Fluid and a flowing Fluid, all queued on two DeferredRegisters under the
 * northstar_chemistry namespace. Liquids are BaseFlowingFluid Source/Flowing pairs built through
 * the liquidType, liquidSource and liquidFlowing helpers. Gases are GasFluid pairs registered
 * inline with negative density and a white tint. Each fluid's BaseFlowingFluid.Properties comes
 * from a private per-fluid method that links its three holders with the block and bucket held in
 * ChemistryContent. register(IEventBus) attaches both registers, and every constructor runs later
 * inside a supplier, so holders may name each other regardless of declaration order.
 */
package com.cyvevo;

import com.lightning.northstar.fluid.GasFluid;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Holders follow one pattern per chemical: X_TYPE is the FluidType, X is the source registered
 * under the plain id, and FLOWING_X is registered under "flowing_" plus that id. A type and its
 * source share one id, which is allowed because they sit in different registries.
 */
public final class ChemistryFluids {
	/**
	 * Vanilla water textures from the minecraft namespace. They are the still/flowing pair for
	 * every liquid that does not pass its own, and the tint recolours them per chemical.
	 */
	private static final ResourceLocation WATER_STILL = ResourceLocation.withDefaultNamespace("block/water_still");
	private static final ResourceLocation WATER_FLOW = ResourceLocation.withDefaultNamespace("block/water_flow");
	/**
	 * Texture pairs in this mod's namespace under fluid/. The honey-style pair is used only by
	 * glycerin and the chocolate-style pair only by heavy oil.
	 */
	private static final ResourceLocation HONEY_STYLE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/honey_style_still");
	private static final ResourceLocation HONEY_STYLE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/honey_style_flow");
	private static final ResourceLocation CHOCOLATE_STYLE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/chocolate_style_still");
	private static final ResourceLocation CHOCOLATE_STYLE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/chocolate_style_flow");
	/**
	 * From here down, each still/flow pair belongs to one gas type and is passed to it together
	 * with the tint 0xFFFFFFFF.
	 */
	private static final ResourceLocation CARBON_DIOXIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/carbon_dioxide_still");
	private static final ResourceLocation CARBON_DIOXIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/carbon_dioxide_flow");
	private static final ResourceLocation HYDROGEN_CHLORIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/hydrogen_chloride_still");
	private static final ResourceLocation HYDROGEN_CHLORIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/hydrogen_chloride_flow");
	private static final ResourceLocation HYDROGEN_SULFIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/hydrogen_sulfide_still");
	private static final ResourceLocation HYDROGEN_SULFIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/hydrogen_sulfide_flow");
	private static final ResourceLocation SULFUR_DIOXIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/sulfur_dioxide_still");
	private static final ResourceLocation SULFUR_DIOXIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/sulfur_dioxide_flow");
	private static final ResourceLocation NITROGEN_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/nitrogen_still");
	private static final ResourceLocation NITROGEN_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/nitrogen_flow");
	private static final ResourceLocation CARBON_MONOXIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/carbon_monoxide_still");
	private static final ResourceLocation CARBON_MONOXIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/carbon_monoxide_flow");
	private static final ResourceLocation NITRIC_OXIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/nitric_oxide_still");
	private static final ResourceLocation NITRIC_OXIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/nitric_oxide_flow");
	private static final ResourceLocation NITROGEN_DIOXIDE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/nitrogen_dioxide_still");
	private static final ResourceLocation NITROGEN_DIOXIDE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/nitrogen_dioxide_flow");
	private static final ResourceLocation AMMONIA_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/ammonia_still");
	private static final ResourceLocation AMMONIA_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/ammonia_flow");
	private static final ResourceLocation ETHYLENE_STILL = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/ethylene_still");
	private static final ResourceLocation ETHYLENE_FLOW = ResourceLocation.fromNamespaceAndPath("northstar_chemistry", "fluid/ethylene_flow");

	/**
	 * Both registers use the northstar_chemistry namespace, so an id such as "methanol" becomes
	 * northstar_chemistry:methanol in its registry. Entries are only queued here; they are
	 * constructed once register(IEventBus) has attached the register and the registry event runs
	 * the suppliers.
	 */
	public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.FLUID_TYPES, "northstar_chemistry");
	public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, "northstar_chemistry");

	/**
	 * Registered inline rather than through liquidType, but it builds the same type
	 * liquidType("sodium_hydroxide_solution", 0xFFDDD8BD, 1120, 1150) would. The three-argument
	 * tintedFluidType falls back to the water textures, and 293 is the same temperature the
	 * helpers default to.
	 */
	public static final DeferredHolder<FluidType, FluidType> SODIUM_HYDROXIDE_SOLUTION_TYPE =
			FLUID_TYPES.register("sodium_hydroxide_solution", () -> tintedFluidType("fluid.northstar_chemistry.sodium_hydroxide_solution",
					0xFFDDD8BD, FluidType.Properties.create()
							.density(1120)
							.viscosity(1150)
							.temperature(293)));
	/**
	 * The source and flowing suppliers each call sodiumHydroxideProperties() separately, so each
	 * fluid gets its own Properties instance holding the same holders. The call goes through a
	 * method because FLOWING_SODIUM_HYDROXIDE_SOLUTION is declared on a later line. Naming it
	 * directly inside this initializer, even in the lambda, would be rejected as an illegal
	 * forward reference; inside the method it is read only when the supplier runs, after class
	 * initialization.
	 */
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SODIUM_HYDROXIDE_SOLUTION =
			FLUIDS.register("sodium_hydroxide_solution", () -> new BaseFlowingFluid.Source(sodiumHydroxideProperties()));
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_SODIUM_HYDROXIDE_SOLUTION =
			FLUIDS.register("flowing_sodium_hydroxide_solution", () -> new BaseFlowingFluid.Flowing(sodiumHydroxideProperties()));

	/**
	 * liquidType fills in temperature 293 and the water textures here. 0xFFD8E9EE is the ARGB
	 * tint, with an FF alpha byte.
	 */
	public static final DeferredHolder<FluidType, FluidType> SODIUM_CARBONATE_SOLUTION_TYPE =
			liquidType("sodium_carbonate_solution", 0xFFD8E9EE, 1100, 1200);
	/**
	 * The method reference defers building Properties until the registry runs the supplier. That
	 * is what lets this source refer to FLOWING_SODIUM_CARBONATE_SOLUTION before that field is
	 * assigned.
	 */
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SODIUM_CARBONATE_SOLUTION =
			liquidSource("sodium_carbonate_solution", ChemistryFluids::sodiumCarbonateProperties);
	/**
	 * liquidFlowing adds the prefix itself, so this entry is registered as
	 * flowing_sodium_carbonate_solution. Passing an already prefixed id would produce
	 * flowing_flowing_sodium_carbonate_solution.
	 */
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_SODIUM_CARBONATE_SOLUTION =
			liquidFlowing("sodium_carbonate_solution", ChemistryFluids::sodiumCarbonateProperties);

	/**
	 * Same liquid template as above: density 1050, viscosity 1100, default temperature and water
	 * textures.
	 */
	public static final DeferredHolder<FluidType, FluidType> SODIUM_BICARBONATE_SOLUTION_TYPE =
			liquidType("sodium_bicarbonate_solution", 0xFFF1EEE3, 1050, 1100);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SODIUM_BICARBONATE_SOLUTION =
			liquidSource("sodium_bicarbonate_solution", ChemistryFluids::sodiumBicarbonateProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_SODIUM_BICARBONATE_SOLUTION =
			liquidFlowing("sodium_bicarbonate_solution", ChemistryFluids::sodiumBicarbonateProperties);

	/**
	 * Density and viscosity are passed independently; here viscosity 1050 is lower than density
	 * 1100.
	 */
	public static final DeferredHolder<FluidType, FluidType> AMMONIUM_NITRATE_SOLUTION_TYPE =
			liquidType("ammonium_nitrate_solution", 0xFFE8F3FA, 1100, 1050);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> AMMONIUM_NITRATE_SOLUTION =
			liquidSource("ammonium_nitrate_solution", ChemistryFluids::ammoniumNitrateSolutionProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_AMMONIUM_NITRATE_SOLUTION =
			liquidFlowing("ammonium_nitrate_solution", ChemistryFluids::ammoniumNitrateSolutionProperties);

	/**
	 * The gas template differs from the liquids in four visible ways. Density is negative (−2 for
	 * carbon dioxide, −1 for every other gas), viscosity is 100, the tint is 0xFFFFFFFF, and each
	 * gas has a dedicated texture pair.
	 */
	public static final DeferredHolder<FluidType, FluidType> CARBON_DIOXIDE_TYPE =
			FLUID_TYPES.register("carbon_dioxide", () -> tintedFluidType("fluid.northstar_chemistry.carbon_dioxide",
					0xFFFFFFFF, CARBON_DIOXIDE_STILL, CARBON_DIOXIDE_FLOW, FluidType.Properties.create()
							.density(-2)
							.viscosity(100)
							.temperature(293)));
	/**
	 * GasFluid gets the same kind of Properties a liquid would, plus a flag. The flag is true on
	 * the holder registered under the plain id and false on the flowing_ holder, so swapping the
	 * two flags would swap those roles between the registry entries.
	 */
	public static final DeferredHolder<Fluid, GasFluid> CARBON_DIOXIDE =
			FLUIDS.register("carbon_dioxide", () -> new GasFluid(carbonDioxideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_CARBON_DIOXIDE =
			FLUIDS.register("flowing_carbon_dioxide", () -> new GasFluid(carbonDioxideProperties(), false));
	/**
	 * Same gas template as carbon dioxide except density −1, its own textures and the translation
	 * key fluid.northstar_chemistry.hydrogen_chloride.
	 */
	public static final DeferredHolder<FluidType, FluidType> HYDROGEN_CHLORIDE_TYPE =
			FLUID_TYPES.register("hydrogen_chloride", () -> tintedFluidType("fluid.northstar_chemistry.hydrogen_chloride",
					0xFFFFFFFF, HYDROGEN_CHLORIDE_STILL, HYDROGEN_CHLORIDE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> HYDROGEN_CHLORIDE =
			FLUIDS.register("hydrogen_chloride", () -> new GasFluid(hydrogenChlorideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_HYDROGEN_CHLORIDE =
			FLUIDS.register("flowing_hydrogen_chloride", () -> new GasFluid(hydrogenChlorideProperties(), false));
	/**
	 * Follows the hydrogen chloride template exactly, with only the id, translation key and
	 * textures changed. The six gas types that follow do the same.
	 */
	public static final DeferredHolder<FluidType, FluidType> HYDROGEN_SULFIDE_TYPE =
			FLUID_TYPES.register("hydrogen_sulfide", () -> tintedFluidType("fluid.northstar_chemistry.hydrogen_sulfide",
					0xFFFFFFFF, HYDROGEN_SULFIDE_STILL, HYDROGEN_SULFIDE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> HYDROGEN_SULFIDE =
			FLUIDS.register("hydrogen_sulfide", () -> new GasFluid(hydrogenSulfideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_HYDROGEN_SULFIDE =
			FLUIDS.register("flowing_hydrogen_sulfide", () -> new GasFluid(hydrogenSulfideProperties(), false));
	public static final DeferredHolder<FluidType, FluidType> SULFUR_DIOXIDE_TYPE =
			FLUID_TYPES.register("sulfur_dioxide", () -> tintedFluidType("fluid.northstar_chemistry.sulfur_dioxide",
					0xFFFFFFFF, SULFUR_DIOXIDE_STILL, SULFUR_DIOXIDE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> SULFUR_DIOXIDE =
			FLUIDS.register("sulfur_dioxide", () -> new GasFluid(sulfurDioxideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_SULFUR_DIOXIDE =
			FLUIDS.register("flowing_sulfur_dioxide", () -> new GasFluid(sulfurDioxideProperties(), false));
	/**
	 * Gaseous nitrogen. The liquid form is a separate type, LIQUID_NITROGEN_TYPE, under its own
	 * id, so the two share no registry entries, buckets or textures.
	 */
	public static final DeferredHolder<FluidType, FluidType> NITROGEN_TYPE =
			FLUID_TYPES.register("nitrogen", () -> tintedFluidType("fluid.northstar_chemistry.nitrogen",
					0xFFFFFFFF, NITROGEN_STILL, NITROGEN_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	/**
	 * As with every gas, the source and flowing suppliers each build a fresh Properties from
	 * nitrogenProperties().
	 */
	public static final DeferredHolder<Fluid, GasFluid> NITROGEN =
			FLUIDS.register("nitrogen", () -> new GasFluid(nitrogenProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_NITROGEN =
			FLUIDS.register("flowing_nitrogen", () -> new GasFluid(nitrogenProperties(), false));
	public static final DeferredHolder<FluidType, FluidType> CARBON_MONOXIDE_TYPE =
			FLUID_TYPES.register("carbon_monoxide", () -> tintedFluidType("fluid.northstar_chemistry.carbon_monoxide",
					0xFFFFFFFF, CARBON_MONOXIDE_STILL, CARBON_MONOXIDE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> CARBON_MONOXIDE =
			FLUIDS.register("carbon_monoxide", () -> new GasFluid(carbonMonoxideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_CARBON_MONOXIDE =
			FLUIDS.register("flowing_carbon_monoxide", () -> new GasFluid(carbonMonoxideProperties(), false));
	public static final DeferredHolder<FluidType, FluidType> NITRIC_OXIDE_TYPE =
			FLUID_TYPES.register("nitric_oxide", () -> tintedFluidType("fluid.northstar_chemistry.nitric_oxide",
					0xFFFFFFFF, NITRIC_OXIDE_STILL, NITRIC_OXIDE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> NITRIC_OXIDE =
			FLUIDS.register("nitric_oxide", () -> new GasFluid(nitricOxideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_NITRIC_OXIDE =
			FLUIDS.register("flowing_nitric_oxide", () -> new GasFluid(nitricOxideProperties(), false));
	public static final DeferredHolder<FluidType, FluidType> NITROGEN_DIOXIDE_TYPE =
			FLUID_TYPES.register("nitrogen_dioxide", () -> tintedFluidType("fluid.northstar_chemistry.nitrogen_dioxide",
					0xFFFFFFFF, NITROGEN_DIOXIDE_STILL, NITROGEN_DIOXIDE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> NITROGEN_DIOXIDE =
			FLUIDS.register("nitrogen_dioxide", () -> new GasFluid(nitrogenDioxideProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_NITROGEN_DIOXIDE =
			FLUIDS.register("flowing_nitrogen_dioxide", () -> new GasFluid(nitrogenDioxideProperties(), false));
	/**
	 * Last gas in the block of gases; ethylene, declared after the liquids, uses the same
	 * template.
	 */
	public static final DeferredHolder<FluidType, FluidType> AMMONIA_TYPE =
			FLUID_TYPES.register("ammonia", () -> tintedFluidType("fluid.northstar_chemistry.ammonia",
					0xFFFFFFFF, AMMONIA_STILL, AMMONIA_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	public static final DeferredHolder<Fluid, GasFluid> AMMONIA =
			FLUIDS.register("ammonia", () -> new GasFluid(ammoniaProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_AMMONIA =
			FLUIDS.register("flowing_ammonia", () -> new GasFluid(ammoniaProperties(), false));

	/**
	 * Density 792 and viscosity 700 are both below the 1000/1000 given to carbonated and soda
	 * water further down.
	 */
	public static final DeferredHolder<FluidType, FluidType> METHANOL_TYPE =
			liquidType("methanol", 0xFFD7F2F4, 792, 700);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> METHANOL =
			liquidSource("methanol", ChemistryFluids::methanolProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_METHANOL =
			liquidFlowing("methanol", ChemistryFluids::methanolProperties);

	/**
	 * Ethanol's density is close to methanol's, but its viscosity is higher: 1200 against 700.
	 */
	public static final DeferredHolder<FluidType, FluidType> ETHANOL_TYPE =
			liquidType("ethanol", 0xFFEDE6D5, 789, 1200);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> ETHANOL =
			liquidSource("ethanol", ChemistryFluids::ethanolProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_ETHANOL =
			liquidFlowing("ethanol", ChemistryFluids::ethanolProperties);

	/**
	 * Uses the six-argument overload, which keeps the default temperature 293 but swaps the water
	 * textures for the honey-style pair. Viscosity 20000 is the highest in this file, and
	 * glycerinProperties pairs it with the slower flow settings of viscousLiquidProperties.
	 */
	public static final DeferredHolder<FluidType, FluidType> GLYCERIN_TYPE =
			liquidType("glycerin", 0xFFE3EAEE, 1261, 20000, HONEY_STYLE_STILL, HONEY_STYLE_FLOW);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> GLYCERIN =
			liquidSource("glycerin", ChemistryFluids::glycerinProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_GLYCERIN =
			liquidFlowing("glycerin", ChemistryFluids::glycerinProperties);

	/**
	 * Density 700 and viscosity 650 are the lowest among the liquids here.
	 */
	public static final DeferredHolder<FluidType, FluidType> NAPHTHA_TYPE =
			liquidType("naphtha", 0xFFF0D484, 700, 650);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> NAPHTHA =
			liquidSource("naphtha", ChemistryFluids::naphthaProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_NAPHTHA =
			liquidFlowing("naphtha", ChemistryFluids::naphthaProperties);

	public static final DeferredHolder<FluidType, FluidType> KEROSENE_TYPE =
			liquidType("kerosene", 0xFFD6B14B, 810, 1800);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> KEROSENE =
			liquidSource("kerosene", ChemistryFluids::keroseneProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_KEROSENE =
			liquidFlowing("kerosene", ChemistryFluids::keroseneProperties);

	/**
	 * Same template as kerosene with a higher density (840) and viscosity (3000).
	 */
	public static final DeferredHolder<FluidType, FluidType> DIESEL_TYPE =
			liquidType("diesel", 0xFFB97923, 840, 3000);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> DIESEL =
			liquidSource("diesel", ChemistryFluids::dieselProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_DIESEL =
			liquidFlowing("diesel", ChemistryFluids::dieselProperties);

	/**
	 * Heavy oil is the other liquid with custom textures (the chocolate-style pair), and, like
	 * glycerin, it takes its flow settings from viscousLiquidProperties. Viscosity 12000 is second
	 * only to glycerin.
	 */
	public static final DeferredHolder<FluidType, FluidType> HEAVY_OIL_TYPE =
			liquidType("heavy_oil", 0xFF3B291E, 950, 12000, CHOCOLATE_STYLE_STILL, CHOCOLATE_STYLE_FLOW);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> HEAVY_OIL =
			liquidSource("heavy_oil", ChemistryFluids::heavyOilProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_HEAVY_OIL =
			liquidFlowing("heavy_oil", ChemistryFluids::heavyOilProperties);

	public static final DeferredHolder<FluidType, FluidType> HYDROCHLORIC_ACID_TYPE =
			liquidType("hydrochloric_acid", 0xFFE6E889, 1180, 1000);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> HYDROCHLORIC_ACID =
			liquidSource("hydrochloric_acid", ChemistryFluids::hydrochloricAcidProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_HYDROCHLORIC_ACID =
			liquidFlowing("hydrochloric_acid", ChemistryFluids::hydrochloricAcidProperties);

	/**
	 * At 1510, nitric acid is denser than every liquid here except nitroglycerin at 1600.
	 */
	public static final DeferredHolder<FluidType, FluidType> NITRIC_ACID_TYPE =
			liquidType("nitric_acid", 0xFFF2C75C, 1510, 1100);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> NITRIC_ACID =
			liquidSource("nitric_acid", ChemistryFluids::nitricAcidProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_NITRIC_ACID =
			liquidFlowing("nitric_acid", ChemistryFluids::nitricAcidProperties);

	/**
	 * The five-argument overload overrides only the temperature, 77 instead of the 293 every other
	 * fluid here gets. The textures stay the water pair.
	 */
	public static final DeferredHolder<FluidType, FluidType> LIQUID_NITROGEN_TYPE =
			liquidType("liquid_nitrogen", 0xFFB9E9F2, 808, 150, 77);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> LIQUID_NITROGEN =
			liquidSource("liquid_nitrogen", ChemistryFluids::liquidNitrogenProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_LIQUID_NITROGEN =
			liquidFlowing("liquid_nitrogen", ChemistryFluids::liquidNitrogenProperties);

	/**
	 * Carbonated water and soda water share density 1000 and viscosity 1000 and differ only in id
	 * and tint.
	 */
	public static final DeferredHolder<FluidType, FluidType> CARBONATED_WATER_TYPE =
			liquidType("carbonated_water", 0xFFBDECF3, 1000, 1000);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> CARBONATED_WATER =
			liquidSource("carbonated_water", ChemistryFluids::carbonatedWaterProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_CARBONATED_WATER =
			liquidFlowing("carbonated_water", ChemistryFluids::carbonatedWaterProperties);

	public static final DeferredHolder<FluidType, FluidType> SODA_WATER_TYPE =
			liquidType("soda_water", 0xFFD3F1F4, 1000, 1000);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> SODA_WATER =
			liquidSource("soda_water", ChemistryFluids::sodaWaterProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_SODA_WATER =
			liquidFlowing("soda_water", ChemistryFluids::sodaWaterProperties);

	/**
	 * Gas template as above. Its place after the liquids does not matter, because every supplier
	 * reads holders lazily.
	 */
	public static final DeferredHolder<FluidType, FluidType> ETHYLENE_TYPE =
			FLUID_TYPES.register("ethylene", () -> tintedFluidType("fluid.northstar_chemistry.ethylene",
					0xFFFFFFFF, ETHYLENE_STILL, ETHYLENE_FLOW, FluidType.Properties.create()
							.density(-1)
							.viscosity(100)
							.temperature(293)));
	/**
	 * ethyleneProperties is defined near the end of the class; the method reference inside the
	 * supplier means declaration order has no effect.
	 */
	public static final DeferredHolder<Fluid, GasFluid> ETHYLENE =
			FLUIDS.register("ethylene", () -> new GasFluid(ethyleneProperties(), true));
	public static final DeferredHolder<Fluid, GasFluid> FLOWING_ETHYLENE =
			FLUIDS.register("flowing_ethylene", () -> new GasFluid(ethyleneProperties(), false));

	/**
	 * Regular liquid template; nitroglycerin uses liquidProperties, not the viscous variant,
	 * despite being the densest fluid here.
	 */
	public static final DeferredHolder<FluidType, FluidType> NITROGLYCERIN_TYPE =
			liquidType("nitroglycerin", 0xFFF4E58A, 1600, 1200);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Source> NITROGLYCERIN =
			liquidSource("nitroglycerin", ChemistryFluids::nitroglycerinProperties);
	public static final DeferredHolder<Fluid, BaseFlowingFluid.Flowing> FLOWING_NITROGLYCERIN =
			liquidFlowing("nitroglycerin", ChemistryFluids::nitroglycerinProperties);

	/**
	 * Only static registrations live here, so the private constructor prevents instantiation.
	 */
	private ChemistryFluids() {
	}

	/**
	 * Each liquid's Properties method feeds its own three holders plus its ChemistryContent liquid
	 * block and bucket into liquidProperties. A mismatched argument would tie a fluid to another
	 * chemical's type, block or bucket without any compile error, since all holders share the same
	 * generic types.
	 */
	private static BaseFlowingFluid.Properties sodiumHydroxideProperties() {
		return liquidProperties(SODIUM_HYDROXIDE_SOLUTION_TYPE, SODIUM_HYDROXIDE_SOLUTION,
				FLOWING_SODIUM_HYDROXIDE_SOLUTION, ChemistryContent.SODIUM_HYDROXIDE_SOLUTION,
				ChemistryContent.SODIUM_HYDROXIDE_SOLUTION_BUCKET);
	}

	private static BaseFlowingFluid.Properties sodiumCarbonateProperties() {
		return liquidProperties(SODIUM_CARBONATE_SOLUTION_TYPE, SODIUM_CARBONATE_SOLUTION,
				FLOWING_SODIUM_CARBONATE_SOLUTION, ChemistryContent.SODIUM_CARBONATE_SOLUTION,
				ChemistryContent.SODIUM_CARBONATE_SOLUTION_BUCKET);
	}

	private static BaseFlowingFluid.Properties sodiumBicarbonateProperties() {
		return liquidProperties(SODIUM_BICARBONATE_SOLUTION_TYPE, SODIUM_BICARBONATE_SOLUTION,
				FLOWING_SODIUM_BICARBONATE_SOLUTION, ChemistryContent.SODIUM_BICARBONATE_SOLUTION,
				ChemistryContent.SODIUM_BICARBONATE_SOLUTION_BUCKET);
	}

	private static BaseFlowingFluid.Properties ammoniumNitrateSolutionProperties() {
		return liquidProperties(AMMONIUM_NITRATE_SOLUTION_TYPE, AMMONIUM_NITRATE_SOLUTION,
				FLOWING_AMMONIUM_NITRATE_SOLUTION, ChemistryContent.AMMONIUM_NITRATE_SOLUTION,
				ChemistryContent.AMMONIUM_NITRATE_SOLUTION_BUCKET);
	}

	/**
	 * Gas Properties set only a bucket and never call block(...), so these fluids carry no
	 * LiquidBlock in their Properties.
	 */
	private static BaseFlowingFluid.Properties carbonDioxideProperties() {
		return new BaseFlowingFluid.Properties(CARBON_DIOXIDE_TYPE, CARBON_DIOXIDE, FLOWING_CARBON_DIOXIDE)
				.bucket(ChemistryContent.CARBON_DIOXIDE_BUCKET);
	}

	/**
	 * Identical shape to carbonDioxideProperties; the nine other gas methods differ only in the
	 * holders and bucket they name.
	 */
	private static BaseFlowingFluid.Properties hydrogenChlorideProperties() {
		return new BaseFlowingFluid.Properties(HYDROGEN_CHLORIDE_TYPE, HYDROGEN_CHLORIDE, FLOWING_HYDROGEN_CHLORIDE)
				.bucket(ChemistryContent.HYDROGEN_CHLORIDE_BUCKET);
	}

	private static BaseFlowingFluid.Properties hydrogenSulfideProperties() {
		return new BaseFlowingFluid.Properties(HYDROGEN_SULFIDE_TYPE, HYDROGEN_SULFIDE, FLOWING_HYDROGEN_SULFIDE)
				.bucket(ChemistryContent.HYDROGEN_SULFIDE_BUCKET);
	}

	private static BaseFlowingFluid.Properties sulfurDioxideProperties() {
		return new BaseFlowingFluid.Properties(SULFUR_DIOXIDE_TYPE, SULFUR_DIOXIDE, FLOWING_SULFUR_DIOXIDE)
				.bucket(ChemistryContent.SULFUR_DIOXIDE_BUCKET);
	}

	private static BaseFlowingFluid.Properties nitrogenProperties() {
		return new BaseFlowingFluid.Properties(NITROGEN_TYPE, NITROGEN, FLOWING_NITROGEN)
				.bucket(ChemistryContent.NITROGEN_BUCKET);
	}

	private static BaseFlowingFluid.Properties carbonMonoxideProperties() {
		return new BaseFlowingFluid.Properties(CARBON_MONOXIDE_TYPE, CARBON_MONOXIDE, FLOWING_CARBON_MONOXIDE)
				.bucket(ChemistryContent.CARBON_MONOXIDE_BUCKET);
	}

	private static BaseFlowingFluid.Properties nitricOxideProperties() {
		return new BaseFlowingFluid.Properties(NITRIC_OXIDE_TYPE, NITRIC_OXIDE, FLOWING_NITRIC_OXIDE)
				.bucket(ChemistryContent.NITRIC_OXIDE_BUCKET);
	}

	private static BaseFlowingFluid.Properties nitrogenDioxideProperties() {
		return new BaseFlowingFluid.Properties(NITROGEN_DIOXIDE_TYPE, NITROGEN_DIOXIDE, FLOWING_NITROGEN_DIOXIDE)
				.bucket(ChemistryContent.NITROGEN_DIOXIDE_BUCKET);
	}

	private static BaseFlowingFluid.Properties ammoniaProperties() {
		return new BaseFlowingFluid.Properties(AMMONIA_TYPE, AMMONIA, FLOWING_AMMONIA)
				.bucket(ChemistryContent.AMMONIA_BUCKET);
	}

	/**
	 * Every plain liquid below repeats the sodium solutions' pattern through liquidProperties.
	 */
	private static BaseFlowingFluid.Properties methanolProperties() {
		return liquidProperties(METHANOL_TYPE, METHANOL, FLOWING_METHANOL, ChemistryContent.METHANOL,
				ChemistryContent.METHANOL_BUCKET);
	}

	private static BaseFlowingFluid.Properties ethanolProperties() {
		return liquidProperties(ETHANOL_TYPE, ETHANOL, FLOWING_ETHANOL, ChemistryContent.ETHANOL,
				ChemistryContent.ETHANOL_BUCKET);
	}

	/**
	 * Routed through viscousLiquidProperties instead of liquidProperties; only this method and
	 * heavyOilProperties do so.
	 */
	private static BaseFlowingFluid.Properties glycerinProperties() {
		return viscousLiquidProperties(GLYCERIN_TYPE, GLYCERIN, FLOWING_GLYCERIN, ChemistryContent.GLYCERIN,
				ChemistryContent.GLYCERIN_BUCKET);
	}

	private static BaseFlowingFluid.Properties naphthaProperties() {
		return liquidProperties(NAPHTHA_TYPE, NAPHTHA, FLOWING_NAPHTHA, ChemistryContent.NAPHTHA,
				ChemistryContent.NAPHTHA_BUCKET);
	}

	private static BaseFlowingFluid.Properties keroseneProperties() {
		return liquidProperties(KEROSENE_TYPE, KEROSENE, FLOWING_KEROSENE, ChemistryContent.KEROSENE,
				ChemistryContent.KEROSENE_BUCKET);
	}

	private static BaseFlowingFluid.Properties dieselProperties() {
		return liquidProperties(DIESEL_TYPE, DIESEL, FLOWING_DIESEL, ChemistryContent.DIESEL,
				ChemistryContent.DIESEL_BUCKET);
	}

	private static BaseFlowingFluid.Properties heavyOilProperties() {
		return viscousLiquidProperties(HEAVY_OIL_TYPE, HEAVY_OIL, FLOWING_HEAVY_OIL, ChemistryContent.HEAVY_OIL,
				ChemistryContent.HEAVY_OIL_BUCKET);
	}

	private static BaseFlowingFluid.Properties hydrochloricAcidProperties() {
		return liquidProperties(HYDROCHLORIC_ACID_TYPE, HYDROCHLORIC_ACID, FLOWING_HYDROCHLORIC_ACID,
				ChemistryContent.HYDROCHLORIC_ACID, ChemistryContent.HYDROCHLORIC_ACID_BUCKET);
	}

	private static BaseFlowingFluid.Properties nitricAcidProperties() {
		return liquidProperties(NITRIC_ACID_TYPE, NITRIC_ACID, FLOWING_NITRIC_ACID, ChemistryContent.NITRIC_ACID,
				ChemistryContent.NITRIC_ACID_BUCKET);
	}

	/**
	 * Uses plain liquidProperties: its low temperature comes from the FluidType, not from any flow
	 * setting here.
	 */
	private static BaseFlowingFluid.Properties liquidNitrogenProperties() {
		return liquidProperties(LIQUID_NITROGEN_TYPE, LIQUID_NITROGEN, FLOWING_LIQUID_NITROGEN,
				ChemistryContent.LIQUID_NITROGEN, ChemistryContent.LIQUID_NITROGEN_BUCKET);
	}

	private static BaseFlowingFluid.Properties carbonatedWaterProperties() {
		return liquidProperties(CARBONATED_WATER_TYPE, CARBONATED_WATER, FLOWING_CARBONATED_WATER,
				ChemistryContent.CARBONATED_WATER, ChemistryContent.CARBONATED_WATER_BUCKET);
	}

	private static BaseFlowingFluid.Properties sodaWaterProperties() {
		return liquidProperties(SODA_WATER_TYPE, SODA_WATER, FLOWING_SODA_WATER,
				ChemistryContent.SODA_WATER, ChemistryContent.SODA_WATER_BUCKET);
	}

	/**
	 * Gas-style Properties like the other gases: bucket only, no block.
	 */
	private static BaseFlowingFluid.Properties ethyleneProperties() {
		return new BaseFlowingFluid.Properties(ETHYLENE_TYPE, ETHYLENE, FLOWING_ETHYLENE)
				.bucket(ChemistryContent.ETHYLENE_BUCKET);
	}

	private static BaseFlowingFluid.Properties nitroglycerinProperties() {
		return liquidProperties(NITROGLYCERIN_TYPE, NITROGLYCERIN, FLOWING_NITROGLYCERIN,
				ChemistryContent.NITROGLYCERIN, ChemistryContent.NITROGLYCERIN_BUCKET);
	}

	/**
	 * Shortest overload; adds temperature 293 and delegates, so the water textures are added one
	 * step later.
	 */
	private static DeferredHolder<FluidType, FluidType> liquidType(String id, int tint, int density, int viscosity) {
		return liquidType(id, tint, density, viscosity, 293);
	}

	/**
	 * Adds the water textures and delegates to the seven-argument form; used by liquid nitrogen to
	 * change only the temperature.
	 */
	private static DeferredHolder<FluidType, FluidType> liquidType(String id, int tint, int density, int viscosity,
			int temperature) {
		return liquidType(id, tint, density, viscosity, temperature, WATER_STILL, WATER_FLOW);
	}

	/**
	 * Keeps temperature 293 but takes custom textures; used by glycerin and heavy oil.
	 */
	private static DeferredHolder<FluidType, FluidType> liquidType(String id, int tint, int density, int viscosity,
			ResourceLocation stillTexture, ResourceLocation flowingTexture) {
		return liquidType(id, tint, density, viscosity, 293, stillTexture, flowingTexture);
	}

	/**
	 * The only overload that registers; the others supply defaults and end here.
	 */
	private static DeferredHolder<FluidType, FluidType> liquidType(String id, int tint, int density, int viscosity,
			int temperature, ResourceLocation stillTexture, ResourceLocation flowingTexture) {
		// The translation key is derived by prefix: id "naphtha" gives
		// fluid.northstar_chemistry.naphtha. The arguments are captured by the supplier, so the
		// FluidType and its Properties are created only when the registry runs it.
		return FLUID_TYPES.register(id, () -> tintedFluidType("fluid.northstar_chemistry." + id, tint, stillTexture,
				flowingTexture, FluidType.Properties.create()
						.density(density)
						.viscosity(viscosity)
						.temperature(temperature)));
	}

	/**
	 * Registers under the bare id, the same path the matching FluidType uses in its own registry.
	 * properties.get() is called inside the registered supplier rather than here, keeping the
	 * holder lookups deferred.
	 */
	private static DeferredHolder<Fluid, BaseFlowingFluid.Source> liquidSource(String id,
			Supplier<BaseFlowingFluid.Properties> properties) {
		return FLUIDS.register(id, () -> new BaseFlowingFluid.Source(properties.get()));
	}

	private static DeferredHolder<Fluid, BaseFlowingFluid.Flowing> liquidFlowing(String id,
			Supplier<BaseFlowingFluid.Properties> properties) {
		// Registers under "flowing_" plus the id, matching the names used for the inline gas
		// fluids. It calls its own properties.get(), separate from the source's call.
		return FLUIDS.register("flowing_" + id, () -> new BaseFlowingFluid.Flowing(properties.get()));
	}

	/**
	 * Links the three holders so the source and flowing fluids can reach each other and their
	 * type, then attaches the placeable block and the bucket item. Each argument is passed as a
	 * Supplier, so the entries it names need not exist yet when this method runs.
	 */
	private static BaseFlowingFluid.Properties liquidProperties(DeferredHolder<FluidType, FluidType> type,
			DeferredHolder<Fluid, BaseFlowingFluid.Source> source, DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing,
			DeferredBlock<? extends LiquidBlock> block, DeferredItem<? extends BucketItem> bucket) {
		return new BaseFlowingFluid.Properties(type, source, flowing)
				.block(block)
				.bucket(bucket);
	}

	private static BaseFlowingFluid.Properties viscousLiquidProperties(DeferredHolder<FluidType, FluidType> type,
			DeferredHolder<Fluid, BaseFlowingFluid.Source> source, DeferredHolder<Fluid, BaseFlowingFluid.Flowing> flowing,
			DeferredBlock<? extends LiquidBlock> block, DeferredItem<? extends BucketItem> bucket) {
		// Starts from the ordinary liquid Properties and overrides the flow behaviour. Levels drop
		// by 2 per block instead of 1, so the spread is shorter. The fluid updates every 25 ticks,
		// which is 1.25 seconds at 20 ticks per second. It searches only 3 blocks for a downhill
		// slope, and its explosion resistance is set to 100.
		return liquidProperties(type, source, flowing, block, bucket)
				.levelDecreasePerBlock(2)
				.tickRate(25)
				.slopeFindDistance(3)
				.explosionResistance(100.0F);
	}

	/**
	 * Shortcut that keeps the water textures; only the inline sodium hydroxide type uses it.
	 */
	private static FluidType tintedFluidType(String descriptionId, int tint, FluidType.Properties properties) {
		return tintedFluidType(descriptionId, tint, WATER_STILL, WATER_FLOW, properties);
	}

	private static FluidType tintedFluidType(String descriptionId, int tint, ResourceLocation stillTexture,
			ResourceLocation flowingTexture, FluidType.Properties properties) {
		// Sets the description id on the passed Properties before constructing, because FluidType
		// reads its properties in the constructor. The anonymous subclass exists only to override
		// initializeClient.
		return new FluidType(properties.descriptionId(descriptionId)) {
			@Override
			public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
				// The client extension just returns the captured values. The tint is an ARGB int
				// applied to the texture, so 0xFFFFFFFF keeps the texture's own colours, while the
				// liquids' tints recolour the shared water textures.
				consumer.accept(new IClientFluidTypeExtensions() {
					@Override
					public ResourceLocation getStillTexture() {
						return stillTexture;
					}

					@Override
					public ResourceLocation getFlowingTexture() {
						return flowingTexture;
					}

					@Override
					public int getTintColor() {
						return tint;
					}
				});
			}
		};
	}

	/**
	 * Calling this method initializes the class, so every static holder above has been queued
	 * before either register is attached to the bus.
	 */
	public static void register(IEventBus eventBus) {
		// Fluid types are attached first and fluids second; each Fluid's Properties refers to its
		// type through a holder.
		FLUID_TYPES.register(eventBus);
		FLUIDS.register(eventBus);
	}
}
