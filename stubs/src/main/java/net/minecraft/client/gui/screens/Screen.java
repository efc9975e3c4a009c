// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen: only the modifier-key queries; the keys'
// state is set by tests with setShiftDown.
package net.minecraft.client.gui.screens;

public abstract class Screen {
	private static boolean shiftDown;

	public static boolean hasShiftDown() {
		return shiftDown;
	}

	public static void setShiftDown(boolean down) {
		shiftDown = down;
	}

}
