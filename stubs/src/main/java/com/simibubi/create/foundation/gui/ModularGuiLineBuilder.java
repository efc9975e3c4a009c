// Stand-in for Create's com.simibubi.create.foundation.gui.ModularGuiLineBuilder: lays out a display link's config widgets; here the
// widgets are only built and kept in {@link #widgets} (by data key) for tests to read.
package com.simibubi.create.foundation.gui;

import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class ModularGuiLineBuilder {
	public final Map<String, SelectionScrollInput> widgets = new LinkedHashMap<>();

	public ModularGuiLineBuilder addSelectionScrollInput(int x, int width,
														 BiConsumer<SelectionScrollInput, Label> inputTransform,
														 String dataKey) {
		SelectionScrollInput input = new SelectionScrollInput();
		inputTransform.accept(input, new Label());
		widgets.put(dataKey, input);
		return this;
	}
}
