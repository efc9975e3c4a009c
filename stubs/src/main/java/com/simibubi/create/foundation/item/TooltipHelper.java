// Stand-in for Create's com.simibubi.create.foundation.item.TooltipHelper: wraps a text into tooltip lines; _underscored_ words are highlighted.
package com.simibubi.create.foundation.item;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public final class TooltipHelper {
	public static final int MAX_WIDTH_PER_LINE = 40;

	private TooltipHelper() {
	}

	public static List<Component> cutStringTextComponent(String s, FontHelper.Palette palette) {
		List<String> lines = new ArrayList<>();
		StringBuilder line = new StringBuilder();
		for (String word : s.split(" ")) {
			// Lines break by character count, capped at 40 characters not counting underscores,
			// whereas Create measures line width with the font.
			if (line.length() > 0 && line.length() + 1 + word.replace("_", "").length() > MAX_WIDTH_PER_LINE) {
				lines.add(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0) line.append(' ');
			line.append(word);
		}
		if (line.length() > 0) lines.add(line.toString());

		List<Component> components = new ArrayList<>();
		boolean highlighted = false;
		for (String text : lines) {
			MutableComponent component = Component.empty();
			String[] parts = text.split("_", -1);
			for (int i = 0; i < parts.length; i++) {
				if (i > 0) highlighted = !highlighted;
				if (!parts[i].isEmpty())
					component.append(Component.literal(parts[i])
						.withStyle(highlighted ? palette.highlight() : palette.primary()));
			}
			components.add(component);
		}
		return components;
	}
}
