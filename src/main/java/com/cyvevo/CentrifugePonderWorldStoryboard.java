/*
 * Builds a Create Ponder scene that teaches the centrifuge's placement rules by repeatedly
 * building and tearing down basin arrangements around a mechanical bearing at grid (5,1,5). The
 * public scene method sets up the plate and camera. It then alternates placeAssembly and
 * clearAssembly with overlay text and outlines between them. Both helpers order blocks through
 * orderedPositions, so an arrangement grows outward from the centre and is removed from its outer
 * ends inward, 2 ticks per block. The selections are built once up front and reused. The last step
 * detaches the two-basin arm so it turns with the bearing.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Ponder storyboard for the centrifuge. */
public final class CentrifugePonderWorldStoryboard {
    /**
     * Block for every selected position that is not listed as a basin; placeAssembly uses it to
     * form the arm joining the centre to the basins.
     */
    private static final BlockState CASING = AllBlocks.ANDESITE_CASING.getDefaultState();
    /**
     * Block written into each position that clearAssembly removes, instead of air.
     */
    private static final BlockState PLACEHOLDER = Blocks.LIGHT.defaultBlockState();

        private CentrifugePonderWorldStoryboard() {}

        /** Builds the centrifuge Ponder scene. */
        public static void centrifuge(SceneBuilder builder, SceneBuildingUtil util) {
        // Wraps the generic builder so Create-specific calls such as rotateBearing and
        // rotationSpeedIndicator are available.
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("centrifuge", "Centrifuging with a Mechanical Bearing and Basins");
        // An 11-wide plate from 0,0 covers grid x and z 0..10, so extremeWest (x=0) and
        // extremeEast (x=10) sit on its edges.
        scene.configureBasePlate(0, 0, 11);
        scene.setSceneOffsetY(-1.0F);
                scene.scaleSceneView(0.72F);

        BlockPos bearing = util.grid().at(5, 1, 5);
        // The centre sits on top of the bearing at y=2, the height that every basin position below
        // shares.
        BlockPos center = bearing.above();
        // The four cardinal basin spots are 2 blocks from the centre along x or z.
        BlockPos east = util.grid().at(7, 2, 5);
        BlockPos west = util.grid().at(3, 2, 5);
        BlockPos south = util.grid().at(5, 2, 7);
        BlockPos north = util.grid().at(5, 2, 3);
        // The extreme spots are 5 blocks from the centre (x 0 and 10) and the maximum spots are 4
        // (x 1 and 9), matching the too-far and maximum-radius steps.
        BlockPos extremeEast = util.grid().at(10, 2, 5);
        BlockPos extremeWest = util.grid().at(0, 2, 5);
        BlockPos maximumWest = util.grid().at(1, 2, 5);
        BlockPos maximumEast = util.grid().at(9, 2, 5);

        Selection floor = util.select().layer(0);
        Selection machine = util.select().position(bearing);
        // A full 11-block row at y=2, z=5 through the centre; it is revealed at the start and
        // later reused as the too-far assembly.
        Selection eastWest = util.select().fromTo(extremeWest, extremeEast);
        Selection northSouth = util.select().fromTo(north, south);
        // copy() keeps eastWest and twoBasins unchanged when add merges in the north-south column,
        // because both are reused on their own later.
        Selection fourOuter = eastWest.copy().add(northSouth);
        Selection twoBasins = util.select().fromTo(west, east);
        Selection fourBasins = twoBasins.copy().add(northSouth);
        // singleBasin spans x 3..5 (the west basin plus its arm and the centre); lShapeArm spans z
        // 3..4, stopping short of the centre so the centre is not placed twice.
        Selection singleBasin = util.select().fromTo(west, center);
        Selection lShapeArm = util.select().fromTo(north, center.north());
        Selection lShape = singleBasin.copy().add(lShapeArm);
        Selection maximumRadius = util.select().fromTo(maximumWest, maximumEast);

        // Reveals the floor, then the bearing and the whole cross-shaped area; later steps only
        // swap blocks inside it with setBlock.
        scene.world().showSection(floor, Direction.UP);
        scene.idle(5);
        scene.world().showSection(machine, Direction.DOWN);
        scene.world().showSection(fourOuter, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(70).pointAt(util.vector().topOf(bearing)).placeNearTarget().attachKeyFrame()
                .text("The Mechanical Bearing must face upward or downward");
        scene.idle(75);

        // Centre first at distance 0, then casing at x 4 and 6, then basins at x 3 and 7.
        placeAssembly(scene, twoBasins, center, west, east);
        scene.idle(10);
        scene.overlay().showOutlineWithText(util.select().position(west).add(util.select().position(east)), 70)
                .colored(PonderPalette.GREEN).pointAt(util.vector().topOf(east)).placeNearTarget().attachKeyFrame()
                .text("Two Basins work when placed opposite each other at the same height and radius");
        scene.idle(75);

        // Each arrangement is cleared before the next is placed, so blocks from one step do not
        // carry into the next.
        clearAssembly(scene, twoBasins, center);
        scene.idle(10);
        placeAssembly(scene, fourBasins, center, west, east, north, south);
        scene.idle(10);
        scene.overlay()
                .showOutlineWithText(util.select().position(west).add(util.select().position(east))
                        .add(util.select().position(north)).add(util.select().position(south)), 75)
                .colored(PonderPalette.GREEN).pointAt(util.vector().topOf(south)).placeNearTarget().attachKeyFrame()
                .text("Four Basins are also valid when spaced at 90 degree intervals");
        scene.idle(80);

        clearAssembly(scene, fourBasins, center);
        scene.idle(10);
        placeAssembly(scene, singleBasin, center, west);
        scene.overlay().showText(135).colored(PonderPalette.RED).pointAt(util.vector().topOf(center)).placeNearTarget()
                .attachKeyFrame().text("The centrifuge cannot operate with one Basin or with two Basins arranged in an L shape");
        scene.overlay().showOutline(PonderPalette.RED, "invalid_one_basin", util.select().position(west), 55);
        scene.idle(60);
        // Adds the north arm while the west arm is still standing, turning the single basin into
        // an L.
        placeAssembly(scene, lShapeArm, center, north);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_l_shape",
                util.select().position(west).add(util.select().position(north)), 65);
        scene.idle(70);

        // lShape covers both arms, so one call removes the whole L, with the centre going last.
        clearAssembly(scene, lShape, center);
        scene.idle(10);
        scene.overlay().showText(75).colored(PonderPalette.RED).pointAt(util.vector().topOf(center)).placeNearTarget()
                .attachKeyFrame().text("Placing a Basin at the centre...");
        // The selection holds only the centre, and the centre is the one basin listed, so a basin
        // replaces the centre block.
        placeAssembly(scene, util.select().position(center), center, center);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_centre", util.select().position(center), 70);
        scene.idle(70);

        clearAssembly(scene, util.select().position(center), center);
        scene.idle(10);
        scene.overlay().showText(100).colored(PonderPalette.RED).pointAt(util.vector().topOf(center)).placeNearTarget()
                .attachKeyFrame().text("...or too far away prevents the centrifuge from working");
        // Basins at x 0 and 10, 5 blocks out, with casing at x 1..9.
        placeAssembly(scene, eastWest, center, extremeWest, extremeEast);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_radius",
                util.select().position(extremeWest).add(util.select().position(extremeEast)), 70);
        scene.idle(70);

        clearAssembly(scene, eastWest, center);
        scene.idle(10);
        // Basins at x 1 and 9, 4 blocks out; the green line drawn next spans that radius.
        placeAssembly(scene, maximumRadius, center, maximumWest, maximumEast);
        scene.overlay().showLine(PonderPalette.GREEN, util.vector().topOf(center), util.vector().topOf(maximumEast), 80);
        scene.overlay().showText(80).pointAt(util.vector().topOf(maximumEast)).placeNearTarget().attachKeyFrame()
                .text("The radius can be 1 to 4 blocks; a larger radius processes faster");
        scene.idle(85);

        clearAssembly(scene, maximumRadius, center);
        scene.idle(10);
        placeAssembly(scene, twoBasins, center, west, east);
        scene.idle(20);

        // Detaches the two-basin arm into its own element, pivoting on the centre block, so it can
        // rotate apart from the static floor.
        ElementLink<WorldSectionElement> basins = scene.world().makeSectionIndependent(twoBasins);
        scene.world().configureCenterOfRotation(basins, util.vector().centerOf(center));
        scene.world().setKineticSpeed(machine, 128.0F);
        scene.effects().rotationSpeedIndicator(bearing);
        // The bearing and the arm both turn 360 degrees over 120 ticks, so they stay aligned
        // during the spin.
        scene.world().rotateBearing(bearing, 360.0F, 120);
        scene.world().rotateSection(basins, 0.0, 360.0, 0.0, 120);
        scene.overlay().showText(100).pointAt(util.vector().topOf(bearing)).placeNearTarget().attachKeyFrame()
                .text("Centrifuging starts at 128 RPM; RPM and radius both affect processing speed");
        scene.idle(105);
        scene.overlay().showText(70).pointAt(util.vector().topOf(west)).placeNearTarget().attachKeyFrame()
                .text("Each Basin processes its own recipe independently");
        scene.idle(75);
        scene.markAsFinished();
    }

    /**
     * Lists positions nearest-first from the centre and puts a basin at each listed basin position
     * and casing everywhere else, idling 2 ticks per block. A 5-block arm therefore takes 10
     * ticks.
     */
    private static void placeAssembly(CreateSceneBuilder scene, Selection selection, BlockPos center, BlockPos... basins) {
        // Set.of throws on duplicate or null entries, so each basin position must be passed once.
        Set<BlockPos> basinPositions = new HashSet<>(Set.of(basins));
        for (BlockPos position : orderedPositions(selection, center, false)) {
            BlockState state = basinPositions.contains(position) ? AllBlocks.BASIN.getDefaultState() : CASING;
            scene.world().setBlock(position, state, false);
            scene.idle(2);
        }
    }

    /**
     * Mirror of placeAssembly: farthest-first, so outer basins vanish before the arm and the
     * centre goes last.
     */
    private static void clearAssembly(CreateSceneBuilder scene, Selection selection, BlockPos center) {
        for (BlockPos position : orderedPositions(selection, center, true)) {
            scene.world().setBlock(position, PLACEHOLDER, false);
            scene.idle(2);
        }
    }

    /**
     * Sorts the selection's positions by Manhattan distance to the centre. For twoBasins around
     * (5,2,5), the order is the centre at 0, then x 4 and 6 at 1, then x 3 and 7 at 2. List.sort
     * is stable, so ties keep the selection's iteration order.
     */
    private static List<BlockPos> orderedPositions(Selection selection, BlockPos center, boolean farthestFirst) {
        List<BlockPos> positions = new ArrayList<>();
        selection.forEach(positions::add);
        Comparator<BlockPos> distance = Comparator.comparingInt(position -> position.distManhattan(center));
        positions.sort(farthestFirst ? distance.reversed() : distance);
        return positions;
    }
}
