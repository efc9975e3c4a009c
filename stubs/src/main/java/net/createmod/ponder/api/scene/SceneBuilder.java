// Stand-in for Ponder's net.createmod.ponder.api.scene.SceneBuilder: the instructions a storyboard gives its scene.
package net.createmod.ponder.api.scene;

import java.util.function.Consumer;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Groups the instructions a storyboard gives its scene into world, overlay and effect sets;
 * ParticleEmitter here is a plain record of options, motion and a within-block flag.
 */
public interface SceneBuilder {
	PonderScene getScene();

	WorldInstructions world();

	OverlayInstructions overlay();

	EffectInstructions effects();

	void title(String sceneId, String title);

	void configureBasePlate(int xOffset, int zOffset, int basePlateSize);

	void setSceneOffsetY(float yOffset);

	void scaleSceneView(float factor);

	void idle(int ticks);

	void addKeyframe();

	void markAsFinished();

	interface WorldInstructions {
		void showSection(Selection selection, Direction fadeInDirection);

		void hideSection(Selection selection, Direction fadeOutDirection);

		ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction fadeInDirection);

		void hideIndependentSection(ElementLink<WorldSectionElement> link, Direction fadeOutDirection);

		ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection);

		void configureCenterOfRotation(ElementLink<WorldSectionElement> link, Vec3 anchor);

		void rotateSection(ElementLink<WorldSectionElement> link, double xRotation, double yRotation, double zRotation, int duration);

		void setBlock(BlockPos pos, BlockState state, boolean spawnParticles);

		<T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer);
	}

	interface OverlayInstructions {
		TextElementBuilder showText(int duration);

		TextElementBuilder showOutlineWithText(Selection selection, int duration);

		void showOutline(PonderPalette color, Object slot, Selection selection, int duration);

		InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration);

		void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration);
	}

	interface EffectInstructions {
		record ParticleEmitter(ParticleOptions data, Vec3 motion, boolean withinBlockSpace) {
		}

		void indicateSuccess(BlockPos pos);

		ParticleEmitter simpleParticleEmitter(ParticleOptions data, Vec3 motion);

		ParticleEmitter particleEmitterWithinBlockSpace(ParticleOptions data, Vec3 motion);

		void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles);
	}
}
