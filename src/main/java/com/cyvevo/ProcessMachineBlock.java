package com.cyvevo;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A kinetic machine turning about the Y axis, whose kind picks the recipes, tanks and slots of
 * its ProcessMachineBlockEntity.
 */
public class ProcessMachineBlock extends KineticBlock implements IBE<ProcessMachineBlockEntity> {
    private final MachineKind kind;

    public ProcessMachineBlock(Properties properties, MachineKind kind) {
        super(properties);
        this.kind = kind;
    }

    public MachineKind machineKind() {
        return kind;
    }

    @Override
    public Direction.Axis getRotationAxis(BlockState state) {
        return Direction.Axis.Y;
    }

    /**
     * Shafts connect above and below. The reactor narrows this to below only.
     */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == Direction.Axis.Y;
    }

    @Override
    public Class<ProcessMachineBlockEntity> getBlockEntityClass() {
        return ProcessMachineBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends ProcessMachineBlockEntity> getBlockEntityType() {
        return ChemistryContent.PROCESS_MACHINE.get();
    }
}
