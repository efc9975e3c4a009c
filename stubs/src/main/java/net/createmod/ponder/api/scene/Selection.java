// Stand-in for Ponder's net.createmod.ponder.api.scene.Selection: a set of scene positions, in cuboid order
// (x fastest, then y, then z); parts are resolved when iterated, so a layer follows the scene's base plate.
package net.createmod.ponder.api.scene;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;

public final class Selection implements Iterable<BlockPos> {
	private final List<Supplier<Collection<BlockPos>>> parts;

	public Selection(Supplier<Collection<BlockPos>> part) {
		this(new ArrayList<>(List.of(part)));
	}

	private Selection(List<Supplier<Collection<BlockPos>>> parts) {
		this.parts = parts;
	}

	public Selection add(Selection other) {
		parts.addAll(other.parts);
		return this;
	}

	public Selection copy() {
		return new Selection(new ArrayList<>(parts));
	}

	public Set<BlockPos> positions() {
		Set<BlockPos> positions = new LinkedHashSet<>();
		parts.forEach(part -> positions.addAll(part.get()));
		return positions;
	}

	@Override
	public Iterator<BlockPos> iterator() {
		return positions().iterator();
	}

	public static List<BlockPos> cuboid(int x1, int y1, int z1, int x2, int y2, int z2) {
		List<BlockPos> positions = new ArrayList<>();
		for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
			for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
				for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
					positions.add(new BlockPos(x, y, z));
				}
			}
		}
		return positions;
	}

	@Override
	public String toString() {
		return positions().toString();
	}
}
