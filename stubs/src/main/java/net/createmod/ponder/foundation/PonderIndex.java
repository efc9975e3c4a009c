// Stand-in for Ponder's net.createmod.ponder.foundation.PonderIndex: holds the plugins; the host calls registerAll()
// to collect their storyboards and buildAll() to run each storyboard with a recording scene builder.
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.createmod.ponder.api.registration.MultiSceneBuilder;
import net.createmod.ponder.api.registration.PonderPlugin;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.minecraft.resources.ResourceLocation;

/**
 * Collects each plugin's storyboards into entries tagged with that plugin's mod id, then builds
 * each entry into a fresh recorded scene. registerAll drops earlier entries first, and buildAll
 * registers only when there are no entries yet.
 */
public final class PonderIndex {
	public record StoryBoardEntry(String namespace, ResourceLocation schematic, PonderStoryBoard board, List<ResourceLocation> components) {
	}

	private static final List<PonderPlugin> PLUGINS = Collections.synchronizedList(new ArrayList<>());
	private static final List<StoryBoardEntry> ENTRIES = Collections.synchronizedList(new ArrayList<>());

	private PonderIndex() {
	}

	public static void addPlugin(PonderPlugin plugin) {
		PLUGINS.add(plugin);
	}

	public static List<PonderPlugin> plugins() {
		return List.copyOf(PLUGINS);
	}

	public static List<StoryBoardEntry> registerAll() {
		ENTRIES.clear();
		for (PonderPlugin plugin : plugins()) {
			plugin.registerScenes(components -> new MultiSceneBuilder() {
				@Override
				public MultiSceneBuilder addStoryBoard(ResourceLocation schematicLocation, PonderStoryBoard storyBoard) {
					ENTRIES.add(new StoryBoardEntry(plugin.getModId(), schematicLocation, storyBoard, List.of(components)));
					return this;
				}
			});
		}
		return List.copyOf(ENTRIES);
	}

	public static List<StoryBoardEntry> entries() {
		return List.copyOf(ENTRIES);
	}

	public static PonderScene build(StoryBoardEntry entry) {
		PonderScene scene = new PonderScene(entry.namespace(), entry.schematic(), entry.components());
		entry.board().program(new PonderSceneBuilder(scene), new SceneBuildingUtil(scene));
		return scene;
	}

	public static List<PonderScene> buildAll() {
		if (ENTRIES.isEmpty()) {
			registerAll();
		}
		return entries().stream().map(PonderIndex::build).toList();
	}
}
