// Stand-in for Create's com.simibubi.create.foundation.item.ItemHelper: merges equal ingredients into one with a count.
package com.simibubi.create.foundation.item;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.data.Pair;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.apache.commons.lang3.mutable.MutableInt;

public final class ItemHelper {
	private ItemHelper() {
	}

	public static List<Pair<Ingredient, MutableInt>> condenseIngredients(List<Ingredient> recipeIngredients) {
		List<Pair<Ingredient, MutableInt>> condensed = new ArrayList<>();
		ingredients:
		for (Ingredient ingredient : recipeIngredients) {
			for (Pair<Ingredient, MutableInt> pair : condensed)
				if (matchIngredients(ingredient, pair.getFirst())) {
					pair.getSecond().increment();
					continue ingredients;
				}
			condensed.add(Pair.of(ingredient, new MutableInt(1)));
		}
		return condensed;
	}

	public static boolean matchIngredients(Ingredient first, Ingredient second) {
		if (first == second) return true;
		ItemStack[] a = first.getItems();
		ItemStack[] b = second.getItems();
		if (a.length != b.length) return false;
		for (int i = 0; i < a.length; i++)
			if (!ItemStack.isSameItem(a[i], b[i])) return false;
		return true;
	}
}
