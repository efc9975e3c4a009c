// Stand-in for Create's com.simibubi.create.foundation.gui.widget.SelectionScrollInput: a scroll input choosing one of its options (the index is stored).
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class SelectionScrollInput {
	public final List<Component> options = new ArrayList<>();
	public MutableComponent title = Component.empty();

	public SelectionScrollInput forOptions(List<? extends Component> options) {
		this.options.clear();
		this.options.addAll(options);
		return this;
	}

	public SelectionScrollInput titled(MutableComponent title) {
		this.title = title;
		return this;
	}
}
