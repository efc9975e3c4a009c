// Stand-in for Ponder's net.createmod.ponder.api.PonderPalette: the colours of outlines and captions.
package net.createmod.ponder.api;

public enum PonderPalette {
	WHITE(0xFFEEEEEE),
	BLACK(0xFF221111),
	RED(0xFFFF5D6C),
	GREEN(0xFF8CBA51),
	BLUE(0xFF5F6CAF),
	SLOW(0xFF22FF22),
	MEDIUM(0xFF0084FF),
	FAST(0xFFFF55FF),
	INPUT(0xFF7FCDE0),
	OUTPUT(0xFFDDC166);

	private final int color;

	PonderPalette(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}
}
