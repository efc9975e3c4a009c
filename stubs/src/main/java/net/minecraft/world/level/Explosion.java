// Stand-in for Minecraft's net.minecraft.world.level.Explosion: explode() gathers the blocks of a plain sphere
// (when it interacts with blocks; a block goes when (resistance + 0.3) * 0.3 < radius, so stone goes and
// obsidian, bedrock and liquids stay) and hurts and pushes the entities within twice its radius;
// finalizeExplosion removes the blocks in getToBlow() through Block.onBlockExploded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
	private static final ExplosionDamageCalculator EXPLOSION_DAMAGE_CALCULATOR = new ExplosionDamageCalculator();
	private final Level level;
	@Nullable
	private final Entity source;
	private final double x;
	private final double y;
	private final double z;
	private final float radius;
	private final boolean fire;
	private final BlockInteraction blockInteraction;
	private final DamageSource damageSource;
	private final ExplosionDamageCalculator damageCalculator;
	private final ParticleOptions smallExplosionParticles;
	private final ParticleOptions largeExplosionParticles;
	private final Holder<SoundEvent> explosionSound;
	private final List<BlockPos> toBlow = new ArrayList<>();
	public final List<Entity> hurtEntities = new ArrayList<>();

	public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource,
			@Nullable ExplosionDamageCalculator damageCalculator, double x, double y, double z, float radius, boolean fire,
			BlockInteraction blockInteraction, ParticleOptions smallExplosionParticles, ParticleOptions largeExplosionParticles,
			Holder<SoundEvent> explosionSound) {
		this.level = level;
		this.source = source;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
		this.fire = fire;
		this.blockInteraction = blockInteraction;
		this.damageSource = damageSource == null ? getDefaultDamageSource(level, source) : damageSource;
		this.damageCalculator = damageCalculator == null
				? source == null ? EXPLOSION_DAMAGE_CALCULATOR : new EntityBasedExplosionDamageCalculator(source)
				: damageCalculator;
		this.smallExplosionParticles = smallExplosionParticles;
		this.largeExplosionParticles = largeExplosionParticles;
		this.explosionSound = explosionSound;
	}

	public static DamageSource getDefaultDamageSource(Level level, @Nullable Entity source) {
		return level.damageSources().explosion(source, getIndirectSourceEntityInternal(source));
	}

	@Nullable
	private static LivingEntity getIndirectSourceEntityInternal(@Nullable Entity source) {
		if (source instanceof PrimedTnt tnt) return tnt.getOwner();
		if (source instanceof LivingEntity living) return living;
		if (source instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity owner) return owner;
		return null;
	}

	public void explode() {
		level.gameEvent(source, GameEvent.EXPLODE, BlockPos.containing(x, y, z));
		if (interactsWithBlocks()) {
			int reach = (int) Math.ceil(radius);
			BlockPos centre = BlockPos.containing(x, y, z);
			for (BlockPos pos : BlockPos.betweenClosed(centre.offset(-reach, -reach, -reach), centre.offset(reach, reach, reach))) {
				double distance = Math.sqrt(Vec3.atCenterOf(pos).distanceToSqr(x, y, z));
				if (distance > radius || !level.isInWorldBounds(pos)) continue;
				BlockState state = level.getBlockState(pos);
				Optional<Float> resistance = damageCalculator.getBlockExplosionResistance(this, level, pos, state, level.getFluidState(pos));
				if (resistance.isEmpty()) continue;
				float power = radius - (resistance.get() + 0.3F) * 0.3F;
				if (power > 0.0F && damageCalculator.shouldBlockExplode(this, level, pos, state, power)) {
					toBlow.add(pos.immutable());
				}
			}
		}
		double diameter = radius * 2.0;
		Vec3 centre = center();
		AABB box = new AABB(x - diameter - 1, y - diameter - 1, z - diameter - 1, x + diameter + 1, y + diameter + 1, z + diameter + 1);
		// Every entity in the box is taken, unlike the game, which first skips those whose
		// ignoreExplosion returns true.
		for (Entity entity : level.getEntities(source, box)) {
			double distance = Math.sqrt(entity.position().distanceToSqr(centre)) / diameter;
			if (distance > 1.0) continue;
			// Pushes from the entity's feet position, while the game aims from its eye height (its
			// feet only for primed TNT).
			Vec3 push = entity.position().subtract(centre).normalize();
			if (damageCalculator.shouldDamageEntity(this, entity)) {
				float damage = damageCalculator.getEntityDamageAmount(this, entity);
				if (entity.hurt(damageSource, damage)) hurtEntities.add(entity);
			}
			// The game also scales this by the entity's exposure and, for living entities, by one
			// minus their explosion knockback resistance; neither applies here.
			double impact = (1.0 - distance) * damageCalculator.getKnockbackMultiplier(entity);
			entity.setDeltaMovement(entity.getDeltaMovement().add(push.scale(impact)));
		}
	}

	public void finalizeExplosion(boolean spawnParticles) {
		level.playSound(null, x, y, z, explosionSound.value(), SoundSource.BLOCKS, 4.0F, 1.0F);
		if (spawnParticles) {
			ParticleOptions particles = radius >= 2.0F && interactsWithBlocks() ? largeExplosionParticles : smallExplosionParticles;
			level.addParticle(particles, x, y, z, 1.0, 0.0, 0.0);
		}
		if (interactsWithBlocks()) {
			for (BlockPos pos : toBlow) {
				BlockState state = level.getBlockState(pos);
				if (!state.isAir()) state.getBlock().onBlockExploded(state, level, pos, this);
			}
		}
		if (fire) {
			for (BlockPos pos : toBlow) {
				// Fire may go above any non-air block here, while the game needs the block below
				// to be solid-rendering.
				if (level.random.nextInt(3) == 0 && level.getBlockState(pos).isAir() && !level.getBlockState(pos.below()).isAir()) {
					level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState());
				}
			}
		}
	}

	public boolean interactsWithBlocks() {
		return blockInteraction != BlockInteraction.KEEP && blockInteraction != BlockInteraction.TRIGGER_BLOCK;
	}

	public List<BlockPos> getToBlow() {
		return toBlow;
	}

	@Nullable
	public Entity getDirectSourceEntity() {
		return source;
	}

	@Nullable
	public LivingEntity getIndirectSourceEntity() {
		return getIndirectSourceEntityInternal(source);
	}

	public Vec3 center() {
		return new Vec3(x, y, z);
	}

	public float radius() {
		return radius;
	}

	public enum BlockInteraction {
		KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK
	}
}
