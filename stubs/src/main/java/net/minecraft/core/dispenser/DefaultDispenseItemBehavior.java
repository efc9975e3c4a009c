// Stand-in for Minecraft's net.minecraft.core.dispenser.DefaultDispenseItemBehavior: drops one item in front.
package net.minecraft.core.dispenser;

import net.minecraft.core.Direction;
import net.minecraft.core.Position;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
	@Override
	public final ItemStack dispense(BlockSource source, ItemStack stack) {
		ItemStack result = execute(source, stack);
		playSound(source);
		return result;
	}

	protected ItemStack execute(BlockSource source, ItemStack stack) {
		Direction direction = source.state().getValue(DispenserBlock.FACING);
		spawnItem(source.level(), stack.split(1), 6, direction, DispenserBlock.getDispensePosition(source));
		return stack;
	}

	public static void spawnItem(Level level, ItemStack stack, int speed, Direction direction, Position position) {
		double y = position.y() - (direction.getAxis() == Direction.Axis.Y ? 0.125 : 0.15625);
		ItemEntity item = new ItemEntity(level, position.x(), y, position.z(), stack);
		double step = 0.2 * speed / 6.0;
		// The launch velocity is fixed here. Minecraft adds random spread and speed to a dropped
		// item.
		item.setDeltaMovement(direction.getStepX() * step, 0.2, direction.getStepZ() * step);
		level.addFreshEntity(item);
	}

	/**
	 * Empty here, so dispensing makes no sound, unlike Minecraft's default click event.
	 */
	protected void playSound(BlockSource source) {
	}
}
