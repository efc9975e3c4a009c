// Stand-in for Minecraft's net.minecraft.world.level.EntityBasedExplosionDamageCalculator: the calculator of an
// explosion caused by an entity (same rules as the plain calculator here).
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public class EntityBasedExplosionDamageCalculator extends ExplosionDamageCalculator {
	private final Entity source;

	public EntityBasedExplosionDamageCalculator(Entity source) {
		this.source = source;
	}

	public Entity getSource() {
		return source;
	}
}
