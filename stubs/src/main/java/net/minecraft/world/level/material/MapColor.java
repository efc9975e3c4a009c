// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor: a block's colour on maps.
package net.minecraft.world.level.material;

/**
 * Only a few of Minecraft's colours exist in this stub, with no lookup by id or brightness
 * shading.
 */
public final class MapColor {
	public static final MapColor NONE = new MapColor(0, 0);
	public static final MapColor SAND = new MapColor(2, 0xF7E9A3);
	public static final MapColor FIRE = new MapColor(4, 0xFF0000);
	public static final MapColor METAL = new MapColor(6, 0xA7A7A7);
	public static final MapColor PLANT = new MapColor(7, 0x007C00);
	public static final MapColor DIRT = new MapColor(10, 0x976D4D);
	public static final MapColor STONE = new MapColor(11, 0x707070);
	public static final MapColor WATER = new MapColor(12, 0x4040FF);
	public static final MapColor COLOR_ORANGE = new MapColor(15, 0xD87F33);
	public static final MapColor COLOR_LIGHT_BLUE = new MapColor(17, 0x6699D8);
	public static final MapColor COLOR_BLACK = new MapColor(29, 0x191919);
	public final int id;
	public final int col;

	private MapColor(int id, int col) {
		this.id = id;
		this.col = col;
	}
}
