// Stand-in for Flywheel's dev.engine_room.flywheel.lib.model.baked.PartialModel: a named extra block model.
package dev.engine_room.flywheel.lib.model.baked;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only a location and no baked model, unlike Flywheel's PartialModel, which gets its baked
 * model filled in when models are baked.
 */
public final class PartialModel {
	public static final Map<ResourceLocation, PartialModel> ALL = new ConcurrentHashMap<>();

	private final ResourceLocation modelLocation;

	private PartialModel(ResourceLocation modelLocation) {
		this.modelLocation = modelLocation;
	}

	public static PartialModel of(ResourceLocation modelLocation) {
		return ALL.computeIfAbsent(modelLocation, PartialModel::new);
	}

	@Override
	public String toString() {
		return "PartialModel[" + modelLocation + "]";
	}
}
