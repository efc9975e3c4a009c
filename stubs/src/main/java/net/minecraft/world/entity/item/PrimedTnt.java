// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt: falls onto blocks, counts its fuse down
// each tick and at zero is discarded and (on the server) calls explode(). Saves the fuse (not the block state).
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PrimedTnt extends Entity {
	private static final EntityDataAccessor<Integer> DATA_FUSE_ID = SynchedEntityData.defineId(PrimedTnt.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE_ID = SynchedEntityData.defineId(PrimedTnt.class, EntityDataSerializers.BLOCK_STATE);
	private LivingEntity owner;

	public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
		super(type, level);
	}

	public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
		this(EntityType.TNT, level);
		setPos(x, y, z);
		double angle = level.random.nextDouble() * (Math.PI * 2.0D);
		setDeltaMovement(-Math.sin(angle) * 0.02D, 0.2F, -Math.cos(angle) * 0.02D);
		setFuse(80);
		xo = x;
		yo = y;
		zo = z;
		this.owner = owner;
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_FUSE_ID, 80);
		builder.define(DATA_BLOCK_STATE_ID, Blocks.TNT.defaultBlockState());
	}

	@Override
	protected double getDefaultGravity() {
		return 0.04D;
	}

	@Override
	public boolean isPickable() {
		return !isRemoved();
	}

	/**
	 * Skips what Minecraft does while the fuse still burns: fluid pushing and, on the client, a
	 * smoke particle.
	 */
	@Override
	public void tick() {
		super.tick();
		applyGravity();
		move(getDeltaMovement());
		setDeltaMovement(getDeltaMovement().scale(0.98D));
		if (onGround()) {
			setDeltaMovement(getDeltaMovement().multiply(0.7D, -0.5D, 0.7D));
		}
		int fuse = getFuse() - 1;
		setFuse(fuse);
		if (fuse <= 0) {
			discard();
			if (!level().isClientSide()) {
				explode();
			}
		}
	}

	protected void explode() {
		level().explode(this, Explosion.getDefaultDamageSource(level(), this), null, getX(), getY(0.0625D), getZ(),
				4.0F, false, Level.ExplosionInteraction.TNT);
	}

	public void setFuse(int fuse) {
		entityData.set(DATA_FUSE_ID, fuse);
	}

	public int getFuse() {
		return entityData.get(DATA_FUSE_ID);
	}

	public void setBlockState(BlockState state) {
		entityData.set(DATA_BLOCK_STATE_ID, state);
	}

	public BlockState getBlockState() {
		return entityData.get(DATA_BLOCK_STATE_ID);
	}

	public LivingEntity getOwner() {
		return owner;
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		tag.putShort("fuse", (short) getFuse());
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		setFuse(tag.getShort("fuse"));
	}
}
