// Stand-in for Create's com.simibubi.create.content.trains.display.FlapDisplaySection: one section of a flap display line.
package com.simibubi.create.content.trains.display;

public class FlapDisplaySection {
	private final float size;

	public FlapDisplaySection(float width, String cycle, boolean singleFlap, boolean hasGap) {
		this.size = width;
	}

	public FlapDisplaySection wideFlaps() {
		return this;
	}

	public float getSize() {
		return size;
	}
}
