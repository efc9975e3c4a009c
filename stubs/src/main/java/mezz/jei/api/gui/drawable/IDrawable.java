// Stand-in for JEI's mezz.jei.api.gui.drawable.IDrawable: something of a size drawn at an offset.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
	int getWidth();

	int getHeight();

	void draw(GuiGraphics graphics, int xOffset, int yOffset);

	default void draw(GuiGraphics graphics) {
		draw(graphics, 0, 0);
	}
}
