// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a damage type holder with the causing
// and direct entities or a position, and its death message.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
	private final Holder<DamageType> type;
	private final Entity causingEntity;
	private final Entity directEntity;
	private final Vec3 damageSourcePosition;

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Vec3 damageSourcePosition) {
		this.type = type;
		this.causingEntity = causingEntity;
		this.directEntity = directEntity;
		this.damageSourcePosition = damageSourcePosition;
	}

	public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
		this(type, directEntity, causingEntity, null);
	}

	public DamageSource(Holder<DamageType> type, Vec3 damageSourcePosition) {
		this(type, null, null, damageSourcePosition);
	}

	public DamageSource(Holder<DamageType> type, Entity entity) {
		this(type, entity, entity);
	}

	public DamageSource(Holder<DamageType> type) {
		this(type, null, null, null);
	}

	public DamageType type() {
		return type.value();
	}

	public String getMsgId() {
		return type().msgId();
	}

	public Entity getEntity() {
		return causingEntity;
	}

	public Vec3 getSourcePosition() {
		if (damageSourcePosition != null) {
			return damageSourcePosition;
		}
		return directEntity != null ? directEntity.position() : null;
	}

	/**
	 * Compares only the entry ids and ignores which registry the key names, whereas Minecraft's
	 * holder check needs the whole key to match.
	 */
	public boolean is(ResourceKey<DamageType> key) {
		return type.unwrapKey().map(own -> own.location().equals(key.location())).orElse(false);
	}

	public boolean is(TagKey<DamageType> tag) {
		return type.is(tag);
	}

	@Override
	public String toString() {
		return "DamageSource (" + getMsgId() + ")";
	}
}
