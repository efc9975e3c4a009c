// Stand-in for Create's com.simibubi.create.foundation.gui.AllGuiTextures: Create's GUI sprites; render() only records what was drawn where.
package com.simibubi.create.foundation.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

public enum AllGuiTextures {
	JEI_DOWN_ARROW, JEI_SHADOW, JEI_LIGHT, JEI_HEAT_BAR, JEI_NO_HEAT_BAR;

	public static final List<String> RENDERED = Collections.synchronizedList(new ArrayList<>());

	public void render(GuiGraphics graphics, int x, int y) {
		RENDERED.add(name() + "@" + x + "," + y);
	}
}
