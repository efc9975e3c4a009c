// Stand-in for Ponder's net.createmod.ponder.api.scene.SceneBuildingUtil: grid positions, selections and vectors
// of a scene; a layer spans the scene's base plate (no structure template is loaded).
package net.createmod.ponder.api.scene;

import java.util.List;

import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Hands a storyboard one shared grid, selection and vector helper; a layer selection reads the
 * scene's base plate only when iterated, so a later configureBasePlate call still applies to it.
 */
public final class SceneBuildingUtil {
	private final PonderScene scene;
	private final Grid grid = new Grid();
	private final Select select = new Select();
	private final Vectors vector = new Vectors();

	public SceneBuildingUtil(PonderScene scene) {
		this.scene = scene;
	}

	public Grid grid() {
		return grid;
	}

	public Select select() {
		return select;
	}

	public Vectors vector() {
		return vector;
	}

	public static final class Grid {
		public BlockPos at(int x, int y, int z) {
			return new BlockPos(x, y, z);
		}
	}

	public final class Select {
		public Selection position(BlockPos pos) {
			return new Selection(() -> List.of(pos));
		}

		public Selection fromTo(BlockPos from, BlockPos to) {
			return new Selection(() -> Selection.cuboid(from.getX(), from.getY(), from.getZ(), to.getX(), to.getY(), to.getZ()));
		}

		public Selection layer(int y) {
			return new Selection(() -> Selection.cuboid(scene.basePlateX, y, scene.basePlateZ,
					scene.basePlateX + scene.basePlateSize - 1, y, scene.basePlateZ + scene.basePlateSize - 1));
		}
	}

	public static final class Vectors {
		public Vec3 centerOf(BlockPos pos) {
			return new Vec3(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5);
		}

		public Vec3 topOf(BlockPos pos) {
			return new Vec3(pos.getX() + .5, pos.getY() + 1, pos.getZ() + .5);
		}
	}
}
