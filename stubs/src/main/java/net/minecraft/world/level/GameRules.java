// Stand-in for Minecraft's net.minecraft.world.level.GameRules: the boolean rules the explosions read.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	public static final Key<BooleanValue> RULE_MOBGRIEFING = new Key<>("mobGriefing", true);
	public static final Key<BooleanValue> RULE_BLOCK_EXPLOSION_DROP_DECAY = new Key<>("blockExplosionDropDecay", true);
	public static final Key<BooleanValue> RULE_MOB_EXPLOSION_DROP_DECAY = new Key<>("mobExplosionDropDecay", true);
	public static final Key<BooleanValue> RULE_TNT_EXPLOSION_DROP_DECAY = new Key<>("tntExplosionDropDecay", false);
	private final Map<Key<?>, BooleanValue> rules = new HashMap<>();

	public BooleanValue getRule(Key<BooleanValue> key) {
		return rules.computeIfAbsent(key, k -> new BooleanValue(k.defaultValue));
	}

	public boolean getBoolean(Key<BooleanValue> key) {
		return getRule(key).get();
	}

	public static final class Key<T> {
		private final String id;
		private final boolean defaultValue;

		private Key(String id, boolean defaultValue) {
			this.id = id;
			this.defaultValue = defaultValue;
		}

		public String getId() {
			return id;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public static final class BooleanValue {
		private boolean value;

		private BooleanValue(boolean value) {
			this.value = value;
		}

		public boolean get() {
			return value;
		}

		/**
		 * Minecraft's set also takes the server and runs the rule's change callback. This stub
		 * only stores the value.
		 */
		public void set(boolean value) {
			this.value = value;
		}
	}
}
