// Stand-in for Minecraft's net.minecraft.world.level.ExplosionDamageCalculator: block resistance and entity
// damage for explosions, with the game's formulas (every entity counts as fully exposed).
package net.minecraft.world.level;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ExplosionDamageCalculator {
	public Optional<Float> getBlockExplosionResistance(Explosion explosion, BlockGetter reader, BlockPos pos, BlockState state, FluidState fluid) {
		if (state.isAir() && fluid.isEmpty()) return Optional.empty();
		return Optional.of(Math.max(state.getBlock().getExplosionResistance(state, reader, pos, explosion), fluid.getExplosionResistance()));
	}

	public boolean shouldBlockExplode(Explosion explosion, BlockGetter reader, BlockPos pos, BlockState state, float power) {
		return true;
	}

	public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
		return true;
	}

	public float getKnockbackMultiplier(Entity entity) {
		return 1.0F;
	}

	public float getEntityDamageAmount(Explosion explosion, Entity entity) {
		float diameter = explosion.radius() * 2.0F;
		double distance = Math.sqrt(entity.position().distanceToSqr(explosion.center())) / diameter;
		// Minecraft multiplies this impact by Explosion.getSeenPercent, the share of sample points
		// on the entity's box that the centre can reach. This stub leaves the impact unscaled.
		double impact = 1.0 - distance;
		return (float) ((impact * impact + impact) / 2.0 * 7.0 * diameter + 1.0);
	}
}
