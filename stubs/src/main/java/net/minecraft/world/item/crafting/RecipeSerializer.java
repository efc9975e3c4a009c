// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer: in place of the game's codecs,
// fromJson reads one data/*/recipe/**.json object (the launcher finds the serializer by its "type").
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

public interface RecipeSerializer<T extends Recipe<?>> {
	T fromJson(JsonObject json);
}
