// Stand-in for Create's com.simibubi.create.content.processing.recipe.HeatCondition: a recipe's heat requirement.
package com.simibubi.create.content.processing.recipe;

import com.simibubi.create.content.processing.burner.BlazeBurnerBlock.HeatLevel;

import java.util.Locale;

public enum HeatCondition {
	NONE(0xFFFFFF), HEATED(0xE88300), SUPERHEATED(0x5C93E8);

	private final int color;

	HeatCondition(int color) {
		this.color = color;
	}

	public boolean testBlazeBurner(HeatLevel level) {
		return switch (this) {
			case NONE -> true;
			case HEATED -> level.isAtLeast(HeatLevel.FADING);
			case SUPERHEATED -> level == HeatLevel.SEETHING;
		};
	}

	public HeatLevel visualizeAsBlazeBurner() {
		return switch (this) {
			case NONE -> HeatLevel.SMOULDERING;
			case HEATED -> HeatLevel.KINDLED;
			case SUPERHEATED -> HeatLevel.SEETHING;
		};
	}

	public String serialize() {
		return name().toLowerCase(Locale.ROOT);
	}

	public static HeatCondition deserialize(String name) {
		for (HeatCondition condition : values())
			if (condition.serialize().equals(name)) return condition;
		// An unknown name silently gives NONE in this stub, while Create also logs a warning
		// before falling back to NONE.
		return NONE;
	}

	public String getTranslationKey() {
		return "recipe.heat_requirement." + serialize();
	}

	public int getColor() {
		return color;
	}
}
