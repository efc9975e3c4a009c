// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: abilities (instabuild = creative), an
// inventory behind the hand and armour slots, food, sneaking, and client messages recorded in clientMessages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final FoodData foodData = new FoodData();
	public final List<Component> clientMessages = new ArrayList<>();

	public Player(Level level) {
		super(EntityType.PLAYER, level);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public Abilities getAbilities() {
		return abilities;
	}

	public FoodData getFoodData() {
		return foodData;
	}

	public boolean isCreative() {
		return abilities.instabuild;
	}

	public boolean hasInfiniteMaterials() {
		return abilities.instabuild;
	}

	public boolean isSecondaryUseActive() {
		return isShiftKeyDown();
	}

	@Override
	public Component getName() {
		return Component.literal("Player");
	}

	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		return abilities.invulnerable || super.isInvulnerableTo(source);
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		clientMessages.add(message);
	}

	public Component getLastClientMessage() {
		return clientMessages.isEmpty() ? null : clientMessages.get(clientMessages.size() - 1);
	}

	public boolean canEat(boolean canAlwaysEat) {
		return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
	}

	@Override
	public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
		foodData.eat(food);
		return super.eat(level, stack, food);
	}

	public ItemEntity drop(ItemStack stack, boolean randomly) {
		if (stack.isEmpty()) {
			return null;
		}
		// The stack falls straight down with no throw motion or pickup delay, unlike Minecraft's
		// drop.
		ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3D, getZ(), stack.copy());
		stack.setCount(0);
		level().addFreshEntity(entity);
		return entity;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			default -> inventory.armor.get(slot.getIndex());
		};
	}

	@Override
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.items.set(inventory.selected, stack);
			case OFFHAND -> inventory.offhand.set(0, stack);
			default -> inventory.armor.set(slot.getIndex(), stack);
		}
	}
}
