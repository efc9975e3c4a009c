// Stand-in for Minecraft's net.minecraft.network.chat.Style: colour and bold/italic/underline/strikethrough/obfuscated flags.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, Set<ChatFormatting> formats) {
	public static final Style EMPTY = new Style(null, Set.of());

	public TextColor getColor() {
		return color;
	}

	public Style withColor(TextColor color) {
		return new Style(color, formats);
	}

	public Style withColor(ChatFormatting format) {
		return withColor(TextColor.fromLegacyFormat(format));
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	public Style applyFormat(ChatFormatting format) {
		if (format == ChatFormatting.RESET) {
			return EMPTY;
		}
		return format.isColor() ? withColor(format) : with(format, true);
	}

	public Style applyFormats(ChatFormatting... formats) {
		Style style = this;
		for (ChatFormatting format : formats) {
			style = style.applyFormat(format);
		}
		return style;
	}

	/**
	 * Merges both format sets, so a format that is on in the parent stays on; Minecraft's per-flag
	 * values let this style switch one off.
	 */
	public Style applyTo(Style parent) {
		Set<ChatFormatting> merged = EnumSet.noneOf(ChatFormatting.class);
		merged.addAll(parent.formats);
		merged.addAll(formats);
		return new Style(color != null ? color : parent.color, Set.copyOf(merged));
	}

	private Style with(ChatFormatting format, boolean on) {
		Set<ChatFormatting> set = EnumSet.noneOf(ChatFormatting.class);
		set.addAll(formats);
		if (on) {
			set.add(format);
		} else {
			set.remove(format);
		}
		return new Style(color, Set.copyOf(set));
	}
}
