// Stand-in for NeoForge's net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions: a fluid type's
// textures and tint (no rendering here, so nothing asks for them).
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;

public interface IClientFluidTypeExtensions {
	default ResourceLocation getStillTexture() { return null; }

	default ResourceLocation getFlowingTexture() { return null; }

	default int getTintColor() { return 0xFFFFFFFF; }
}
