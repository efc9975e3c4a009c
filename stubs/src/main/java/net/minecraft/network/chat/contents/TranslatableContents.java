// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents: a lang key with its
// args, resolved through net.minecraft.locale.Language (a missing key gives the fallback or the key).
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;

public final class TranslatableContents implements ComponentContents {
	private final String key;
	private final String fallback;
	private final Object[] args;

	public TranslatableContents(String key, String fallback, Object[] args) {
		this.key = key;
		this.fallback = fallback;
		this.args = args;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String resolve() {
		Language language = Language.getInstance();
		String pattern = language.getOrDefault(key, fallback != null ? fallback : key);
		return Language.format(pattern, args);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof TranslatableContents that && key.equals(that.key)
				&& Objects.equals(fallback, that.fallback) && Arrays.equals(args, that.args);
	}

	@Override
	public int hashCode() {
		return key.hashCode() * 31 + Arrays.hashCode(args);
	}

	@Override
	public String toString() {
		// Leaves out the fallback, which Minecraft's toString adds when one is set.
		return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
	}
}
