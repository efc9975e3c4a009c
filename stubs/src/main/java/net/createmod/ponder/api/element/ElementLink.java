// Stand-in for Ponder's net.createmod.ponder.api.element.ElementLink: a handle to an element made earlier in a scene.
package net.createmod.ponder.api.element;

import net.createmod.ponder.api.scene.Selection;

public final class ElementLink<T> {
	private final int id;
	private final Selection selection;

	public ElementLink(int id, Selection selection) {
		this.id = id;
		this.selection = selection;
	}

	public int id() {
		return id;
	}

	public Selection selection() {
		return selection;
	}

	@Override
	public String toString() {
		return "link#" + id;
	}
}
