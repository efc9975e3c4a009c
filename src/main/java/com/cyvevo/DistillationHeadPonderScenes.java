/*
 * Builds one Ponder storyboard that places a blaze burner and a two-block fluid tank in a column,
 * then walks through installing the head with timed overlays. Each step shows an overlay and then
 * idles five ticks longer than that overlay lasts, so one message is gone before the next appears.
 * Each message also sets a keyframe, so the viewer can jump between the steps.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.foundation.ponder.CreateSceneBuilder;

import net.createmod.catnip.math.Pointing;
import net.createmod.ponder.api.PonderPalette;
import net.createmod.ponder.api.scene.SceneBuilder;
import net.createmod.ponder.api.scene.SceneBuildingUtil;
import net.createmod.ponder.api.scene.Selection;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/**
 * Ponder scene for the Distillation Fractionation Head: a two-high fluid tank over a blaze burner
 * becomes a distillation tower.
 */
public final class DistillationHeadPonderScenes {
    private DistillationHeadPonderScenes() {
    }

    /**
     * The burner and the tank are set here rather than read from the template, so the scene does
     * not depend on what the template holds above the base plate.
     */
    public static void installation(SceneBuilder builder, SceneBuildingUtil util) {
        CreateSceneBuilder scene = new CreateSceneBuilder(builder);
        scene.title("distillation_head", "Building a Distillation Tower");
        // A 3x3 plate starting at the origin puts its centre column at grid x 1, z 1.
        scene.configureBasePlate(0, 0, 3);
        scene.scaleSceneView(0.9f);

        // The burner sits on the plate and the tank's two blocks stand on it, all in the middle
        // column of the 3x3 plate.
        BlockPos burner = util.grid().at(1, 1, 1);
        BlockPos tankBottom = burner.above();
        // The top tank block sits at grid y 3, two above the burner.
        BlockPos tankTop = tankBottom.above();

        // Layer 0 is the plate; the separate selections let the burner and the tank appear one at
        // a time.
        Selection base = util.select().layer(0);
        Selection burnerSelection = util.select().position(burner);
        Selection tank = util.select().fromTo(tankBottom, tankTop);

        scene.world().setBlock(burner, AllBlocks.BLAZE_BURNER.getDefaultState(), false);
        scene.world().setBlock(tankBottom, AllBlocks.FLUID_TANK.getDefaultState(), false);
        scene.world().setBlock(tankTop, AllBlocks.FLUID_TANK.getDefaultState(), false);

        // The plate rises into view first, then the burner and then the tank drop in from above,
        // with short idles so each piece lands before the next.
        scene.world().showSection(base, Direction.UP);
        scene.idle(5);
        scene.world().showSection(burnerSelection, Direction.DOWN);
        scene.idle(10);
        scene.world().showSection(tank, Direction.DOWN);
        scene.idle(15);

        scene.overlay().showText(80)
                .pointAt(util.vector().topOf(tankTop))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Right-click a Fluid Tank with a Distillation Fractionation Head to install it");
        // The right-click hint lasts 60 ticks, so it ends before the 80-tick instruction text.
        scene.overlay().showControls(util.vector().topOf(tankTop), Pointing.DOWN, 60)
                .withItem(new ItemStack(ChemistryContent.DISTILLATION_FRACTIONATION_HEAD.get()))
                .rightClick();
        scene.idle(85);
        // The success effect on the top block marks the install, after the prompt has faded.
        scene.effects().indicateSuccess(tankTop);
        scene.overlay().showOutlineWithText(tank, 80)
                .colored(PonderPalette.GREEN)
                .pointAt(util.vector().centerOf(tankBottom))
                .placeNearTarget()
                .attachKeyFrame()
                .text("The whole tank becomes a distillation tower, and its windows stay shut");
        scene.idle(85);

        scene.overlay().showOutlineWithText(burnerSelection, 90)
                .colored(PonderPalette.RED)
                .pointAt(util.vector().centerOf(burner))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Blaze Burners beneath the tower supply the heat its recipes need");
        scene.idle(95);

        // The last two messages explain what the finished tower does with the fluid piped into it.
        scene.overlay().showText(90)
                .pointAt(util.vector().centerOf(tankBottom))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Fluid piped into the tower is separated into up to four products, each kept apart");
        scene.idle(95);
        scene.overlay().showText(80)
                .pointAt(util.vector().centerOf(tankTop))
                .placeNearTarget()
                .attachKeyFrame()
                .text("Pipes drain only the finished products; the input stays until it is processed");
        scene.idle(85);

        scene.markAsFinished();
    }
}
