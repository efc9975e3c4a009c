// Stand-in for Northstar's com.lightning.northstar.fluid.GasFluid: a bucketable gas, source or flowing, without a block.
package com.lightning.northstar.fluid;

import net.minecraft.world.level.material.FluidState;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;

public class GasFluid extends BaseFlowingFluid {
	private final boolean source;

	public GasFluid(Properties properties, boolean source) {
		super(properties);
		this.source = source;
	}

	@Override
	public boolean isSource(FluidState state) {
		return source;
	}
}
