/*
 * Builds one Ponder scene on an 11-wide plate, with a bearing in the middle of the floor and
 * Basins placed around the block above it. World sections are dropped in and lifted out to set
 * valid layouts against invalid ones. All positions and selections are fixed up front and reused,
 * so a block rewritten with setBlock stays rewritten for every section shown after it. Each
 * overlay's duration is matched to the idles that follow it. The scene ends by spinning the
 * two-Basin row around the bearing axis.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Ponder scene for Centrifuge.
 *
 * Shows the bearing first, grows from two Basins to four, walks through the
 * invalid shapes, and ends with multiple independent recipe-processing positions.
 */
public final class CentrifugePonderScenes {

    /**
     * Used to blank out Basin positions, so that a shown section holds only the Basins that step
     * is meant to show.
     */
    private static final BlockState ANDESITE_CASING = AllBlocks.ANDESITE_CASING.getDefaultState();

    private CentrifugePonderScenes() {
    }

    public static void centrifuge(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("centrifuge", "Centrifuging with a Mechanical Bearing and Basins");
        // The plate starts at the grid origin and is 11 blocks wide, so x runs from 0 to 10 and
        // the far Basins at x 0 and x 10 sit on its edges.
        scene.configureBasePlate(0, 0, 11);
        scene.setSceneOffsetY(-1.0f);
        scene.scaleSceneView(0.72f);

        // The bearing sits in the plate's middle column, and every Basin radius below is measured
        // from x 5, z 5.
        BlockPos bearing = util.grid().at(5, 1, 5);
        BlockPos centre = bearing.above();
        // The west, east, north and south Basins are each two blocks from the centre column and
        // form the cross used for the valid layouts.
        BlockPos westBasin = util.grid().at(3, 2, 5);
        BlockPos eastBasin = util.grid().at(7, 2, 5);
        BlockPos northBasin = util.grid().at(5, 2, 3);
        BlockPos southBasin = util.grid().at(5, 2, 7);
        // These are five blocks from the centre column, one past the radius limit of 4 given in
        // the captions, for the too-far example.
        BlockPos farWestBasin = util.grid().at(0, 2, 5);
        BlockPos farEastBasin = util.grid().at(10, 2, 5);

        Selection base = util.select().layer(0);
        Selection bearingSelection = util.select().position(bearing);
        // Each arm covers a Basin and the block between it and the centre, so the north and south
        // arms complete the cross without taking the centre again.
        Selection northArm = util.select().fromTo(northBasin, centre.north());
        Selection southArm = util.select().fromTo(centre.south(), southBasin);
        // Spans x 3 to 7 along row z 5, so it holds the centre block as well as both Basins.
        Selection twoBasinAssembly = util.select().fromTo(westBasin, eastBasin);
        Selection oneBasinAssembly = util.select().fromTo(westBasin, centre);
        // Copying first keeps northArm unextended, because it is shown on its own later for the
        // L-shape example.
        Selection secondArm = northArm.copy().add(southArm);
        Selection oversizedAssembly = util.select().fromTo(farWestBasin, farEastBasin);

        scene.world().showSection(base, Direction.UP);
        scene.idle(5);
        scene.world().showSection(bearingSelection, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(70)
                .pointAt(util.vector().topOf(bearing))
                .placeNearTarget()
                .attachKeyFrame()
                .text("The Mechanical Bearing must face upward or downward");
        // Each idle runs a few ticks longer than the text before it, so the caption fades before
        // the next key frame.
        scene.idle(75);

        ElementLink<WorldSectionElement> validTwoBasins =
                scene.world().showIndependentSection(twoBasinAssembly, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showOutlineWithText(
                        util.select().position(westBasin).add(util.select().position(eastBasin)), 75)
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().topOf(eastBasin))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Two Basins work when placed opposite each other at the same height and radius");
        scene.idle(80);

        ElementLink<WorldSectionElement> fourBasinArms =
                scene.world().showIndependentSection(secondArm, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showOutlineWithText(
                        util.select().position(northBasin).add(util.select().position(southBasin)), 75)
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().topOf(southBasin))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Four Basins are also valid when spaced at 90 degree intervals");
        scene.idle(80);

        // Both valid sections are lifted out before the one-Basin section appears, because that
        // section reuses the west Basin and centre positions.
        scene.world().hideIndependentSection(fourBasinArms, Direction.UP);
        scene.world().hideIndependentSection(validTwoBasins, Direction.UP);
        scene.idle(20);

        ElementLink<WorldSectionElement> oneBasinSection =
                scene.world().showIndependentSection(oneBasinAssembly, Direction.DOWN);
        scene.idle(10);
        // The 125 ticks cover the 55-tick one-Basin outline plus the 10 and 60 ticks of the
        // L-shape step, so this one caption spans both invalid examples.
        scene.overlay().showText(125)
                .colored(PonderPalette.RED)
                .pointAt(util.vector().topOf(westBasin))
                .placeNearTarget()
                .attachKeyFrame()
                .text("The centrifuge cannot operate with one Basin or with two Basins arranged in an L shape");
        scene.overlay().showOutline(PonderPalette.RED, "invalid_one_basin", util.select().position(westBasin), 55);
        scene.idle(55);

        // Adding the north arm beside the lone west Basin makes the L shape, with two Basins at a
        // right angle around the centre.
        ElementLink<WorldSectionElement> lShapeArm =
                scene.world().showIndependentSection(northArm, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_l_shape",
                util.select().position(westBasin).add(util.select().position(northBasin)), 60);
        scene.idle(60);

        scene.world().hideIndependentSection(lShapeArm, Direction.UP);
        scene.world().hideIndependentSection(oneBasinSection, Direction.UP);
        scene.idle(20);

        // This write persists, so the centre stays a Basin until it is overwritten further down.
        scene.world().setBlock(centre, AllBlocks.BASIN.getDefaultState(), false);
        ElementLink<WorldSectionElement> centreBasinSection =
                scene.world().showIndependentSection(util.select().position(centre), Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(75)
                .colored(PonderPalette.RED)
                .pointAt(util.vector().topOf(centre))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Placing a Basin at the centre...");
        scene.overlay().showOutline(PonderPalette.RED, "centre_axis", util.select().position(centre), 70);
        scene.idle(70);
        scene.world().hideIndependentSection(centreBasinSection, Direction.UP);
        scene.idle(20);

        // Before the long row is shown, the centre and the radius-2 Basins become casing, so only
        // the two radius-5 Basins remain in it.
        scene.world().setBlock(centre, ANDESITE_CASING, false);
        scene.world().setBlock(westBasin, ANDESITE_CASING, false);
        scene.world().setBlock(eastBasin, ANDESITE_CASING, false);
        scene.world().setBlock(farWestBasin, AllBlocks.BASIN.getDefaultState(), false);
        scene.world().setBlock(farEastBasin, AllBlocks.BASIN.getDefaultState(), false);
        // Lasts 100 ticks: 10 plus 70 while the long row is shown, then 20 after it is hidden.
        scene.overlay().showText(100)
                .colored(PonderPalette.RED)
                .pointAt(util.vector().topOf(centre))
                .placeNearTarget()
                .attachKeyFrame()
                .text("...or too far away prevents the centrifuge from working");
        ElementLink<WorldSectionElement> radiusExtensions =
                scene.world().showIndependentSection(oversizedAssembly, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_radius",
                util.select().position(farWestBasin).add(util.select().position(farEastBasin)), 70);
        scene.idle(70);

        scene.world().hideIndependentSection(radiusExtensions, Direction.UP);
        scene.idle(20);
        // Removes the far Basins and restores the radius-2 ones, but the centre stays casing, so
        // from here on the two-Basin row has casing between its Basins.
        scene.world().setBlock(farWestBasin, ANDESITE_CASING, false);
        scene.world().setBlock(farEastBasin, ANDESITE_CASING, false);
        scene.world().setBlock(westBasin, AllBlocks.BASIN.getDefaultState(), false);
        scene.world().setBlock(eastBasin, AllBlocks.BASIN.getDefaultState(), false);
        scene.idle(10);
        ElementLink<WorldSectionElement> radiusExample =
                scene.world().showIndependentSection(twoBasinAssembly, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(80)
                .pointAt(util.vector().topOf(eastBasin))
                .placeNearTarget()
                .attachKeyFrame()
                .text("The radius can be 1 to 4 blocks; a larger radius processes faster");
        scene.idle(85);
        scene.world().hideIndependentSection(radiusExample, Direction.UP);
        scene.idle(20);

        // A fresh independent section is needed so it can turn on its own without moving the plate
        // or the bearing.
        ElementLink<WorldSectionElement> rotating =
                scene.world().showIndependentSection(twoBasinAssembly, Direction.DOWN);
        scene.idle(20);
        // The pivot is the middle of the block above the bearing, so the Basins orbit the
        // bearing's axis.
        scene.world().configureCenterOfRotation(rotating, util.vector().centerOf(centre));
        scene.world().setKineticSpeed(bearingSelection, 128);
        scene.effects().rotationSpeedIndicator(bearing);
        // The bearing and the section both turn 360 degrees over the same 120 ticks, which keeps
        // the Basins lined up with the bearing as it spins.
        scene.world().rotateBearing(bearing, 360, 120);
        scene.world().rotateSection(rotating, 0, 360, 0, 120);
        scene.overlay().showText(100)
                .pointAt(util.vector().topOf(bearing))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Centrifuging starts at 128 RPM; RPM and radius both affect processing speed");
        scene.idle(105);
        scene.overlay().showText(70)
                .pointAt(util.vector().topOf(westBasin))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Each Basin processes its own recipe independently");
        scene.idle(75);

        scene.markAsFinished();
    }
}
