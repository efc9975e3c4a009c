// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents: the vanilla sounds that the code names.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(create("entity.generic.explode"));
	public static final SoundEvent TNT_PRIMED = create("entity.tnt.primed");
	public static final SoundEvent IRON_TRAPDOOR_OPEN = create("block.iron_trapdoor.open");
	public static final SoundEvent IRON_TRAPDOOR_CLOSE = create("block.iron_trapdoor.close");
	public static final SoundEvent COPPER_HIT = create("block.copper.hit");
	public static final SoundEvent BREWING_STAND_BREW = create("block.brewing_stand.brew");
	public static final SoundEvent FIRE_EXTINGUISH = create("block.fire.extinguish");
	public static final SoundEvent BUCKET_EMPTY = create("item.bucket.empty");
	public static final SoundEvent BUCKET_FILL = create("item.bucket.fill");

	private SoundEvents() {
	}

	/**
	 * Builds events without registering them, unlike Minecraft, which adds each one to the
	 * sound-event registry.
	 */
	private static SoundEvent create(String path) {
		return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
	}
}
