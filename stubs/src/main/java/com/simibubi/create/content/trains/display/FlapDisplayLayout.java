// Stand-in for Create's com.simibubi.create.content.trains.display.FlapDisplayLayout: a named list of sections making one display line.
package com.simibubi.create.content.trains.display;

import java.util.ArrayList;
import java.util.List;

public class FlapDisplayLayout {
	private String layoutKey = "";
	private final List<FlapDisplaySection> sections = new ArrayList<>();

	public FlapDisplayLayout(int maxCharCount) {
		loadDefault(maxCharCount);
	}

	public void loadDefault(int maxCharCount) {
		configure("Default", List.of(new FlapDisplaySection(maxCharCount * 7f, "alphabet", false, false)));
	}

	public boolean isLayout(String key) {
		return layoutKey.equals(key);
	}

	public void configure(String layoutKey, List<FlapDisplaySection> sections) {
		this.layoutKey = layoutKey;
		this.sections.clear();
		this.sections.addAll(sections);
	}

	public List<FlapDisplaySection> getSections() {
		return sections;
	}
}
