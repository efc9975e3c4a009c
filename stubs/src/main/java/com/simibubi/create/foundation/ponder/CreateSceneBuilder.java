// Stand-in for Create's com.simibubi.create.foundation.ponder.CreateSceneBuilder: Ponder's recording scene builder
// plus Create's instructions (kinetic speed, bearing, belt items, rotation indicators), recorded the same way.
package com.simibubi.create.foundation.ponder;

import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.createmod.ponder.foundation.PonderSceneBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class CreateSceneBuilder extends PonderSceneBuilder {
	private final WorldInstructions world = new WorldInstructions();
	private final EffectInstructions effects = new EffectInstructions();

	public CreateSceneBuilder(SceneBuilder baseSceneBuilder) {
		super(baseSceneBuilder.getScene());
	}

	@Override
	public WorldInstructions world() {
		return world;
	}

	@Override
	public EffectInstructions effects() {
		return effects;
	}

	/**
	 * Each method here only passes its name and arguments to scene.record, while Create's versions
	 * add instructions that change what the ponder scene shows.
	 */
	public class WorldInstructions extends PonderWorldInstructions {
		public void setKineticSpeed(Selection selection, float speed) {
			scene.record("setKineticSpeed", selection, speed);
		}

		public void rotateBearing(BlockPos pos, float angle, int duration) {
			scene.record("rotateBearing", pos, angle, duration);
		}

		public void createItemOnBelt(BlockPos beltLocation, Direction insertionSide, ItemStack stack) {
			scene.record("createItemOnBelt", beltLocation, insertionSide, stack);
		}
	}

	public class EffectInstructions extends PonderEffectInstructions {
		public void rotationSpeedIndicator(BlockPos pos) {
			scene.record("rotationSpeedIndicator", pos);
		}

		public void rotationDirectionIndicator(BlockPos pos) {
			scene.record("rotationDirectionIndicator", pos);
		}
	}
}
