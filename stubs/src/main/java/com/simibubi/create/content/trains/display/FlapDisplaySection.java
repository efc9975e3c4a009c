// Stand-in for Create's com.simibubi.create.content.trains.display.FlapDisplaySection: one section of a flap display line.
package com.simibubi.create.content.trains.display;

public class FlapDisplaySection {
	private final float size;
	private final String cycle;
	private final boolean singleFlap;
	private final boolean hasGap;
	private boolean wideFlaps;

	public FlapDisplaySection(float width, String cycle, boolean singleFlap, boolean hasGap) {
		this.size = width;
		this.cycle = cycle;
		this.singleFlap = singleFlap;
		this.hasGap = hasGap;
	}

	public FlapDisplaySection wideFlaps() {
		wideFlaps = true;
		return this;
	}

	public float getSize() {
		return size;
	}

	public String getCycle() {
		return cycle;
	}

	public boolean isSingleFlap() {
		return singleFlap;
	}

	public boolean hasGap() {
		return hasGap;
	}

	public boolean isWideFlaps() {
		return wideFlaps;
	}
}
