// Stand-in for Ponder's net.createmod.ponder.api.element.TextElementBuilder: one caption as the scene records it;
// the code's text is the default, the shown text is the lang translation of the key.
package net.createmod.ponder.api.element;

import java.util.function.IntSupplier;

import net.createmod.ponder.api.PonderPalette;
import net.minecraft.locale.Language;
import net.minecraft.world.phys.Vec3;

public final class TextElementBuilder {
	public final int tick;
	public final int duration;
	public final String key;
	private final IntSupplier keyframe;
	public String text;
	public Vec3 pointAt;
	public PonderPalette color = PonderPalette.WHITE;
	public boolean keyFrame;

	public TextElementBuilder(int tick, int duration, String key, IntSupplier keyframe) {
		this.tick = tick;
		this.duration = duration;
		this.key = key;
		this.keyframe = keyframe;
	}

	public TextElementBuilder text(String text) {
		this.text = text;
		return this;
	}

	public String shownText() {
		return Language.getInstance().getOrDefault(key);
	}

	public TextElementBuilder pointAt(Vec3 vec) {
		this.pointAt = vec;
		return this;
	}

	public TextElementBuilder colored(PonderPalette color) {
		this.color = color;
		return this;
	}

	/**
	 * Has an empty body here, whereas Ponder's builder makes the caption sit beside the point it
	 * aims at.
	 */
	public TextElementBuilder placeNearTarget() {
		return this;
	}

	public TextElementBuilder attachKeyFrame() {
		if (!keyFrame) {
			keyFrame = true;
			keyframe.getAsInt();
		}
		return this;
	}

	@Override
	public String toString() {
		return tick + "+" + duration + " " + key + ": " + text;
	}
}
