// Stand-in for Northstar's com.lightning.northstar.content.NorthstarRegistries: the planet registry's key, and the
// registry itself with two planets (the overworld with oxygen, northstar:mars with carbon), filled by Northstar.register
// and added to RegistryAccess.SERVER.
package com.lightning.northstar.content;

import com.lightning.northstar.Northstar;
import com.lightning.northstar.planet.data.Atmosphere;
import com.lightning.northstar.planet.data.PlanetDimension;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class NorthstarRegistries {
	public static final ResourceKey<Registry<PlanetDimension>> PLANET_DIMENSION =
			ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath(Northstar.MOD_ID, "planet_dimension"));
	public static final Registry<PlanetDimension> PLANETS = new Registry<>(PLANET_DIMENSION);
	public static final ResourceKey<Level> MARS = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(Northstar.MOD_ID, "mars"));

	private NorthstarRegistries() {
	}

	public static synchronized void registerPlanets() {
		if (PLANETS.containsKey(ResourceLocation.fromNamespaceAndPath(Northstar.MOD_ID, "earth"))) {
			return;
		}
		RegistryAccess.SERVER.addRegistry(PLANETS);
		planet("earth", Level.OVERWORLD, new Atmosphere(NorthstarFluids.OXYGEN.getSource(), new CompoundTag(), 10, 1, 0), 1, 15);
		planet("mars", MARS, new Atmosphere(NorthstarFluids.CARBON.getSource(), new CompoundTag(), 10, 0.01F, 0.2F), 0.38F, -60);
	}

	private static void planet(String name, ResourceKey<Level> dimension, Atmosphere atmosphere, float gravity, float temperature) {
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath(Northstar.MOD_ID, name);
		Registry.register(PLANETS, id, new PlanetDimension(id, name, dimension, null, null, false, atmosphere,
				gravity, temperature, temperature, 0, 1, 0, 0, 0, 0));
	}
}
