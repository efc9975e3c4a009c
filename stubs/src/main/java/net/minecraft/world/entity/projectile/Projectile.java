// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: an owner, shooting along a vector or
// the shooter's rotation (inaccuracy is ignored: no random spread), and onHit dispatching to block/entity hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
	private Entity owner;
	protected boolean leftOwner;

	protected Projectile(EntityType<? extends Projectile> type, Level level) {
		super(type, level);
	}

	public void setOwner(Entity owner) {
		this.owner = owner;
	}

	public Entity getOwner() {
		return owner;
	}

	/**
	 * The inaccuracy argument is ignored here, so the shot has no random spread; Minecraft adds a
	 * random offset to the direction that grows with inaccuracy.
	 */
	public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
		Vec3 motion = new Vec3(x, y, z).normalize().scale(velocity);
		setDeltaMovement(motion);
		setYRot((float) Math.toDegrees(Math.atan2(motion.x, motion.z)));
		setXRot((float) Math.toDegrees(Math.atan2(motion.y, motion.horizontalDistance())));
	}

	public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
		double rad = Math.PI / 180.0D;
		double x = -Math.sin(yRot * rad) * Math.cos(xRot * rad);
		double y = -Math.sin((xRot + zRot) * rad);
		double z = Math.cos(yRot * rad) * Math.cos(xRot * rad);
		shoot(x, y, z, velocity, inaccuracy);
		Vec3 shooterMotion = shooter.getDeltaMovement();
		setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0D : shooterMotion.y, shooterMotion.z));
	}

	protected boolean canHitEntity(Entity target) {
		return target.isPickable() && !target.isSpectator() && target.isAlive() && (leftOwner || target != owner);
	}

	/**
	 * This stub dispatches by result class, so a missed BlockHitResult still reaches onHitBlock;
	 * Minecraft dispatches by hit type and does nothing on a miss.
	 */
	protected void onHit(HitResult result) {
		if (result instanceof EntityHitResult entityHit) {
			onHitEntity(entityHit);
		} else if (result instanceof BlockHitResult blockHit) {
			onHitBlock(blockHit);
		}
	}

	protected void onHitEntity(EntityHitResult result) {
	}

	/**
	 * Empty here; Minecraft's default notifies the struck block's state via onProjectileHit.
	 */
	protected void onHitBlock(BlockHitResult result) {
	}

	/**
	 * The owner is not saved here; Minecraft also stores the owner's UUID.
	 */
	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (leftOwner) {
			tag.putBoolean("LeftOwner", true);
		}
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		leftOwner = tag.getBoolean("LeftOwner");
	}
}
