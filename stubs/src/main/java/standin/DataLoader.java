// Stand-in host: the game's data and resource loading, from the class path: lang files into Language, damage types
// into the damage-type registry, tags into their registries, recipes through the registered serializers.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class DataLoader {
	public static final Registry<DamageType> DAMAGE_TYPES = RegistryAccess.SERVER.addRegistry(new Registry<>(Registries.DAMAGE_TYPE));
	public static final List<String> PROBLEMS = new ArrayList<>();

	private DataLoader() {}

	static void load(Map<String, URL> resources) {
		PROBLEMS.clear();
		resources.forEach((path, url) -> {
			// Only en_us files are read; the game loads the selected language on top of en_us.
			if (path.matches("assets/[^/]+/lang/en_us\\.json")) {
				try (InputStream in = url.openStream()) {
					Language.loadFromJson(in, Language.getInstance()::put);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		});
		Map<ResourceLocation, JsonObject> damageTypes = files(resources, "damage_type");
		damageTypes.forEach((id, json) -> {
			if (!DAMAGE_TYPES.containsKey(id)) Registry.register(DAMAGE_TYPES, id, DamageType.fromJson(json));
		});
		loadTags(resources);
		List<RecipeHolder<?>> recipes = new ArrayList<>();
		files(resources, "recipe").forEach((id, json) -> {
			ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
			RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
			if (serializer == null) {
				PROBLEMS.add("recipe " + id + ": unknown type " + type);
				return;
			}
			// An exception from fromJson ends the whole load; the game logs a failing recipe and
			// skips it.
			Recipe<?> recipe = serializer.fromJson(json);
			recipes.add(new RecipeHolder<>(id, recipe));
		});
		Level.RECIPES.replaceRecipes(recipes);
	}

	private static Map<ResourceLocation, JsonObject> files(Map<String, URL> resources, String kind) {
		Map<ResourceLocation, JsonObject> found = new LinkedHashMap<>();
		resources.forEach((path, url) -> {
			String[] parts = path.split("/", 4);
			if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(kind) && path.endsWith(".json")) {
				String id = parts[3].substring(0, parts[3].length() - ".json".length());
				found.put(ResourceLocation.fromNamespaceAndPath(parts[1], id), Game.readJson(url));
			}
		});
		return found;
	}

	private static void loadTags(Map<String, URL> resources) {
		Map<TagKey<Object>, List<String>> declared = new LinkedHashMap<>();
		Map<TagKey<Object>, Registry<Object>> registries = new LinkedHashMap<>();
		resources.forEach((path, url) -> {
			String[] parts = path.split("/", 4);
			if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals("tags") || !path.endsWith(".json")) return;
			String rest = parts[3].substring(0, parts[3].length() - ".json".length());
			int slash = rest.indexOf('/');
			// The registry is named by the first folder under tags, in the minecraft namespace
			// only; the game finds other namespaces' registries under tags/namespace/path.
			ResourceKey<Registry<Object>> registryKey = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace(rest.substring(0, slash)));
			Registry<Object> registry = RegistryAccess.SERVER.<Object>registry(registryKey).orElse(null);
			if (registry == null) {
				PROBLEMS.add("tag file " + path + ": unknown registry");
				return;
			}
			TagKey<Object> tag = TagKey.create(registryKey, ResourceLocation.fromNamespaceAndPath(parts[1], rest.substring(slash + 1)));
			JsonObject json = Game.readJson(url);
			List<String> values = declared.computeIfAbsent(tag, t -> new ArrayList<>());
			if (json.has("replace") && json.get("replace").getAsBoolean()) values.clear();
			for (JsonElement value : json.getAsJsonArray("values")) {
				// The required flag of object entries is ignored, so a missing optional entry is
				// reported as a problem; the game skips it silently.
				values.add(value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString());
			}
			registries.put(tag, registry);
		});
		declared.keySet().forEach(tag -> registries.get(tag).bindTag(tag, resolve(tag, declared, registries.get(tag), new LinkedHashSet<>())));
	}

	private static Set<Object> resolve(TagKey<Object> tag, Map<TagKey<Object>, List<String>> declared, Registry<Object> registry, Set<TagKey<Object>> seen) {
		Set<Object> values = new LinkedHashSet<>();
		if (!seen.add(tag)) return values;
		for (String entry : declared.getOrDefault(tag, List.of())) {
			if (entry.startsWith("#")) {
				values.addAll(resolve(TagKey.create(tag.registry(), ResourceLocation.parse(entry.substring(1))), declared, registry, seen));
			} else if (registry.containsKey(ResourceLocation.parse(entry))) {
				values.add(registry.get(ResourceLocation.parse(entry)));
			} else {
				PROBLEMS.add("tag " + tag.location() + ": unknown entry " + entry);
			}
		}
		return values;
	}
}
