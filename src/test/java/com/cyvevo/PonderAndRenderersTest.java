/*
 * Checks two client-side parts of the chemistry mod: that its Ponder storyboards are registered
 * under the right components and build into complete scenes, and that its entity and block-entity
 * renderers are registered and draw the expected turning model. The first test builds every
 * registered entry through PonderIndex.build. It also builds two more centrifuge storyboards
 * against the first entry's schematic, then checks caption timing and step order in every scene.
 * The second test places a reactor and a fractionating column in a new level, spins only the
 * reactor, renders both through one renderer and compares what SuperByteBuffer.DRAWN recorded.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.render.SuperByteBuffer;
import net.createmod.ponder.api.element.TextElementBuilder;
import net.createmod.ponder.api.scene.PonderStoryBoard;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.TntRenderer;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Jobs 14 and 15: Ponder storyboards, and the client renderers. */
class PonderAndRenderersTest {
    @Test
    void storyboardsRegisteredUnderTheirComponentsAndBuiltInFull() {
        // The plugin list must contain a ChemistryPonderPlugin instance; registerAll returns
        // entries of every namespace, so they are filtered to the mod's own.
        assertTrue(PonderIndex.plugins().stream().anyMatch(ChemistryPonderPlugin.class::isInstance));
        List<PonderIndex.StoryBoardEntry> entries = PonderIndex.registerAll().stream()
                .filter(e -> e.namespace().equals("northstar_chemistry")).toList();
        // Each entry is shown as "schematic path [components]", which pins both the order and the
        // blocks each scene is listed under; the two reactor scenes share the lid component.
        assertEquals(List.of("centrifuge/basins [create:basin, create:mechanical_bearing]",
                "distillation/head [northstar_chemistry:distillation_fractionation_head, create:fluid_tank]",
                "pressurized_reactor/setup [northstar_chemistry:pressure_reactor_lid]",
                "pressurized_reactor/automation [northstar_chemistry:pressure_reactor_lid]"),
                entries.stream().map(e -> e.schematic().getPath() + " " + e.components()).toList());
        // Copied into a mutable list so extra scenes can be appended; the first entries.size()
        // scenes are the registered ones, which the indexOf checks below rely on.
        List<PonderScene> scenes = new ArrayList<>(entries.stream().map(PonderIndex::build).toList());
        // Both centrifuge storyboards reuse the first entry's namespace, schematic and components,
        // so they differ from scene 0 only in the storyboard code they run.
        for (PonderStoryBoard board : List.<PonderStoryBoard>of(CentrifugePonderStoryboard::centrifuge, CentrifugePonderWorldStoryboard::centrifuge))
            scenes.add(PonderIndex.build(new PonderIndex.StoryBoardEntry("northstar_chemistry", entries.get(0).schematic(), board, entries.get(0).components())));
        // Each scene's id and caption count: the two appended boards come last, both with id
        // centrifuge, one with 8 captions and one with 9.
        assertEquals(List.of("centrifuge 9", "distillation_head 5", "pressurized_reactor 6", "pressurized_reactor_automation 6",
                "centrifuge 8", "centrifuge 9"), scenes.stream().map(s -> s.id + " " + s.captions.size()).toList());
        for (PonderScene scene : scenes) {
            assertTrue(scene.finished && scene.title != null, scene.id);
            // Only registered scenes must show their title and first caption text unchanged
            // through shownTitle and shownText.
            if (scenes.indexOf(scene) < entries.size())
                assertEquals(List.of(scene.title, scene.captions.getFirst().text),
                        List.of(scene.shownTitle(), scene.captions.getFirst().shownText()));
            // free holds the tick at which the previous caption stops showing, starting at 0.
            int free = 0;
            for (TextElementBuilder caption : scene.captions) {
                boolean registered = scenes.indexOf(scene) < entries.size();
                // In registered scenes captions may not overlap, so each starts at or after the
                // end of the one before; appended scenes only need text and a key frame.
                assertTrue(caption.text != null && caption.keyFrame && (caption.tick >= free || !registered), caption.toString());
                free = caption.tick + caption.duration;
            }
            // After the loop free is the end tick of the last caption, which must fall within the
            // scene's length.
            assertTrue(free <= scene.ticks, scene.id);
            // Until a setBlock at 3,2,3 has been seen, any modifyBlockEntityNBT step fails the
            // check below.
            String reactor = "";
            for (PonderScene.Step step : scene.steps) {
                if (step.action().equals("setBlock") && step.detail().startsWith("BlockPos{x=3, y=2, z=3}")) reactor = step.detail();
                // Every block-entity NBT edit must come after the block at 3,2,3 was last set to a
                // state whose detail names the pressurized reactor, so each scene places the
                // reactor before it edits any data.
                if (step.action().equals("modifyBlockEntityNBT")) assertTrue(reactor.contains("pressurized_reactor"), scene.id + step);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void renderersRegisteredAndRotorOfTheMachineKindDrawn() {
        // Each registered provider is called with a bare context to see which renderer class it
        // creates: the two thrown projectiles get ThrownItemRenderer and the primed entity gets
        // TntRenderer.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        assertInstanceOf(ThrownItemRenderer.class, EntityRenderersEvent.ENTITY_RENDERERS.get(ChemistryContent.PRESSURE_BOTTLE_PROJECTILE.get()).create(context));
        assertInstanceOf(ThrownItemRenderer.class, EntityRenderersEvent.ENTITY_RENDERERS.get(ChemistryContent.DYNAMITE_PROJECTILE.get()).create(context));
        assertInstanceOf(TntRenderer.class, EntityRenderersEvent.ENTITY_RENDERERS.get(ChemistryContent.PRIMED_DYN.get()).create(context));
        // One block entity type serves both machines, so this single renderer draws the reactor
        // and the column below.
        BlockEntityRenderer renderer = EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.get(ChemistryContent.PROCESS_MACHINE.get())
                .create(new BlockEntityRendererProvider.Context());
        assertInstanceOf(ProcessMachineRenderer.class, renderer);

        var level = Launcher.newLevel();
        BlockPos reactorPos = new BlockPos(0, 64, 0);
        BlockPos columnPos = new BlockPos(4, 64, 0);
        level.setBlock(reactorPos, ChemistryContent.PRESSURIZED_REACTOR.get().defaultBlockState(), 3);
        level.setBlock(columnPos, ChemistryContent.FRACTIONATING_COLUMN.get().defaultBlockState(), 3);
        ProcessMachineBlockEntity reactor = (ProcessMachineBlockEntity) level.getBlockEntity(reactorPos);
        // Only the reactor is spun; the column stays at 0 rpm, so its rotor angle stays 0.
        reactor.setSpeed(64);
        // Five ticks at 64 rpm give the 96 degrees expected below: 19.2 degrees per tick, which is
        // 0.3 degrees per tick for each rpm.
        for (int i = 0; i < 5; i++) level.tick();
        // DRAWN is a static list, so anything drawn during setup is cleared and only the two
        // render calls are left.
        SuperByteBuffer.DRAWN.clear();
        for (BlockPos pos : List.of(reactorPos, columnPos))
            renderer.render(level.getBlockEntity(pos), 0, new PoseStack(), new MultiBufferSource.Recorder(), 15728880, 0);
        // Each model turns about the block centre (translate to the centre, rotate about Y,
        // translate back). The reactor draws its shaft model and the column its rotor model.
        assertEquals(List.of(ChemistryClient.PRESSURIZED_REACTOR_SHAFT + " [translate 0.5 0.5 0.5, rotateY 96.0, translate -0.5 -0.5 -0.5] 15728880",
                ChemistryClient.FRACTIONATING_COLUMN_ROTOR + " [translate 0.5 0.5 0.5, rotateY 0.0, translate -0.5 -0.5 -0.5] 15728880"),
                SuperByteBuffer.DRAWN.stream().map(d -> d.model() + " " + d.transforms() + " " + d.light()).toList());
        // The reactor's draw record keeps the block state of the reactor's block entity.
        assertEquals(reactor.getBlockState(), SuperByteBuffer.DRAWN.get(0).state());
    }
}
