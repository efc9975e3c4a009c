// Stand-in for Minecraft's net.minecraft.locale.Language: the one lang map (filled by the launcher from
// assets/*/lang/en_us.json on the class path) that Component.translatable and I18n.get resolve through.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Language {
	private static final Language INSTANCE = new Language();
	private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
	private final Map<String, String> storage = new ConcurrentHashMap<>();

	public static Language getInstance() {
		return INSTANCE;
	}

	public static void loadFromJson(InputStream stream, BiConsumer<String, String> output) {
		JsonObject json = JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject();
		for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
			output.accept(entry.getKey(), entry.getValue().getAsString());
		}
	}

	public void put(String key, String value) {
		storage.put(key, value);
	}

	public boolean has(String key) {
		return storage.containsKey(key);
	}

	public String getOrDefault(String key) {
		return getOrDefault(key, key);
	}

	public String getOrDefault(String key, String fallback) {
		return storage.getOrDefault(key, fallback);
	}

	public static String translate(String key, Object... args) {
		return format(INSTANCE.getOrDefault(key), args);
	}

	public static String format(String pattern, Object... args) {
		Matcher matcher = FORMAT.matcher(pattern);
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (matcher.find()) {
			String replacement;
			if (matcher.group(2).equals("%")) {
				replacement = "%";
			} else {
				int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
				// An out-of-range index becomes an empty string, and any letter is substituted
				// like s. Minecraft's translatable text treats both as format errors and shows the
				// key instead.
				replacement = index >= 0 && index < args.length ? text(args[index]) : "";
			}
			matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	private static String text(Object arg) {
		return arg instanceof net.minecraft.network.chat.Component component ? component.getString() : String.valueOf(arg);
	}
}
