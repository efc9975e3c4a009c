// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities: creative building, invulnerability.
package net.minecraft.world.entity.player;

public class Abilities {
	public boolean invulnerable;
	public boolean instabuild;
}
