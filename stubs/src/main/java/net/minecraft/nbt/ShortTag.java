// Stand-in for Minecraft's net.minecraft.nbt.ShortTag: a short tag.
package net.minecraft.nbt;

public final class ShortTag extends NumericTag {
	private final short value;

	private ShortTag(short value) {
		this.value = value;
	}

	/**
	 * Always makes a new tag, whereas Minecraft reuses cached tags for small values.
	 */
	public static ShortTag valueOf(short value) {
		return new ShortTag(value);
	}

	@Override
	public Number getAsNumber() {
		return value;
	}

	@Override
	public byte getId() {
		return TAG_SHORT;
	}
}
