// Stand-in for Create's com.simibubi.create.foundation.utility.CreateLang: LangBuilders in Create's "create" namespace.
package com.simibubi.create.foundation.utility;

import java.text.NumberFormat;
import java.util.Locale;

import net.createmod.catnip.lang.LangBuilder;
import net.neoforged.neoforge.fluids.FluidStack;

public final class CreateLang {
	private CreateLang() {
	}

	public static LangBuilder builder() {
		return new LangBuilder("create");
	}

	public static LangBuilder text(String text) {
		return builder().text(text);
	}

	public static LangBuilder translate(String key, Object... args) {
		return builder().translate(key, args);
	}

	public static LangBuilder number(double number) {
		// Always formats with English digits and separators, while Create formats numbers in the
		// game's selected language.
		NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
		format.setMaximumFractionDigits(2);
		return builder().text(format.format(number));
	}

	public static LangBuilder fluidName(FluidStack stack) {
		return builder().add(stack.getHoverName());
	}
}
