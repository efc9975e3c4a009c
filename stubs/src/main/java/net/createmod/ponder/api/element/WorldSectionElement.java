// Stand-in for Ponder's net.createmod.ponder.api.element.WorldSectionElement: a part of the scene's world shown on its own.
package net.createmod.ponder.api.element;

public interface WorldSectionElement {
}
