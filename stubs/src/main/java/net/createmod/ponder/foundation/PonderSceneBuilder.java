// Stand-in for Ponder's net.createmod.ponder.foundation.PonderSceneBuilder: the SceneBuilder that records every
// instruction into its PonderScene; Create's scene builder extends it.
package net.createmod.ponder.foundation;

import java.util.function.Consumer;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.InputElementBuilder;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Records each instruction as a step in its PonderScene instead of running it, and only idle
 * advances the scene clock. Captions get keys numbered from 1 in the order they are shown, and
 * each independent section gets the next per-scene link number with its own copy of the selection.
 */
public class PonderSceneBuilder implements SceneBuilder {
	protected final PonderScene scene;
	private final WorldInstructions world;
	private final OverlayInstructions overlay;
	private final EffectInstructions effects;

	public PonderSceneBuilder(PonderScene scene) {
		this.scene = scene;
		this.world = new PonderWorldInstructions();
		this.overlay = new PonderOverlayInstructions();
		this.effects = new PonderEffectInstructions();
	}

	@Override
	public PonderScene getScene() {
		return scene;
	}

	@Override
	public WorldInstructions world() {
		return world;
	}

	@Override
	public OverlayInstructions overlay() {
		return overlay;
	}

	@Override
	public EffectInstructions effects() {
		return effects;
	}

	@Override
	public void title(String sceneId, String title) {
		scene.id = sceneId;
		scene.title = title;
	}

	@Override
	public void configureBasePlate(int xOffset, int zOffset, int basePlateSize) {
		scene.basePlateX = xOffset;
		scene.basePlateZ = zOffset;
		scene.basePlateSize = basePlateSize;
	}

	@Override
	public void setSceneOffsetY(float yOffset) {
		scene.offsetY = yOffset;
	}

	@Override
	public void scaleSceneView(float factor) {
		scene.scale = factor;
	}

	@Override
	public void idle(int ticks) {
		scene.ticks += ticks;
	}

	@Override
	public void addKeyframe() {
		scene.addKeyframe();
	}

	@Override
	public void markAsFinished() {
		scene.finished = true;
		scene.record("finish");
	}

	protected ElementLink<WorldSectionElement> link(Selection selection) {
		return new ElementLink<>(++scene.links, selection.copy());
	}

	public class PonderWorldInstructions implements WorldInstructions {
		@Override
		public void showSection(Selection selection, Direction fadeInDirection) {
			scene.record("showSection", selection, fadeInDirection);
		}

		@Override
		public void hideSection(Selection selection, Direction fadeOutDirection) {
			scene.record("hideSection", selection, fadeOutDirection);
		}

		@Override
		public ElementLink<WorldSectionElement> showIndependentSection(Selection selection, Direction fadeInDirection) {
			ElementLink<WorldSectionElement> link = link(selection);
			scene.record("showIndependentSection", link, selection, fadeInDirection);
			return link;
		}

		@Override
		public void hideIndependentSection(ElementLink<WorldSectionElement> link, Direction fadeOutDirection) {
			scene.record("hideIndependentSection", link, fadeOutDirection);
		}

		@Override
		public ElementLink<WorldSectionElement> makeSectionIndependent(Selection selection) {
			ElementLink<WorldSectionElement> link = link(selection);
			scene.record("makeSectionIndependent", link, selection);
			return link;
		}

		@Override
		public void configureCenterOfRotation(ElementLink<WorldSectionElement> link, Vec3 anchor) {
			scene.record("configureCenterOfRotation", link, anchor);
		}

		@Override
		public void rotateSection(ElementLink<WorldSectionElement> link, double xRotation, double yRotation, double zRotation, int duration) {
			scene.record("rotateSection", link, xRotation, yRotation, zRotation, duration);
		}

		/**
		 * spawnParticles is ignored here, unlike Ponder. The new state replaces any block NBT
		 * stored for that position.
		 */
		@Override
		public void setBlock(BlockPos pos, BlockState state, boolean spawnParticles) {
			scene.blocks.put(pos, state);
			scene.blockEntityNbt.remove(pos);
			scene.record("setBlock", pos, state);
		}

		@Override
		public <T extends BlockEntity> void modifyBlockEntityNBT(Selection selection, Class<T> beType, Consumer<CompoundTag> consumer) {
			for (BlockPos pos : selection) {
				CompoundTag tag = scene.blockEntityNbt.computeIfAbsent(pos, p -> new CompoundTag());
				consumer.accept(tag);
				scene.record("modifyBlockEntityNBT", pos, beType.getSimpleName(), tag);
			}
		}
	}

	public class PonderOverlayInstructions implements OverlayInstructions {
		@Override
		public TextElementBuilder showText(int duration) {
			TextElementBuilder caption = new TextElementBuilder(scene.ticks, duration,
					scene.namespace + ".ponder." + scene.id + ".text_" + (scene.captions.size() + 1), scene::addKeyframe);
			scene.captions.add(caption);
			scene.record("showText", caption.key, duration);
			return caption;
		}

		@Override
		public TextElementBuilder showOutlineWithText(Selection selection, int duration) {
			scene.record("showOutline", selection, duration);
			return showText(duration);
		}

		@Override
		public void showOutline(PonderPalette color, Object slot, Selection selection, int duration) {
			scene.record("showOutline", color, slot, selection, duration);
		}

		@Override
		public InputElementBuilder showControls(Vec3 sceneSpace, Pointing direction, int duration) {
			InputElementBuilder controls = new InputElementBuilder(scene.ticks, sceneSpace, direction, duration);
			scene.controls.add(controls);
			scene.record("showControls", sceneSpace, direction, duration);
			return controls;
		}

		@Override
		public void showLine(PonderPalette color, Vec3 start, Vec3 end, int duration) {
			scene.record("showLine", color, start, end, duration);
		}
	}

	public class PonderEffectInstructions implements EffectInstructions {
		@Override
		public void indicateSuccess(BlockPos pos) {
			scene.record("indicateSuccess", pos);
		}

		@Override
		public ParticleEmitter simpleParticleEmitter(ParticleOptions data, Vec3 motion) {
			return new ParticleEmitter(data, motion, false);
		}

		@Override
		public ParticleEmitter particleEmitterWithinBlockSpace(ParticleOptions data, Vec3 motion) {
			return new ParticleEmitter(data, motion, true);
		}

		@Override
		public void emitParticles(Vec3 location, ParticleEmitter emitter, float amountPerCycle, int cycles) {
			scene.record("emitParticles", location, emitter, amountPerCycle, cycles);
		}
	}
}
