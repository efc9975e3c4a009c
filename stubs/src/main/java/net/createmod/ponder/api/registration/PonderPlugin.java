// Stand-in for Ponder's net.createmod.ponder.api.registration.PonderPlugin: a mod's hook for registering scenes.
package net.createmod.ponder.api.registration;

import net.minecraft.resources.ResourceLocation;

public interface PonderPlugin {
	String getModId();

	default void registerScenes(PonderSceneRegistrationHelper<ResourceLocation> helper) {
	}
}
