// Stand-in for Minecraft's net.minecraft.network.chat.ComponentContents: the own text of one component.
package net.minecraft.network.chat;

public interface ComponentContents {
	String resolve();
}
