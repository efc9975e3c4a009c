// Stand-in for Minecraft's net.minecraft.network.chat.Component: text built from literal and translatable
// parts; getString() resolves translations through net.minecraft.locale.Language with their args filled.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
	ComponentContents getContents();

	Style getStyle();

	List<Component> getSiblings();

	String getString();

	default MutableComponent copy() {
		MutableComponent copy = new MutableComponent(getContents());
		copy.setStyle(getStyle());
		getSiblings().forEach(copy::append);
		return copy;
	}

	static MutableComponent literal(String text) {
		return new MutableComponent(new PlainTextContents(text));
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent translatable(String key) {
		return new MutableComponent(new TranslatableContents(key, null, new Object[0]));
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, null, args));
	}

}
