// Stand-in for Ponder's net.createmod.ponder.foundation.PonderScene: what building a storyboard produced, recorded
// for tests (title and its shown lang translation, base plate, timeline of steps, keyframes, captions, controls,
// blocks set, block entity NBT).
package net.createmod.ponder.foundation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds what building a storyboard recorded: only ticks marks time, so each step is stamped with
 * the tick current when it was added, and keyframes keeps at most one entry per tick.
 */
public final class PonderScene {
	public record Step(int tick, String action, String detail) {
	}

	public final String namespace;
	public final ResourceLocation schematic;
	public final List<ResourceLocation> components;
	public String id;
	public String title;
	public int basePlateX;
	public int basePlateZ;
	public int basePlateSize = 5;
	public float offsetY;
	public float scale = 1;
	public boolean finished;
	public int ticks;
	public final List<Integer> keyframes = new ArrayList<>();
	public final List<Step> steps = new ArrayList<>();
	public final List<TextElementBuilder> captions = new ArrayList<>();
	public final List<InputElementBuilder> controls = new ArrayList<>();
	public final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	public final Map<BlockPos, CompoundTag> blockEntityNbt = new LinkedHashMap<>();
	int links;

	public PonderScene(String namespace, ResourceLocation schematic, List<ResourceLocation> components) {
		this.namespace = namespace;
		this.schematic = schematic;
		this.components = components;
	}

	public String headerKey() {
		return namespace + ".ponder." + id + ".header";
	}

	public String shownTitle() {
		return Language.getInstance().getOrDefault(headerKey());
	}

	public void record(String action, Object... detail) {
		StringBuilder text = new StringBuilder();
		for (Object part : detail) {
			text.append(text.isEmpty() ? "" : " ").append(part);
		}
		steps.add(new Step(ticks, action, text.toString()));
	}

	public int addKeyframe() {
		if (!keyframes.contains(ticks)) {
			keyframes.add(ticks);
		}
		return ticks;
	}

	@Override
	public String toString() {
		return namespace + ":" + id + " \"" + title + "\" (" + ticks + " ticks, " + keyframes.size() + " keyframes, "
				+ captions.size() + " captions)";
	}
}
