// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: damage sources of the vanilla types,
// looked up in the damage-type registry of the given registry access when asked for.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;

public class DamageSources {
	private final RegistryAccess registries;

	public DamageSources(RegistryAccess registries) {
		this.registries = registries;
	}

	public DamageSource source(ResourceKey<DamageType> key) {
		return source(key, null, null);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity entity) {
		return source(key, entity, entity);
	}

	public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) {
		return new DamageSource(registries.registryOrThrow(Registries.DAMAGE_TYPE).getHolderOrThrow(key), directEntity, causingEntity);
	}

	public DamageSource generic() {
		// Builds a new source on each call, whereas Minecraft returns one cached generic source.
		return source(DamageTypes.GENERIC);
	}

	public DamageSource explosion(Explosion explosion) {
		return explosion == null ? explosion(null, null)
				: explosion(explosion.getDirectSourceEntity(), explosion.getIndirectSourceEntity());
	}

	public DamageSource explosion(Entity entity, Entity causingEntity) {
		return source(causingEntity != null && entity != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION,
				entity, causingEntity);
	}
}
