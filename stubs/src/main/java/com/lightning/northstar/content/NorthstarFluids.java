// Stand-in for Northstar's com.lightning.northstar.content.NorthstarFluids: its gases (type, source, flowing), each
// reached through getSource(); registered by Northstar.register.
package com.lightning.northstar.content;

import com.lightning.northstar.Northstar;
import com.lightning.northstar.fluid.GasFluid;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NorthstarFluids {
	public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, Northstar.MOD_ID);
	public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(Registries.FLUID, Northstar.MOD_ID);

	public static final FluidEntry OXYGEN = gas("oxygen");
	public static final FluidEntry HYDROGEN = gas("hydrogen");
	public static final FluidEntry CARBON = gas("carbon");

	private NorthstarFluids() {
	}

	public static final class FluidEntry {
		private final DeferredHolder<FluidType, FluidType> type;
		private final DeferredHolder<Fluid, GasFluid> source;
		private final DeferredHolder<Fluid, GasFluid> flowing;

		private FluidEntry(String name) {
			type = FLUID_TYPES.register(name, () -> new FluidType(FluidType.Properties.create()
					.descriptionId("fluid." + Northstar.MOD_ID + "." + name).density(-1)));
			source = FLUIDS.register(name, () -> new GasFluid(properties(), true));
			flowing = FLUIDS.register("flowing_" + name, () -> new GasFluid(properties(), false));
		}

		private BaseFlowingFluid.Properties properties() {
			return new BaseFlowingFluid.Properties(type, source, flowing);
		}

		public FluidType getType() {
			return type.get();
		}

		public GasFluid getSource() {
			return source.get();
		}

		public GasFluid getFlowing() {
			return flowing.get();
		}
	}

	private static FluidEntry gas(String name) {
		return new FluidEntry(name);
	}
}
