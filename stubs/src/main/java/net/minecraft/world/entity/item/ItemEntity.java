// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a dropped stack that falls onto blocks.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.defineId(ItemEntity.class, EntityDataSerializers.ITEM_STACK);

	public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
		super(type, level);
	}

	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		this(EntityType.ITEM, level);
		setPos(x, y, z);
		setItem(stack);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_ITEM, ItemStack.EMPTY);
	}

	public ItemStack getItem() {
		return entityData.get(DATA_ITEM);
	}

	public void setItem(ItemStack stack) {
		entityData.set(DATA_ITEM, stack);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04D;
	}

	/**
	 * Only falls and slows by 0.98; Minecraft's item also ages out, merges and waits a pickup
	 * delay.
	 */
	@Override
	public void tick() {
		super.tick();
		applyGravity();
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98D));
		if (getItem().isEmpty()) {
			discard();
		}
	}

	/**
	 * Stores only the item, not Minecraft's age, health or pickup delay.
	 */
	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (!getItem().isEmpty()) {
			tag.put("Item", getItem().save(level().registryAccess()));
		}
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		setItem(ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item")));
	}
}
