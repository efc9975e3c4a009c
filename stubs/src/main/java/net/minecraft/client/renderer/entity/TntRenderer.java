// Stand-in for Minecraft's net.minecraft.client.renderer.entity.TntRenderer: draws primed TNT as its block state.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.item.PrimedTnt;

public class TntRenderer extends EntityRenderer<PrimedTnt> {
	public TntRenderer(EntityRendererProvider.Context context) {
		super(context);
	}
}
