// Stand-in for Minecraft's net.minecraft.world.item.crafting.CraftingBookCategory: the recipe book tabs.
package net.minecraft.world.item.crafting;

import java.util.Locale;

public enum CraftingBookCategory {
	BUILDING, REDSTONE, EQUIPMENT, MISC;

	public String getSerializedName() {
		return name().toLowerCase(Locale.ROOT);
	}

	public static CraftingBookCategory bySerializedName(String name) {
		for (CraftingBookCategory category : values()) {
			if (category.getSerializedName().equals(name)) {
				return category;
			}
		}
		return MISC;
	}
}
