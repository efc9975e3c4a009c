// Stand-in for Northstar's com.lightning.northstar.planet.data.PlanetDimension: one entry of the planet registry,
// tying a dimension to its planet, neighbours and atmosphere.
package com.lightning.northstar.planet.data;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public record PlanetDimension(
		ResourceLocation planet,
		String name,
		ResourceKey<Level> dimensionId,
		ResourceKey<Level> dimensionAbove,
		ResourceKey<Level> dimensionBelow,
		boolean isOrbit,
		Atmosphere atmosphere,
		float gravity,
		float averageTemperature,
		float temperature,
		float wind,
		float sun,
		float heatIntercept,
		float heatGradient,
		float longitudeOffset,
		float latitudeOffset) {
}
