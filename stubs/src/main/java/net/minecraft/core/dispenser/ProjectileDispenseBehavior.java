// Stand-in for Minecraft's net.minecraft.core.dispenser.ProjectileDispenseBehavior: fires a ProjectileItem
// with the item's dispense config.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileItem;
import net.minecraft.world.level.block.DispenserBlock;

public class ProjectileDispenseBehavior extends DefaultDispenseItemBehavior {
	private final ProjectileItem projectileItem;
	private final ProjectileItem.DispenseConfig dispenseConfig;

	public ProjectileDispenseBehavior(Item item) {
		if (!(item instanceof ProjectileItem projectile)) throw new IllegalArgumentException(item + " not instance of ProjectileItem");
		this.projectileItem = projectile;
		this.dispenseConfig = projectile.createDispenseConfig();
	}

	/**
	 * No playSound override here, so firing is silent. Minecraft plays the config's dispense event
	 * or a launch sound.
	 */
	@Override
	protected ItemStack execute(BlockSource source, ItemStack stack) {
		Direction direction = source.state().getValue(DispenserBlock.FACING);
		Position position = dispenseConfig.positionFunction().getDispensePosition(source, direction);
		Projectile projectile = projectileItem.asProjectile(source.level(), position, stack, direction);
		projectileItem.shoot(projectile, direction.getStepX(), direction.getStepY(), direction.getStepZ(),
				dispenseConfig.power(), dispenseConfig.uncertainty());
		source.level().addFreshEntity(projectile);
		stack.shrink(1);
		return stack;
	}
}
