// Stand-in host: plays FML and the game client with its integrated server. Reads the mod's neoforge.mods.toml, boots
// Mixin with its configs before any target class loads, then hands over to Game, which loads the mod and its data.
// Run with `mvn -q compile exec:java`; tests boot the same way once per JVM (BootListener).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public final class Launcher {
	static final String MODS_TOML = "META-INF/neoforge.mods.toml";

	public static String modId;
	public static final List<String> MIXIN_CONFIGS = new ArrayList<>();
	private static boolean booted;

	private Launcher() {}

	public static void main(String[] args) {
		boot();
		Game.startClient();
		Game.printSummary(System.out);
	}

	public static synchronized void boot() {
		if (booted) return;
		booted = true;
		if (System.getProperty("log4j2.loggerContextFactory") == null) {
			System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
		}
		readModsToml();
		MixinHost.bootstrap(MIXIN_CONFIGS.toArray(String[]::new));
		Game.load(modId);
	}

	public static ServerLevel newLevel() {
		boot();
		return Game.newLevel(Level.OVERWORLD);
	}

	public static ServerLevel newLevel(ResourceKey<Level> dimension) {
		boot();
		return Game.newLevel(dimension);
	}

	public static mezz.jei.standin.JeiRuntime startClient() {
		boot();
		return Game.startClient();
	}

	private static void readModsToml() {
		try (InputStream in = Launcher.class.getClassLoader().getResourceAsStream(MODS_TOML)) {
			if (in == null) throw new IllegalStateException(MODS_TOML + " is not on the class path");
			String section = "";
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			for (String line; (line = reader.readLine()) != null; ) {
				line = line.strip();
				if (line.startsWith("[")) {
					section = line;
					continue;
				}
				int eq = line.indexOf('=');
				if (eq < 0 || line.startsWith("#")) continue;
				String key = line.substring(0, eq).strip();
				String value = line.substring(eq + 1).strip();
				if (!value.startsWith("\"")) continue;
				value = value.substring(1, value.indexOf('"', 1));
				if (section.equals("[[mods]]") && key.equals("modId") && modId == null) modId = value;
				if (section.equals("[[mixins]]") && key.equals("config")) MIXIN_CONFIGS.add(value);
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + MODS_TOML, e);
		}
		if (modId == null) throw new IllegalStateException(MODS_TOML + " names no modId");
	}
}
