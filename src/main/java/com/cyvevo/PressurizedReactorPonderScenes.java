/*
 * Builds two Ponder tutorial scenes for the pressurized reactor. Each scene wraps the given
 * SceneBuilder in Create's CreateSceneBuilder and first calls prepareLayout to place every block
 * it may need. It then reveals sections, shows text and control overlays, and calls idle to move
 * the timeline forward, so the order of calls is the order the viewer sees. The reactor is swapped
 * in and out with a plain basin through setBlock. Its pressure is never simulated: setPressure
 * writes an int straight into the reactor's block-entity NBT.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;
import com.simibubi.create.content.kinetics.steamEngine.SteamJetParticleData;
import com.simibubi.create.content.logistics.funnel.AbstractDirectionalFunnelBlock;
import com.simibubi.create.content.logistics.funnel.FunnelBlock;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

public final class PressurizedReactorPonderScenes {
    /**
     * Holds only static scene builders, so no instance is ever needed.
     */
    private PressurizedReactorPonderScenes() {
    }

    /**
     * First scene: installs the lid, drives the reactor from a shaft below and raises the speed.
     * Only the base plate, reactor and shaft sections are revealed, although prepareLayout also
     * places the belt, funnel and pipes.
     */
    public static void setupAndOperation(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder sceneBuilder = new CreateSceneBuilder(builder);
        sceneBuilder.title("pressurized_reactor", "Using a Pressurized Reactor");
        // Sets up a 7×7 plate starting at the origin, so every position used here stays within
        // 0..6 on x and z.
        sceneBuilder.configureBasePlate(0, 0, 7);
        sceneBuilder.setSceneOffsetY(-0.5F);
        sceneBuilder.scaleSceneView(0.82F);

        // The reactor sits in the middle of the plate at (3,2,3), and the shaft directly below it
        // at (3,1,3) drives it from underneath. The belt runs along x=3 from z=0 to z=2, ending
        // beside the shaft column, with the funnel above its end. The pipes run west from the
        // reactor along y=2.
        final BlockPos reactorPos = util.grid().at(3, 2, 3);
        final BlockPos shaftPos = reactorPos.below();
        final BlockPos beltStartPos = util.grid().at(3, 1, 0);
        final BlockPos beltEndPos = util.grid().at(3, 1, 2);
        final BlockPos funnelPos = util.grid().at(3, 2, 2);
        final BlockPos pipeStartPos = util.grid().at(2, 2, 3);
        final BlockPos pipeMiddlePos = util.grid().at(1, 2, 3);
        final BlockPos pipeEndPos = util.grid().at(0, 2, 3);

        final Selection basePlate = util.select().layer(0);
        final Selection reactor = util.select().position(reactorPos);
        final Selection shaft = util.select().position(shaftPos);
        // copy() keeps the reactor selection unchanged, because it is reused alone for outlines
        // and setPressure.
        final Selection kinetics = reactor.copy().add(shaft);
        // Every block is placed before any section is shown, so later showSection calls only
        // reveal blocks that are already there.
        prepareLayout(
                sceneBuilder,
                reactorPos,
                shaftPos,
                beltStartPos,
                beltEndPos,
                funnelPos,
                pipeStartPos,
                pipeMiddlePos,
                pipeEndPos
        );

        sceneBuilder.world().showSection(basePlate, Direction.UP);
        sceneBuilder.idle(5);
        sceneBuilder.world().showSection(reactor, Direction.DOWN);
        sceneBuilder.idle(15);
        sceneBuilder.overlay().showText(105)
                .pointAt(util.vector().topOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Right-click a Basin with a Pressurized Reactor Lid to install it");
        sceneBuilder.overlay().showControls(util.vector().topOf(reactorPos), Pointing.DOWN, 75)
                .withItem(new ItemStack(ChemistryContent.PRESSURE_REACTOR_LID.get()))
                .rightClick();
        // Each idle runs a few ticks longer than the text it follows (105 shown, 110 waited), so
        // one text box is gone before the next keyframe starts.
        sceneBuilder.idle(110);
        // The basin is replaced in place only after the right-click prompt, so the swap reads as
        // the result of that click.
        sceneBuilder.world().setBlock(reactorPos, reactorState(), false);
        sceneBuilder.effects().indicateSuccess(reactorPos);
        sceneBuilder.overlay().showOutlineWithText(reactor, 95)
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().centerOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("The Basin changes into a Pressurized Reactor");
        sceneBuilder.idle(100);
        sceneBuilder.world().showSection(shaft, Direction.UP);
        // The reactor is part of the kinetics selection, so it turns together with the shaft at
        // 64.
        sceneBuilder.world().setKineticSpeed(kinetics, 64);
        sceneBuilder.effects().rotationSpeedIndicator(shaftPos);
        sceneBuilder.overlay().showText(100)
                .pointAt(util.vector().centerOf(shaftPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Recipes are processed by using rotational force to raise the pressure");
        sceneBuilder.idle(105);
        sceneBuilder.overlay().showOutlineWithText(shaft, 100)
                .colored(PonderPalette.BLUE)
                .pointAt(util.vector().centerOf(shaftPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Apply rotation from below and the pressure will gradually rise");
        sceneBuilder.effects().rotationDirectionIndicator(shaftPos);
        sceneBuilder.idle(105);
        // Setting 800 directly makes the value appear at once; this must come after the reactor
        // block is placed at reactorPos, since the edit targets a ProcessMachineBlockEntity there.
        setPressure(sceneBuilder, reactor, 800);
        sceneBuilder.effects().indicateSuccess(reactorPos);
        sceneBuilder.overlay().showOutlineWithText(reactor, 100)
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().centerOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Once the pressure reaches the required level, recipes can be processed");
        sceneBuilder.idle(105);
        // Raising the speed from 64 to 256 is the visible change that backs the RPM text.
        sceneBuilder.world().setKineticSpeed(kinetics, 256);
        sceneBuilder.effects().rotationSpeedIndicator(shaftPos);
        sceneBuilder.overlay().showText(100)
                .pointAt(util.vector().centerOf(shaftPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Higher RPM increases recipe processing speed");
        sceneBuilder.idle(105);
        sceneBuilder.markAsFinished();
    }

    /**
     * Second scene: feeds the reactor by belt, funnel and pipes, shows the goggles and Display
     * Link prompts, and then contrasts removing the lid when pressure and speed are zero with
     * removing it while pressure is 1000.
     */
    public static void automationAndSafety(final SceneBuilder builder, final SceneBuildingUtil util) {
        final CreateSceneBuilder sceneBuilder = new CreateSceneBuilder(builder);
        sceneBuilder.title(
                "pressurized_reactor_automation",
                "Automating and Handling a Pressurized Reactor Safely"
        );
        sceneBuilder.configureBasePlate(0, 0, 7);
        sceneBuilder.setSceneOffsetY(-0.5F);
        sceneBuilder.scaleSceneView(0.82F);

        final BlockPos reactorPos = util.grid().at(3, 2, 3);
        final BlockPos shaftPos = reactorPos.below();
        final BlockPos beltStartPos = util.grid().at(3, 1, 0);
        final BlockPos beltEndPos = util.grid().at(3, 1, 2);
        final BlockPos funnelPos = util.grid().at(3, 2, 2);
        final BlockPos pipeStartPos = util.grid().at(2, 2, 3);
        final BlockPos pipeMiddlePos = util.grid().at(1, 2, 3);
        final BlockPos pipeEndPos = util.grid().at(0, 2, 3);

        final Selection basePlate = util.select().layer(0);
        final Selection reactor = util.select().position(reactorPos);
        final Selection shaft = util.select().position(shaftPos);
        final Selection kinetics = reactor.copy().add(shaft);
        // The belt covers (3,1,0) to (3,1,2). Funnel and pipes are added to copies so each
        // selection can still be outlined, shown or hidden on its own.
        final Selection belt = util.select().fromTo(beltStartPos, beltEndPos);
        final Selection itemInputs = belt.copy().add(util.select().position(funnelPos));
        final Selection pipeInputs = util.select().fromTo(pipeStartPos, pipeEndPos);
        final Selection inputs = itemInputs.copy().add(pipeInputs);
        prepareLayout(
                sceneBuilder,
                reactorPos,
                shaftPos,
                beltStartPos,
                beltEndPos,
                funnelPos,
                pipeStartPos,
                pipeMiddlePos,
                pipeEndPos
        );

        // The reactor is installed and pressurized before anything is revealed, so this scene
        // starts at the operating state that the first scene ends in.
        sceneBuilder.world().setBlock(reactorPos, reactorState(), false);
        setPressure(sceneBuilder, reactor, 800);
        sceneBuilder.world().showSection(basePlate, Direction.UP);
        sceneBuilder.idle(5);
        sceneBuilder.world().showSection(kinetics, Direction.DOWN);
        sceneBuilder.world().setKineticSpeed(kinetics, 128);
        sceneBuilder.idle(10);
        sceneBuilder.world().showSection(inputs, Direction.DOWN);
        // The belt gets its own speed of 48, separate from the 128 given to the reactor and shaft.
        sceneBuilder.world().setKineticSpeed(belt, 48);
        sceneBuilder.idle(15);
        sceneBuilder.overlay().showOutlineWithText(inputs, 110)
                .colored(PonderPalette.BLUE)
                .pointAt(util.vector().centerOf(funnelPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Use Funnels for items and Pipes for fluids or gases");
        sceneBuilder.overlay().showControls(util.vector().topOf(funnelPos), Pointing.DOWN, 75)
                .withItem(new ItemStack(Items.IRON_INGOT));
        sceneBuilder.idle(25);
        // Items start on the first belt segment and travel south toward the funnel at the belt's
        // end.
        sceneBuilder.world().createItemOnBelt(beltStartPos, Direction.SOUTH, new ItemStack(Items.IRON_INGOT));
        sceneBuilder.effects().indicateSuccess(beltStartPos);
        sceneBuilder.idle(90);
        // Three more ingots, 12 ticks apart, make four in total: a stream of inputs that backs the
        // batch-count text.
        sceneBuilder.world().createItemOnBelt(beltStartPos, Direction.SOUTH, new ItemStack(Items.IRON_INGOT));
        sceneBuilder.idle(12);
        sceneBuilder.world().createItemOnBelt(beltStartPos, Direction.SOUTH, new ItemStack(Items.IRON_INGOT));
        sceneBuilder.idle(12);
        sceneBuilder.world().createItemOnBelt(beltStartPos, Direction.SOUTH, new ItemStack(Items.IRON_INGOT));
        sceneBuilder.overlay().showText(110)
                .pointAt(util.vector().centerOf(funnelPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("The number of recipe batches processed at once depends on the amount of ingredients supplied");
        sceneBuilder.idle(115);

        // The inputs are hidden so the goggles and Display Link prompts point at the reactor
        // alone.
        sceneBuilder.world().hideSection(inputs, Direction.UP);
        sceneBuilder.idle(20);
        sceneBuilder.overlay().showControls(util.vector().topOf(reactorPos), Pointing.DOWN, 80)
                .withItem(AllItems.GOGGLES.asStack());
        sceneBuilder.overlay().showText(105)
                .pointAt(util.vector().topOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Wear Engineer's Goggles to inspect detailed reactor information");
        sceneBuilder.idle(110);
        sceneBuilder.overlay().showControls(util.vector().topOf(reactorPos), Pointing.DOWN, 80)
                .withItem(AllBlocks.DISPLAY_LINK.asStack())
                .rightClick();
        sceneBuilder.overlay().showText(105)
                .pointAt(util.vector().topOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Use a Display Link to show the same detailed information on a Display Board");
        sceneBuilder.idle(110);
        // Pressure and speed both drop to zero before the removal prompt, which shows the case
        // where the basin is simply restored.
        setPressure(sceneBuilder, reactor, 0);
        sceneBuilder.world().setKineticSpeed(kinetics, 0);
        sceneBuilder.overlay().showControls(util.vector().topOf(reactorPos), Pointing.DOWN, 80)
                .rightClick();
        sceneBuilder.overlay().showText(115)
                .pointAt(util.vector().topOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Right-click with an empty hand, or sneak-right-click with a Wrench, to remove the Lid and restore the Basin");
        sceneBuilder.idle(70);
        // This is the quiet outcome: a basin with no particle burst.
        sceneBuilder.world().setBlock(reactorPos, basinState(), false);
        sceneBuilder.effects().indicateSuccess(reactorPos);
        sceneBuilder.idle(50);
        // The reactor is reinstalled with pressure 1000 and speed 128 to set up the pressurized
        // removal.
        sceneBuilder.world().setBlock(reactorPos, reactorState(), false);
        setPressure(sceneBuilder, reactor, 1000);
        sceneBuilder.world().setKineticSpeed(kinetics, 128);
        sceneBuilder.idle(20);
        sceneBuilder.overlay().showText(100)
                .colored(PonderPalette.RED)
                .pointAt(util.vector().topOf(reactorPos))
                .placeNearTarget()
                .attachKeyFrame()
                .text("If the Lid is removed while the Reactor is pressurized...");
        sceneBuilder.overlay().showControls(util.vector().topOf(reactorPos), Pointing.DOWN, 60)
                .rightClick();
        sceneBuilder.overlay().showOutline(
                PonderPalette.RED,
                "pressurized_warning",
                reactor,
                85
        );
        sceneBuilder.idle(60);
        // After the 60-tick warning, the scene stops the rotation, turns the block back into a
        // basin and plays the burst. These steps run together on the same tick.
        sceneBuilder.world().setKineticSpeed(kinetics, 0);
        sceneBuilder.world().setBlock(reactorPos, basinState(), false);
        // The centre of the block plus 0.65 puts the burst 1.15 above the block's base, which is
        // 0.15 above its top face.
        emitPressureRelease(sceneBuilder, util.vector().centerOf(reactorPos).add(0, 0.65D, 0));
        sceneBuilder.idle(60);
        sceneBuilder.markAsFinished();
    }

    /**
     * Places the whole layout shared by both scenes. The middle belt segment is derived as one
     * step south of beltStartPos, so beltEndPos must be exactly two blocks south of beltStartPos
     * for the belt to be continuous.
     */
    private static void prepareLayout(
            final CreateSceneBuilder sceneBuilder,
            final BlockPos reactorPos,
            final BlockPos shaftPos,
            final BlockPos beltStartPos,
            final BlockPos beltEndPos,
            final BlockPos funnelPos,
            final BlockPos pipeStartPos,
            final BlockPos pipeMiddlePos,
            final BlockPos pipeEndPos
    ) {
        // Forces the two cells above the reactor to air, whatever the loaded structure holds
        // there, leaving the top of the lid clear.
        sceneBuilder.world().setBlock(reactorPos.above(), Blocks.AIR.defaultBlockState(), false);
        sceneBuilder.world().setBlock(reactorPos.above(2), Blocks.AIR.defaultBlockState(), false);
        // Every scene starts from a basin, and each scene swaps in the reactor itself when needed.
        sceneBuilder.world().setBlock(reactorPos, basinState(), false);
        sceneBuilder.world().setBlock(
                shaftPos,
                AllBlocks.SHAFT.getDefaultState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.Y),
                false
        );

        // All three belt segments share the south-facing, horizontal base state and differ only in
        // PART (START, MIDDLE, END).
        final BlockState beltState = AllBlocks.BELT.getDefaultState()
                .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
                .setValue(BeltBlock.SLOPE, BeltSlope.HORIZONTAL);
        sceneBuilder.world().setBlock(beltStartPos, beltState.setValue(
                BeltBlock.PART,
                BeltPart.START
        ), false);
        sceneBuilder.world().setBlock(
                beltStartPos.relative(Direction.SOUTH),
                beltState.setValue(BeltBlock.PART, BeltPart.MIDDLE),
                false
        );
        sceneBuilder.world().setBlock(beltEndPos, beltState.setValue(
                BeltBlock.PART,
                BeltPart.END
        ), false);
        // The funnel faces north, back toward the belt, with EXTRACTING false, and sits directly
        // north of the reactor.
        sceneBuilder.world().setBlock(
                funnelPos,
                AllBlocks.ANDESITE_FUNNEL.getDefaultState()
                        .setValue(AbstractDirectionalFunnelBlock.FACING, Direction.NORTH)
                        .setValue(FunnelBlock.EXTRACTING, false),
                false
        );

        // One X-axis pipe state is reused for the three cells x=2, 1, 0, which lie on a straight
        // line along x.
        final BlockState pipeState = AllBlocks.FLUID_PIPE.get().getAxisState(Direction.Axis.X);
        sceneBuilder.world().setBlock(pipeStartPos, pipeState, false);
        sceneBuilder.world().setBlock(pipeMiddlePos, pipeState, false);
        sceneBuilder.world().setBlock(pipeEndPos, pipeState, false);
    }

    private static BlockState basinState() {
        return AllBlocks.BASIN.getDefaultState();
    }

    /**
     * FACING north points the reactor toward the funnel side, since the funnel is one block north
     * of it.
     */
    private static BlockState reactorState() {
        return ChemistryContent.PRESSURIZED_REACTOR.get()
                .defaultBlockState()
                .setValue(PressurizedReactorBlock.FACING, Direction.NORTH);
    }

    private static void setPressure(
            final CreateSceneBuilder sceneBuilder,
            final Selection reactor,
            final int pressure
    ) {
        // Only the PressureLevel int is overwritten; the rest of the block entity's tag is left as
        // it is.
        sceneBuilder.world().modifyBlockEntityNBT(
                reactor,
                ProcessMachineBlockEntity.class,
                nbt -> nbt.putInt("PressureLevel", pressure)
        );
    }

    /**
     * Layers three emitters at one point for the pressure release: large explosion particles, then
     * clouds and steam jets with small upward motion.
     */
    private static void emitPressureRelease(final CreateSceneBuilder sceneBuilder, final Vec3 pos) {
        // The explosion emitter has zero motion and runs 3 cycles at 2 per cycle, making a short
        // central flash.
        sceneBuilder.effects().emitParticles(
                pos,
                sceneBuilder.effects().simpleParticleEmitter(ParticleTypes.EXPLOSION_EMITTER, Vec3.ZERO),
                2.0F,
                3
        );
        // Clouds spread within the block space, drifting up at 0.16 per tick, over 15 cycles.
        sceneBuilder.effects().emitParticles(
                pos,
                sceneBuilder.effects().particleEmitterWithinBlockSpace(
                        ParticleTypes.CLOUD,
                        new Vec3(0, 0.16D, 0)
                ),
                4.0F,
                15
        );
        // Steam jets of size 0.18 run 18 cycles, slightly longer than the clouds, so the venting
        // trails after the flash.
        sceneBuilder.effects().emitParticles(
                pos,
                sceneBuilder.effects().particleEmitterWithinBlockSpace(
                        new SteamJetParticleData(0.18F),
                        new Vec3(0, 0.18D, 0)
                ),
                4.0F,
                18
        );
    }
}
