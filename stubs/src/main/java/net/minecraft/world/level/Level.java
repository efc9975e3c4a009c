// Stand-in for Minecraft's net.minecraft.world.level.Level: holds block states (air by default), block entities
// (made by EntityBlocks on setBlock, removed with their block), entities, game time, game rules and a random.
// tick() advances time, ticks entities, runs each block entity's EntityBlock.getTicker.
// explode(...) hurts entities in range and, for ExplosionInteraction BLOCK/MOB/TNT, clears a plain sphere.
// Sounds, particles, game events and explosions are recorded in public lists for tests.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
	public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");
	public static final RecipeManager RECIPES = new RecipeManager();
	public final boolean isClientSide;
	public final RandomSource random = RandomSource.create();
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final GameRules gameRules = new GameRules();
	private RegistryAccess registryAccess = RegistryAccess.SERVER;
	private DamageSources damageSources;
	private long gameTime;
	public final List<Explosion> explosions = new ArrayList<>();
	public final List<Particle> particles = new ArrayList<>();
	public final List<Sound> sounds = new ArrayList<>();
	public final List<GameEvent> gameEvents = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
		this.dimension = dimension;
		this.isClientSide = isClientSide;
	}

	private static ResourceKey<Level> dimensionKey(String name) {
		return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name));
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	public long getGameTime() {
		return gameTime;
	}

	public GameRules getGameRules() {
		return gameRules;
	}

	public RegistryAccess registryAccess() {
		return registryAccess;
	}

	public DamageSources damageSources() {
		if (damageSources == null) damageSources = new DamageSources(registryAccess());
		return damageSources;
	}

	public RecipeManager getRecipeManager() {
		return RECIPES;
	}

	/**
	 * The build height is fixed at -64 to 320 for every dimension, NETHER included, while
	 * Minecraft takes it from the dimension type.
	 */
	public int getMinBuildHeight() {
		return -64;
	}

	public int getMaxBuildHeight() {
		return 320;
	}

	public boolean isInWorldBounds(BlockPos pos) {
		return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight()
				&& Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		// Positions outside the build height also give plain air here, where Minecraft gives void
		// air.
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	@Override
	public FluidState getFluidState(BlockPos pos) {
		return getBlockState(pos).getFluidState();
	}

	/**
	 * Of the flags only UPDATE_NEIGHBORS is read; Minecraft also uses them to send changes to
	 * clients and to update neighbour shapes, which never happens here.
	 */
	@Override
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		if (!isInWorldBounds(pos)) return false;
		pos = pos.immutable();
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
		old.onRemove(this, pos, state, false);
		BlockEntity existing = blockEntities.get(pos);
		if (existing != null && !state.hasBlockEntity()) {
			removeBlockEntity(pos);
		} else if (existing != null && !existing.getType().isValid(state)) {
			removeBlockEntity(pos);
			existing = null;
		}
		if (getBlockState(pos) != state) return true;
		if (!isClientSide) state.onPlace(this, pos, old, false);
		if (state.hasBlockEntity() && getBlockState(pos) == state) {
			existing = blockEntities.get(pos);
			if (existing == null) {
				BlockEntity created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
				if (created != null) setBlockEntity(created);
			} else {
				existing.setBlockState(state);
			}
		}
		if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	public boolean removeBlock(BlockPos pos, boolean isMoving) {
		return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
	}

	public void updateNeighborsAt(BlockPos pos, Block block) {
		for (Direction direction : Direction.values()) {
			BlockPos neighbor = pos.relative(direction);
			getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, pos, false);
		}
	}

	/**
	 * Does nothing here; in Minecraft it marks the chunk as changed so it gets saved.
	 */
	public void blockEntityChanged(BlockPos pos) {
	}

	public void invalidateCapabilities(BlockPos pos) {
	}

	@Nullable
	public <T, C> T getCapability(net.neoforged.neoforge.capabilities.BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
		return capability.getCapability(this, pos, null, null, context);
	}

	@Override
	@Nullable
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public void setBlockEntity(BlockEntity blockEntity) {
		BlockPos pos = blockEntity.getBlockPos();
		if (!getBlockState(pos).hasBlockEntity()) return;
		BlockEntity old = blockEntities.put(pos, blockEntity);
		if (old != null && old != blockEntity) old.setRemoved();
		blockEntity.setLevel(this);
		blockEntity.clearRemoved();
		blockEntity.onLoad();
	}

	public void removeBlockEntity(BlockPos pos) {
		BlockEntity removed = blockEntities.remove(pos);
		if (removed != null) removed.setRemoved();
	}

	/**
	 * Always returns true; Minecraft's server level can refuse an entity, such as one already
	 * removed, and return false.
	 */
	public boolean addFreshEntity(Entity entity) {
		if (!entities.contains(entity)) entities.add(entity);
		return true;
	}

	public List<Entity> getEntities(@Nullable Entity except, AABB box) {
		return getEntities(except, box, e -> true);
	}

	public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
		List<Entity> found = new ArrayList<>();
		for (Entity entity : entities) {
			if (entity != except && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && predicate.test(entity)) found.add(entity);
		}
		return found;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
		return getEntitiesOfClass(type, box, e -> true);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		List<T> found = new ArrayList<>();
		for (Entity entity : getEntities(null, box)) {
			if (type.isInstance(entity) && predicate.test(type.cast(entity))) found.add(type.cast(entity));
		}
		return found;
	}

	/**
	 * Runs no random ticks, scheduled ticks or weather, unlike Minecraft's server tick, so
	 * FarmBlock and CropBlock never change through it.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
		for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
			BlockPos pos = blockEntity.getBlockPos();
			if (blockEntity.isRemoved() || blockEntities.get(pos) != blockEntity) continue;
			BlockState state = getBlockState(pos);
			if (state.getBlock() instanceof EntityBlock entityBlock) {
				BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
				if (ticker != null) ticker.tick(this, pos, state, blockEntity);
			}
		}
	}

	public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
		return explode(source, null, null, x, y, z, radius, false, interaction);
	}

	public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		return explode(source, null, null, x, y, z, radius, fire, interaction);
	}

	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
			double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		return explode(source, damageSource, calculator, x, y, z, radius, fire, interaction,
				ParticleTypes.EXPLOSION, ParticleTypes.EXPLOSION_EMITTER, SoundEvents.GENERIC_EXPLODE);
	}

	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
			double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction,
			ParticleOptions smallParticles, ParticleOptions largeParticles, Holder<SoundEvent> sound) {
		return explode(source, damageSource, calculator, x, y, z, radius, fire, interaction, true, smallParticles, largeParticles, sound);
	}

	public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
			double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction, boolean spawnParticles,
			ParticleOptions smallParticles, ParticleOptions largeParticles, Holder<SoundEvent> sound) {
		// No NeoForge explosion start event is fired here, so nothing can cancel an explosion
		// before it runs.
		Explosion.BlockInteraction blockInteraction = switch (interaction) {
			case NONE -> Explosion.BlockInteraction.KEEP;
			case BLOCK -> getDestroyType(GameRules.RULE_BLOCK_EXPLOSION_DROP_DECAY);
			case MOB -> gameRules.getBoolean(GameRules.RULE_MOBGRIEFING)
					? getDestroyType(GameRules.RULE_MOB_EXPLOSION_DROP_DECAY) : Explosion.BlockInteraction.KEEP;
			case TNT -> getDestroyType(GameRules.RULE_TNT_EXPLOSION_DROP_DECAY);
			case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
		};
		Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire, blockInteraction,
				smallParticles, largeParticles, sound);
		explosions.add(explosion);
		explosion.explode();
		explosion.finalizeExplosion(spawnParticles);
		return explosion;
	}

	private Explosion.BlockInteraction getDestroyType(GameRules.Key<GameRules.BooleanValue> decayRule) {
		return gameRules.getBoolean(decayRule) ? Explosion.BlockInteraction.DESTROY_WITH_DECAY : Explosion.BlockInteraction.DESTROY;
	}

	public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
	}

	/**
	 * Only records the sound, ignoring player and source; Minecraft's server sends it to nearby
	 * players other than the given one.
	 */
	public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		sounds.add(new Sound(sound, x, y, z, volume, pitch));
	}

	public void playSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
		playSound(player, x, y, z, sound.value(), source, volume, pitch);
	}

	/**
	 * Records each call on either side with count 1 and drops the speeds; in Minecraft this does
	 * nothing on the server.
	 */
	public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		particles.add(new Particle(particle, x, y, z, 1));
	}

	/**
	 * Only records the event; Minecraft also notifies game event listeners.
	 */
	public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) {
		gameEvents.add(event.value());
	}

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT, TRIGGER
	}

	public record Sound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
	}

	public record Particle(ParticleOptions type, double x, double y, double z, int count) {
	}
}
