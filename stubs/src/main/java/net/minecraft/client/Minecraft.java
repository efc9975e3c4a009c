// Stand-in for Minecraft's net.minecraft.client.Minecraft: the client singleton with its level (any Level; tests
// or the launcher set it), player and font.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public final Font font = new Font();
	public Level level;
	public Player player;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
