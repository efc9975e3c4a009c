// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateHolder: an owner plus property values;
// states are canonical, so setValue returns the shared instance for the new combination.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
	protected final O owner;
	private final Map<Property<?>, Comparable<?>> values;
	private Map<Property<?>, Map<Comparable<?>, S>> neighbours;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.owner = owner;
		this.values = values;
	}

	public <T extends Comparable<T>> boolean hasProperty(Property<T> property) {
		return values.containsKey(property);
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
		return property.getValueClass().cast(value);
	}

	public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
		Map<Comparable<?>, S> row = neighbours.get(property);
		if (row == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
		S state = row.get(value);
		if (state == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
		return state;
	}

	public <T extends Comparable<T>> S cycle(Property<T> property) {
		List<T> possible = property.getPossibleValues();
		int index = possible.indexOf(getValue(property));
		return setValue(property, possible.get((index + 1) % possible.size()));
	}

	void populateNeighbours(Map<Map<Property<?>, Comparable<?>>, S> table) {
		// A second call rebuilds the table here; Minecraft's populateNeighbours throws
		// IllegalStateException once it is already populated.
		neighbours = new HashMap<>();
		for (Property<?> property : values.keySet()) {
			Map<Comparable<?>, S> row = new HashMap<>();
			for (Comparable<?> value : property.getPossibleValues()) {
				Map<Property<?>, Comparable<?>> changed = new java.util.LinkedHashMap<>(values);
				changed.put(property, value);
				row.put(value, table.get(changed));
			}
			neighbours.put(property, row);
		}
	}

	@Override
	public String toString() {
		if (values.isEmpty()) return String.valueOf(owner);
		// Values print with toString here, while Minecraft's uses the property's getName for each
		// value.
		return owner + values.entrySet().stream()
				.map(e -> e.getKey().getName() + "=" + e.getValue())
				.collect(Collectors.joining(",", "[", "]"));
	}
}
