// Stand-in for Catnip's net.createmod.catnip.lang.LangBuilder: joins text and translated parts of one namespace into a Component.
package net.createmod.catnip.lang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Appends literal or namespace-prefixed translatable parts to one component, created empty on
 * first use; style formats everything appended so far.
 */
public class LangBuilder {
	private final String namespace;
	private MutableComponent component;

	public LangBuilder(String namespace) {
		this.namespace = namespace;
	}

	public LangBuilder translate(String key, Object... args) {
		return add(Component.translatable(namespace + "." + key, args));
	}

	public LangBuilder text(String text) {
		return add(Component.literal(text));
	}

	public LangBuilder add(LangBuilder other) {
		return add(other.component());
	}

	public LangBuilder add(Component other) {
		if (component == null) {
			component = Component.empty();
		}
		component.append(other);
		return this;
	}

	public LangBuilder style(ChatFormatting format) {
		component().withStyle(format);
		return this;
	}

	public MutableComponent component() {
		if (component == null) {
			component = Component.empty();
		}
		return component;
	}

	public void forGoggles(List<? super MutableComponent> tooltip, int indents) {
		tooltip.add(Component.literal("    ".repeat(1 + Math.max(0, indents))).append(component()));
	}
}
