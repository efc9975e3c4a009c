// Stand-in for Ponder's net.createmod.ponder.api.element.InputElementBuilder: one control hint (item, click) as recorded.
package net.createmod.ponder.api.element;

import net.createmod.catnip.math.Pointing;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps a control hint's settings in public fields so they can be read back.
 */
public final class InputElementBuilder {
	public final int tick;
	public final Vec3 pos;
	public final Pointing pointing;
	public final int duration;
	public ItemStack item;
	public boolean rightClick;

	public InputElementBuilder(int tick, Vec3 pos, Pointing pointing, int duration) {
		this.tick = tick;
		this.pos = pos;
		this.pointing = pointing;
		this.duration = duration;
	}

	public InputElementBuilder withItem(ItemStack stack) {
		this.item = stack;
		return this;
	}

	public InputElementBuilder rightClick() {
		this.rightClick = true;
		return this;
	}
}
