// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType: a block's sound set (named only).
package net.minecraft.world.level.block;

/**
 * Only a name; Minecraft's also carries volume, pitch and sounds.
 */
public class SoundType {
	public static final SoundType STONE = new SoundType("stone");
	public static final SoundType GRASS = new SoundType("grass");
	public static final SoundType GRAVEL = new SoundType("gravel");
	public static final SoundType SAND = new SoundType("sand");
	public static final SoundType CROP = new SoundType("crop");
	public static final SoundType METAL = new SoundType("metal");
	private final String name;

	public SoundType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "SoundType{" + name + "}";
	}
}
