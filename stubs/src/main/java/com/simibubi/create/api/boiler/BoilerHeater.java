// Stand-in for Create's com.simibubi.create.api.boiler.BoilerHeater: heat a block gives a boiler (-1 none, 0 passive, 1+ active).
package com.simibubi.create.api.boiler;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface BoilerHeater {
	float NO_HEAT = -1;
	float PASSIVE_HEAT = 0;

	static float findHeat(Level level, BlockPos pos, BlockState state) {
		// Only blaze burners give heat here; Create also gives passive heat to the blocks in its
		// passive boiler heater tag.
		if (!(state.getBlock() instanceof BlazeBurnerBlock)) return NO_HEAT;
		HeatLevel heat = BlazeBurnerBlock.getHeatLevelOf(state);
		if (heat == HeatLevel.NONE) return NO_HEAT;
		if (heat == HeatLevel.SEETHING) return 2;
		return heat.isAtLeast(HeatLevel.FADING) ? 1 : PASSIVE_HEAT;
	}
}
