/*
 * Draws a processing machine's spinning rotor and its filter slot on the client. The rotor partial
 * is picked from the machine kind and built with the machine's own block state. It is turned about
 * the vertical axis by the kinetic angle, drawn into the solid layer, and then the filter overlay
 * is drawn with the same pose stack and buffers.
 */
package com.cyvevo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.kinetics.base.KineticBlockEntityRenderer;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringRenderer;
import com.simibubi.create.foundation.blockEntity.renderer.SafeBlockEntityRenderer;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public final class ProcessMachineRenderer extends SafeBlockEntityRenderer<ProcessMachineBlockEntity> {

    /**
     * The renderer context is not stored; the renderer keeps no fields.
     */
    public ProcessMachineRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    protected void renderSafe(ProcessMachineBlockEntity blockEntity, float partialTicks,
            PoseStack ms, MultiBufferSource buffer, int light, int overlay) {

        // The rotor partial is rendered with the machine's own block state.
        BlockState baseState = blockEntity.getBlockState();
        Direction.Axis axis = Direction.Axis.Y; // spin always around the shaft's vertical axis

        // Each machine kind can show its own rotor model, and the buffer comes from Create's
        // partial cache instead of being rebuilt every frame.
        SuperByteBuffer rotorModel = CachedBuffers
                .partial(ChemistryClient.rotorFor(blockEntity.machineKind()), baseState);

        // The angle comes from the block entity's kinetic state at its position, and the transform
        // turns the cached buffer about the Y axis by that angle and passes the light value along.
        float angle = KineticBlockEntityRenderer.getAngleForBe(blockEntity,
                blockEntity.getBlockPos(), axis);
        KineticBlockEntityRenderer.kineticRotationTransform(rotorModel, blockEntity, axis,
                angle, light);

        VertexConsumer solid = buffer.getBuffer(RenderType.solid());
        // Drawing goes through the current pose stack, so the rotor follows the block's placement
        // in the world.
        rotorModel.renderInto(ms, solid);

        // The filter slot is drawn after the rotor, with the same light and overlay values.
        FilteringRenderer.renderOnBlockEntity(blockEntity, partialTicks, ms, buffer, light, overlay);
    }
}
