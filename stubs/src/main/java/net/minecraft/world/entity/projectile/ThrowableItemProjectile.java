// Stand-in for Minecraft's net.minecraft.world.entity.projectile.ThrowableItemProjectile: each tick it looks along
// its motion for the first non-air, non-liquid block or pickable entity (box grown by 0.3) and calls onHit, then
// moves by its motion, slows by 0.99 and falls by its gravity. Carries a one-item stack to show.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Projectile implements ItemSupplier {
	private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
			SynchedEntityData.defineId(ThrowableItemProjectile.class, EntityDataSerializers.ITEM_STACK);

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
		super(type, level);
	}

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level) {
		this(type, level);
		setPos(x, y, z);
	}

	public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
		this(type, shooter.getX(), shooter.getEyeY() - 0.1D, shooter.getZ(), level);
		setOwner(shooter);
	}

	protected abstract Item getDefaultItem();

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_ITEM_STACK, new ItemStack(getDefaultItem()));
	}

	public void setItem(ItemStack stack) {
		entityData.set(DATA_ITEM_STACK, stack.copyWithCount(1));
	}

	@Override
	public ItemStack getItem() {
		return entityData.get(DATA_ITEM_STACK);
	}

	@Override
	protected double getDefaultGravity() {
		return 0.03D;
	}

	@Override
	public void tick() {
		super.tick();
		Entity owner = getOwner();
		if (!leftOwner && (owner == null || !owner.getBoundingBox().intersects(getBoundingBox().inflate(1.0D)))) {
			leftOwner = true;
		}
		HitResult hit = findHit(position(), position().add(getDeltaMovement()));
		if (hit != null) {
			onHit(hit);
		}
		if (isRemoved()) {
			return;
		}
		Vec3 motion = getDeltaMovement();
		setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
		// The 0.99 drag always applies here; Minecraft slows by 0.8 instead while the projectile
		// is in water.
		setDeltaMovement(motion.scale(0.99D));
		applyGravity();
	}

	private HitResult findHit(Vec3 from, Vec3 to) {
		if (from.distanceToSqr(to) < 1.0E-14D) {
			return null;
		}
		BlockHitResult blockHit = clipBlocks(from, to, false);
		Vec3 end = blockHit != null ? blockHit.getLocation() : to;
		double best = from.distanceToSqr(end) + 1.0E-9D;
		HitResult result = blockHit;
		AABB area = getBoundingBox().expandTowards(to.x - from.x, to.y - from.y, to.z - from.z).inflate(1.0D);
		for (Entity target : level().getEntities(this, area, this::canHitEntity)) {
			Vec3 point = clip(target.getBoundingBox().inflate(0.3D), from, end);
			if (point != null && from.distanceToSqr(point) < best) {
				best = from.distanceToSqr(point);
				result = new EntityHitResult(target, point);
			}
		}
		return result;
	}

	private static Vec3 clip(AABB box, Vec3 from, Vec3 to) {
		double enter = 0.0D;
		double exit = 1.0D;
		double[] start = {from.x, from.y, from.z};
		double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
		double[] min = {box.minX, box.minY, box.minZ};
		double[] max = {box.maxX, box.maxY, box.maxZ};
		for (int axis = 0; axis < 3; axis++) {
			if (Math.abs(delta[axis]) < 1.0E-12D) {
				if (start[axis] < min[axis] || start[axis] > max[axis]) {
					return null;
				}
				continue;
			}
			double t1 = (min[axis] - start[axis]) / delta[axis];
			double t2 = (max[axis] - start[axis]) / delta[axis];
			enter = Math.max(enter, Math.min(t1, t2));
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) {
				return null;
			}
		}
		return from.add(delta[0] * enter, delta[1] * enter, delta[2] * enter);
	}

	@Override
	public void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.put("Item", getItem().save(level().registryAccess()));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		if (tag.contains("Item")) {
			setItem(ItemStack.parseOptional(level().registryAccess(), tag.getCompound("Item")));
		}
	}
}
