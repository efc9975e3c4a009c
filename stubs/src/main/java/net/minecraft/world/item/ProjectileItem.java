// Stand-in for Minecraft's net.minecraft.world.item.ProjectileItem: an item a dispenser fires as a projectile.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ProjectileItem {
	Projectile asProjectile(Level level, Position position, ItemStack stack, Direction direction);

	default DispenseConfig createDispenseConfig() {
		return DispenseConfig.DEFAULT;
	}

	default void shoot(Projectile projectile, double x, double y, double z, float velocity, float inaccuracy) {
		projectile.shoot(x, y, z, velocity, inaccuracy);
	}

	record DispenseConfig(PositionFunction positionFunction, float uncertainty, float power) {
		public static final DispenseConfig DEFAULT = builder().build();

		public static Builder builder() {
			return new Builder();
		}

		public static class Builder {
			/**
			 * Places the projectile 0.7 blocks out from the block centre along the given
			 * direction, without the 0.1 upward offset that Minecraft's default adds.
			 */
			private PositionFunction positionFunction = (source, direction) -> Vec3.atCenterOf(source.pos())
					.add(direction.getStepX() * 0.7D, direction.getStepY() * 0.7D, direction.getStepZ() * 0.7D);
			private float uncertainty = 6.0F;
			private float power = 1.1F;

			public Builder positionFunction(PositionFunction positionFunction) {
				this.positionFunction = positionFunction;
				return this;
			}

			public Builder uncertainty(float uncertainty) {
				this.uncertainty = uncertainty;
				return this;
			}

			public Builder power(float power) {
				this.power = power;
				return this;
			}

			public DispenseConfig build() {
				return new DispenseConfig(positionFunction, uncertainty, power);
			}
		}
	}

	@FunctionalInterface
	interface PositionFunction {
		Position getDispensePosition(BlockSource source, Direction direction);
	}
}
