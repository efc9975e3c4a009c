/*
 * Builds the same centrifuge scene as an overlay storyboard. Apart from the base plate, the
 * bearing and a final two-Basin row, no Basin is placed in the world. Instead, floating Basin item
 * markers and outlines with matching durations stand in for Basin positions, and captions point at
 * the centre or a marker. The scene closes by rotating the two-Basin row around the bearing axis,
 * with the bearing and the section turning over the same ticks.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.element.ElementLink;
import net.createmod.ponder.api.element.WorldSectionElement;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public final class CentrifugePonderStoryboard {

    /**
     * The class holds only static methods, so it is never instantiated.
     */
    private CentrifugePonderStoryboard() {
    }

    public static void centrifuge(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("centrifuge", "Centrifuging with a Mechanical Bearing and Basins");
        scene.configureBasePlate(0, 0, 11);
        scene.setSceneOffsetY(-1);
        scene.scaleSceneView(0.72f);

        BlockPos bearing = util.grid().at(5, 1, 5);
        BlockPos centre = bearing.above();
        BlockPos westBasin = util.grid().at(3, 2, 5);
        BlockPos eastBasin = util.grid().at(7, 2, 5);
        BlockPos northBasin = util.grid().at(5, 2, 3);
        BlockPos southBasin = util.grid().at(5, 2, 7);
        // These are five blocks from the centre column, one past the radius limit. On the 11-wide
        // plate that starts at 0, they sit on its x 0 and x 10 edges.
        BlockPos farWestBasin = util.grid().at(0, 2, 5);
        BlockPos farEastBasin = util.grid().at(10, 2, 5);
        // Four blocks east of the centre column (x 9 against x 5), the largest radius the captions
        // allow.
        BlockPos maximumRadiusBasin = util.grid().at(9, 2, 5);

        Selection base = util.select().layer(0);
        Selection bearingSelection = util.select().position(bearing);
        Selection twoBasinAssembly = util.select().fromTo(westBasin, eastBasin);

        scene.world().showSection(base, Direction.UP);
        scene.idle(5);
        scene.world().showSection(bearingSelection, Direction.DOWN);
        scene.idle(10);
        scene.overlay().showText(70)
            .pointAt(util.vector().topOf(bearing))
            .placeNearTarget()
            .attachKeyFrame()
            .text("The Mechanical Bearing must face upward or downward");
        scene.idle(75);

        // The markers and the outline share the 70-tick duration so they vanish together, and the
        // 75-tick idle lets them clear before the next step.
        showBasinMarker(scene, util, westBasin, 70);
        showBasinMarker(scene, util, eastBasin, 70);
        scene.overlay().showOutline(PonderPalette.GREEN, "valid_two_basins",
            util.select().position(westBasin).add(util.select().position(eastBasin)), 70);
        scene.overlay().showText(70)
            .pointAt(util.vector().topOf(centre))
            .placeNearTarget()
            .attachKeyFrame()
            .text("Two Basins work when placed opposite each other at the same height and radius");
        scene.idle(75);

        // All four markers are issued again because the earlier ones have already expired.
        showBasinMarker(scene, util, westBasin, 75);
        showBasinMarker(scene, util, eastBasin, 75);
        showBasinMarker(scene, util, northBasin, 75);
        showBasinMarker(scene, util, southBasin, 75);
        scene.overlay().showOutline(PonderPalette.GREEN, "valid_four_basins",
            util.select().position(westBasin)
                .add(util.select().position(eastBasin))
                .add(util.select().position(northBasin))
                .add(util.select().position(southBasin)), 75);
        scene.overlay().showText(75)
            .pointAt(util.vector().topOf(centre))
            .placeNearTarget()
            .attachKeyFrame()
            .text("Four Basins are also valid when spaced at 90 degree intervals");
        scene.idle(80);

        // The 135 ticks cover the 60-tick one-Basin step and the 70-tick L-shape step, so this one
        // caption spans both.
        scene.overlay().showText(135)
            .colored(PonderPalette.RED)
            .pointAt(util.vector().topOf(centre))
            .placeNearTarget()
            .attachKeyFrame()
            .text("The centrifuge cannot operate with one Basin or with two Basins arranged in an L shape");
        showBasinMarker(scene, util, westBasin, 55);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_one_basin",
            util.select().position(westBasin), 55);
        scene.idle(60);

        showBasinMarker(scene, util, westBasin, 65);
        showBasinMarker(scene, util, northBasin, 65);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_l_shape",
            util.select().position(westBasin).add(util.select().position(northBasin)), 65);
        scene.idle(70);

        // The 155 ticks cover the 75-tick too-far step and the 75-tick centre step.
        scene.overlay().showText(155)
            .colored(PonderPalette.RED)
            .pointAt(util.vector().topOf(centre))
            .placeNearTarget()
            .attachKeyFrame()
            .text("The centrifuge does not work when a Basin is placed at the centre or too far away");
        showBasinMarker(scene, util, farWestBasin, 70);
        showBasinMarker(scene, util, farEastBasin, 70);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_radius",
            util.select().position(farWestBasin).add(util.select().position(farEastBasin)), 70);
        scene.idle(75);

        showBasinMarker(scene, util, centre, 70);
        scene.overlay().showOutline(PonderPalette.RED, "invalid_centre",
            util.select().position(centre), 70);
        scene.idle(75);

        showBasinMarker(scene, util, maximumRadiusBasin, 80);
        // The green line runs from the centre to the radius-4 marker to show the largest allowed
        // distance.
        scene.overlay().showLine(PonderPalette.GREEN, util.vector().topOf(centre),
            util.vector().topOf(maximumRadiusBasin), 80);
        scene.overlay().showText(80)
            .pointAt(util.vector().topOf(maximumRadiusBasin))
            .placeNearTarget()
            .attachKeyFrame()
            .text("The radius can be 1 to 4 blocks; a larger radius processes faster");
        scene.idle(85);

        // The row from x 3 to 7 includes the centre block between the Basins. It is the only Basin
        // content placed in the world.
        scene.world().showSection(twoBasinAssembly, Direction.DOWN);
        scene.idle(20);
        ElementLink<WorldSectionElement> rotating =
            scene.world().makeSectionIndependent(twoBasinAssembly);
        // The pivot is the middle of the block above the bearing, so the row turns about the
        // bearing axis.
        scene.world().configureCenterOfRotation(rotating, util.vector().centerOf(centre));
        scene.world().setKineticSpeed(bearingSelection, 128);
        scene.effects().rotationSpeedIndicator(bearing);
        // Both turn 360 degrees in 120 ticks, so the row stays in step with the bearing.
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

    /**
     * Shows a Basin item in a downward-pointing control bubble above the given block for the given
     * number of ticks, marking a Basin position without placing a block.
     */
    private static void showBasinMarker(CreateSceneBuilder scene, SceneBuildingUtil util,
        BlockPos position, int duration) {
        scene.overlay().showControls(util.vector().topOf(position), Pointing.DOWN, duration)
            .withItem(new ItemStack(AllBlocks.BASIN.get()));
    }
}
