// Stand-in for Create's com.simibubi.create.foundation.gui.widget.Label: a text label next to a config input.
package com.simibubi.create.foundation.gui.widget;

import net.minecraft.network.chat.Component;

public class Label {
	public Component text = Component.empty();
}
