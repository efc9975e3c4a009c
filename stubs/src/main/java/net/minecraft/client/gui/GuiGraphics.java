// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: a pose stack, and every draw recorded as a line
// of text in {@link #draws} (e.g. "string 9,86 Heated", "item 0,0 minecraft:basin", "blit 4,80 ...").
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws are only logged as text lines, and colour, shadow and blit texture sizes are ignored.
 * drawString returns x plus the stub font's width.
 */
public class GuiGraphics {
	public final List<String> draws = new ArrayList<>();
	private final PoseStack pose = new PoseStack();

	public PoseStack pose() {
		return pose;
	}

	public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
		return drawString(font, text.getString(), x, y, color, dropShadow);
	}

	public int drawString(Font font, Component text, int x, int y, int color) {
		return drawString(font, text, x, y, color, true);
	}

	public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
		draws.add("string " + x + "," + y + " " + text);
		return x + font.width(text);
	}

	public int drawString(Font font, String text, int x, int y, int color) {
		return drawString(font, text, x, y, color, true);
	}

	public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
		draws.add("blit " + x + "," + y + " " + texture + " " + u + "," + v + " " + width + "x" + height);
	}

	public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth,
			int textureHeight) {
		blit(texture, x, y, (int) u, (int) v, width, height);
	}

}
