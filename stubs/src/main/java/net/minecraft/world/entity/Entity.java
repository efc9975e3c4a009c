// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, delta movement, rotation, synced data,
// a plain block-collision move, block ray picks, entityInside for the blocks it touches, removal and save/load.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	private Level level;
	private UUID uuid = UUID.randomUUID();
	protected final SynchedEntityData entityData;
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	public double xo;
	public double yo;
	public double zo;
	private float xRot;
	private float yRot;
	private boolean onGround;
	private boolean noGravity;
	private boolean shiftKeyDown;
	private RemovalReason removalReason;
	public int tickCount;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		// Defines no entries of its own; Minecraft first defines shared flags, air supply, custom
		// name and other base values.
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	protected abstract void readAdditionalSaveData(CompoundTag tag);

	protected abstract void addAdditionalSaveData(CompoundTag tag);

	@Override
	public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
	}

	public EntityType<?> getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public Component getName() {
		// Always gives the type's name, whereas Minecraft uses a custom name first when one is
		// set.
		return Component.translatable(type.getDescriptionId());
	}

	public Component getDisplayName() {
		return getName();
	}

	public Vec3 position() {
		return position;
	}

	public double getX() {
		return position.x;
	}

	public double getY() {
		return position.y;
	}

	public double getZ() {
		return position.z;
	}

	public double getY(double scale) {
		return position.y + getBbHeight() * scale;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(position);
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	public void setPos(Vec3 position) {
		setPos(position.x, position.y, position.z);
	}

	public float getBbWidth() {
		return type.getWidth();
	}

	public float getBbHeight() {
		return type.getHeight();
	}

	public AABB getBoundingBox() {
		double half = getBbWidth() / 2.0D;
		return new AABB(getX() - half, getY(), getZ() - half, getX() + half, getY() + getBbHeight(), getZ() + half);
	}

	public float getEyeHeight() {
		return type.getEyeHeight();
	}

	public double getEyeY() {
		return getY() + getEyeHeight();
	}

	public Vec3 getEyePosition() {
		return new Vec3(getX(), getEyeY(), getZ());
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public float getXRot() {
		return xRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public Direction getDirection() {
		return Direction.fromYRot(getYRot());
	}

	protected final Vec3 calculateViewVector(float xRot, float yRot) {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	/**
	 * Ignores partialTicks, whereas Minecraft interpolates between the previous and current
	 * rotation.
	 */
	public Vec3 getViewVector(float partialTicks) {
		return calculateViewVector(getXRot(), getYRot());
	}

	public boolean onGround() {
		return onGround;
	}

	public boolean isNoGravity() {
		return noGravity;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	protected double getDefaultGravity() {
		return 0.0D;
	}

	public final double getGravity() {
		return isNoGravity() ? 0.0D : getDefaultGravity();
	}

	protected void applyGravity() {
		double gravity = getGravity();
		if (gravity != 0.0D) {
			setDeltaMovement(deltaMovement.add(0.0D, -gravity, 0.0D));
		}
	}

	public boolean isShiftKeyDown() {
		return shiftKeyDown;
	}

	public void setShiftKeyDown(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public void tick() {
		baseTick();
	}

	public void baseTick() {
		xo = getX();
		yo = getY();
		zo = getZ();
		// Checks touched blocks on each tick, whereas Minecraft checks them at the end of move().
		checkInsideBlocks();
		tickCount++;
	}

	protected void checkInsideBlocks() {
		AABB box = getBoundingBox().deflate(1.0E-7D);
		for (int x = floor(box.minX); x <= floor(box.maxX); x++) {
			for (int y = floor(box.minY); y <= floor(box.maxY); y++) {
				for (int z = floor(box.minZ); z <= floor(box.maxZ); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					level.getBlockState(pos).entityInside(level, pos, this);
					if (isRemoved()) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Treats every non-air, non-liquid block as a full cube and never steps up; Minecraft collides
	 * with block shapes and can step up.
	 */
	public void move(Vec3 movement) {
		AABB box = getBoundingBox();
		double dy = collide(box, 1, movement.y);
		box = box.move(0.0D, dy, 0.0D);
		double dx = collide(box, 0, movement.x);
		box = box.move(dx, 0.0D, 0.0D);
		double dz = collide(box, 2, movement.z);
		setPos(getX() + dx, getY() + dy, getZ() + dz);
		onGround = movement.y < 0.0D && dy != movement.y;
		setDeltaMovement(dx != movement.x ? 0.0D : deltaMovement.x, dy != movement.y ? 0.0D : deltaMovement.y,
				dz != movement.z ? 0.0D : deltaMovement.z);
	}

	private double collide(AABB box, int axis, double distance) {
		if (distance == 0.0D) {
			return 0.0D;
		}
		AABB swept = box.expandTowards(axis == 0 ? distance : 0.0D, axis == 1 ? distance : 0.0D, axis == 2 ? distance : 0.0D)
				.deflate(1.0E-7D);
		double min = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
		double max = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
		for (int x = floor(swept.minX); x <= floor(swept.maxX); x++) {
			for (int y = floor(swept.minY); y <= floor(swept.maxY); y++) {
				for (int z = floor(swept.minZ); z <= floor(swept.maxZ); z++) {
					if (!isSolid(level.getBlockState(new BlockPos(x, y, z)))) {
						continue;
					}
					int cell = axis == 0 ? x : axis == 1 ? y : z;
					if (distance > 0.0D && cell >= max - 1.0E-7D) {
						distance = Math.min(distance, cell - max);
					} else if (distance < 0.0D && cell + 1 <= min + 1.0E-7D) {
						distance = Math.max(distance, cell + 1 - min);
					}
				}
			}
		}
		return distance;
	}

	private static boolean isSolid(BlockState state) {
		return !state.isAir() && !(state.getBlock() instanceof LiquidBlock);
	}

	private static int floor(double value) {
		return (int) Math.floor(value);
	}

	public HitResult pick(double distance, float partialTicks, boolean hitFluids) {
		Vec3 from = getEyePosition();
		Vec3 to = from.add(getViewVector(partialTicks).scale(distance));
		BlockHitResult hit = clipBlocks(from, to, hitFluids);
		// A miss takes the entity's horizontal facing, whereas Minecraft picks the direction
		// nearest the reversed ray.
		return hit != null ? hit : BlockHitResult.miss(to, getDirection(), BlockPos.containing(to));
	}

	/**
	 * Counts each block it hits as a full cube and skips the cell holding the start point;
	 * Minecraft traces block shapes from that cell.
	 */
	protected BlockHitResult clipBlocks(Vec3 from, Vec3 to, boolean hitFluids) {
		Vec3 d = to.subtract(from);
		if (d.lengthSqr() < 1.0E-14D) {
			return null;
		}
		int x = floor(from.x);
		int y = floor(from.y);
		int z = floor(from.z);
		int stepX = (int) Math.signum(d.x);
		int stepY = (int) Math.signum(d.y);
		int stepZ = (int) Math.signum(d.z);
		double deltaX = stepX == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d.x);
		double deltaY = stepY == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d.y);
		double deltaZ = stepZ == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d.z);
		double maxX = stepX == 0 ? Double.MAX_VALUE : ((stepX > 0 ? x + 1 : x) - from.x) / d.x;
		double maxY = stepY == 0 ? Double.MAX_VALUE : ((stepY > 0 ? y + 1 : y) - from.y) / d.y;
		double maxZ = stepZ == 0 ? Double.MAX_VALUE : ((stepZ > 0 ? z + 1 : z) - from.z) / d.z;
		while (true) {
			double t;
			Direction face;
			if (maxX < maxY && maxX < maxZ) {
				t = maxX;
				x += stepX;
				maxX += deltaX;
				face = stepX > 0 ? Direction.WEST : Direction.EAST;
			} else if (maxY < maxZ) {
				t = maxY;
				y += stepY;
				maxY += deltaY;
				face = stepY > 0 ? Direction.DOWN : Direction.UP;
			} else {
				t = maxZ;
				z += stepZ;
				maxZ += deltaZ;
				face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
			}
			if (t > 1.0D) {
				return null;
			}
			BlockPos pos = new BlockPos(x, y, z);
			BlockState state = level.getBlockState(pos);
			if (!state.isAir() && (hitFluids || !(state.getBlock() instanceof LiquidBlock))) {
				return new BlockHitResult(from.add(d.scale(t)), face, pos, false);
			}
		}
	}

	public boolean hurt(DamageSource source, float amount) {
		return false;
	}

	/**
	 * Only removal counts here; Minecraft also checks the invulnerable flag, and fire immunity
	 * against fire damage.
	 */
	public boolean isInvulnerableTo(DamageSource source) {
		return isRemoved();
	}

	public boolean fireImmune() {
		return type.fireImmune();
	}

	public boolean isPickable() {
		return false;
	}

	public boolean isAlive() {
		return !isRemoved();
	}

	public boolean isSpectator() {
		return false;
	}

	public boolean isRemoved() {
		return removalReason != null;
	}

	/**
	 * Only records the reason; Minecraft also has the level release the entity.
	 */
	public void remove(RemovalReason reason) {
		this.removalReason = reason;
	}

	public void discard() {
		remove(RemovalReason.DISCARDED);
	}

	public boolean save(CompoundTag tag) {
		// Refuses every removed entity, whereas Minecraft still saves one removed with
		// UNLOADED_TO_CHUNK.
		if (isRemoved()) {
			return false;
		}
		tag.putString("id", String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(type)));
		saveWithoutId(tag);
		return true;
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// Writes only these keys; Minecraft also saves fall distance, fire, air, custom name, tags
		// and passengers.
		tag.put("Pos", doubles(getX(), getY(), getZ()));
		tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
		ListTag rotation = new ListTag();
		rotation.add(FloatTag.valueOf(yRot));
		rotation.add(FloatTag.valueOf(xRot));
		tag.put("Rotation", rotation);
		tag.putBoolean("OnGround", onGround);
		tag.putUUID("UUID", uuid);
		if (noGravity) {
			tag.putBoolean("NoGravity", true);
		}
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		ListTag pos = tag.getList("Pos", 6);
		if (pos.size() == 3) {
			setPos(number(pos, 0), number(pos, 1), number(pos, 2));
			xo = getX();
			yo = getY();
			zo = getZ();
		}
		ListTag motion = tag.getList("Motion", 6);
		if (motion.size() == 3) {
			// Takes the motion as saved, whereas Minecraft sets to zero any component larger than
			// 10 in size.
			setDeltaMovement(number(motion, 0), number(motion, 1), number(motion, 2));
		}
		ListTag rotation = tag.getList("Rotation", 5);
		if (rotation.size() == 2) {
			setYRot((float) number(rotation, 0));
			setXRot((float) number(rotation, 1));
		}
		onGround = tag.getBoolean("OnGround");
		if (tag.hasUUID("UUID")) {
			uuid = tag.getUUID("UUID");
		}
		noGravity = tag.getBoolean("NoGravity");
		readAdditionalSaveData(tag);
	}

	public void restoreFrom(Entity entity) {
		CompoundTag tag = entity.saveWithoutId(new CompoundTag());
		tag.remove("Dimension");
		load(tag);
	}

	private static ListTag doubles(double... values) {
		ListTag list = new ListTag();
		for (double value : values) {
			list.add(DoubleTag.valueOf(value));
		}
		return list;
	}

	private static double number(ListTag list, int index) {
		return ((NumericTag) list.get(index)).getAsNumber().doubleValue();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getX() + ", " + getY() + ", " + getZ() + "]";
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
	}
}
