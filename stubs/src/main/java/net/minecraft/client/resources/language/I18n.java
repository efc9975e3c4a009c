// Stand-in for Minecraft's net.minecraft.client.resources.language.I18n: client-side translation through the
// same lang map as Component (net.minecraft.locale.Language).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public final class I18n {
	private I18n() {
	}

	public static String get(String key, Object... args) {
		return Language.translate(key, args);
	}

}
