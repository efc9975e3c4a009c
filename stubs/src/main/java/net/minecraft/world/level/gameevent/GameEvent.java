// Stand-in for Minecraft's net.minecraft.world.level.gameevent.GameEvent: named game events (recorded by Level).
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;

public record GameEvent(String name) {
	public static final Holder<GameEvent> ENTITY_PLACE = Holder.direct(new GameEvent("entity_place"));
	public static final Holder<GameEvent> PRIME_FUSE = Holder.direct(new GameEvent("prime_fuse"));
	public static final Holder<GameEvent> EXPLODE = Holder.direct(new GameEvent("explode"));
}
