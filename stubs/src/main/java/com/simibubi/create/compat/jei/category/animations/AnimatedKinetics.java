// Stand-in for Create's com.simibubi.create.compat.jei.category.animations.AnimatedKinetics: base of JEI machine animations; drawing
// a block or partial only records it (in DRAWN) with its transforms.
package com.simibubi.create.compat.jei.category.animations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;
import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AnimatedKinetics implements IDrawable {
	public static final List<String> DRAWN = Collections.synchronizedList(new ArrayList<>());

	public static float getCurrentAngle() {
		// Uses wall-clock time at 50 ms per tick, where Create uses the client's animation render
		// time; 1000 ms gives 20 ticks, times 4, so 80 degrees.
		return (System.currentTimeMillis() / 50f * 4) % 360;
	}

	public static Element blockElement(BlockState state) {
		return new Element(String.valueOf(state));
	}

	public static Element blockElement(PartialModel partial) {
		return new Element(String.valueOf(partial));
	}

	@Override
	public int getWidth() {
		return 50;
	}

	@Override
	public int getHeight() {
		return 50;
	}

	public static final class Element {
		private final StringBuilder description;

		Element(String what) {
			description = new StringBuilder(what);
		}

		public Element rotateBlock(double x, double y, double z) {
			description.append(" rotate(").append(x).append(',').append(y).append(',').append(z).append(')');
			return this;
		}

		public Element atLocal(double x, double y, double z) {
			description.append(" at(").append(x).append(',').append(y).append(',').append(z).append(')');
			return this;
		}

		public Element scale(double scale) {
			description.append(" scale(").append(scale).append(')');
			return this;
		}

		public void render(GuiGraphics graphics) {
			// The description goes into DRAWN and nothing is actually drawn.
			DRAWN.add(description.toString());
		}
	}
}
