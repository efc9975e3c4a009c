// Stand-in for Northstar's com.lightning.northstar.planet.data.Atmosphere: a planet's air, the fluid a concentrator collects.
package com.lightning.northstar.planet.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public record Atmosphere(Fluid fluid, CompoundTag fluidNbt, float collectionRate, float pressure, float daytimeStarBrightness) {
	public FluidStack asFluidStack(int amount) {
		return fluid == null ? FluidStack.EMPTY : new FluidStack(fluid, amount);
	}
}
