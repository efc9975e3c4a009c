// Stand-in for Catnip's net.createmod.catnip.lang.FontHelper: holds the tooltip Palette (plain and highlighted colours).
package net.createmod.catnip.lang;

import net.minecraft.ChatFormatting;

public final class FontHelper {
	private FontHelper() {
	}

	public record Palette(ChatFormatting primary, ChatFormatting highlight) {
		public static Palette ofColors(ChatFormatting primary, ChatFormatting highlight) {
			return new Palette(primary, highlight);
		}
	}
}
