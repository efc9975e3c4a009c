// Stand-in for Minecraft's net.minecraft.world.item.component.BlockItemStateProperties: block-state property values
// (by name, as strings) kept on a block item stack and applied to the placed state.
package net.minecraft.world.item.component;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockItemStateProperties(Map<String, String> properties) {
	public static final BlockItemStateProperties EMPTY = new BlockItemStateProperties(Map.of());

	public <T extends Comparable<T>> BlockItemStateProperties with(Property<T> property, T value) {
		Map<String, String> map = new HashMap<>(properties);
		map.put(property.getName(), property.getName(value));
		return new BlockItemStateProperties(Map.copyOf(map));
	}

	public <T extends Comparable<T>> T get(Property<T> property) {
		String value = properties.get(property.getName());
		return value == null ? null : property.getValue(value).orElse(null);
	}

	public BlockState apply(BlockState state) {
		for (Map.Entry<String, String> entry : properties.entrySet()) {
			Property<?> property = state.getBlock().getStateDefinition().getProperty(entry.getKey());
			if (property != null) {
				state = update(state, property, entry.getValue());
			}
		}
		return state;
	}

	private static <T extends Comparable<T>> BlockState update(BlockState state, Property<T> property, String value) {
		return property.getValue(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
	}

	public boolean isEmpty() {
		return properties.isEmpty();
	}
}
