/*
 * Defines the pressurized reactor block, which faces one horizontal direction and has top, back,
 * left and right fluid ports that each open or close through a block-state flag. A wrench click on
 * a port face toggles that flag and refreshes capabilities at the position, while a sneak-wrench
 * turns the reactor back into a basin through PressureReactorLidInteractionHandler.disassemble.
 * portPropertyForSide maps a world side to a port relative to FACING, and isFluidPortOpen builds
 * on it, so the ports follow the block when it is rotated or mirrored.
 */
package com.cyvevo;

import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

public final class PressurizedReactorBlock extends ProcessMachineBlock implements IWrenchable {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The constructor sets every port flag to open by default.
     */
    public static final BooleanProperty LEFT_OPEN = BooleanProperty.create("left_open");
    public static final BooleanProperty RIGHT_OPEN = BooleanProperty.create("right_open");
    public static final BooleanProperty TOP_OPEN = BooleanProperty.create("top_open");
    public static final BooleanProperty BACK_OPEN = BooleanProperty.create("back_open");

    public PressurizedReactorBlock(BlockBehaviour.Properties properties) {
        super(properties, MachineKind.PRESSURIZED_REACTOR);
        registerDefaultState(defaultBlockState()
                .setValue(FACING, Direction.NORTH)
                .setValue(LEFT_OPEN, true)
                .setValue(RIGHT_OPEN, true)
                .setValue(TOP_OPEN, true)
                .setValue(BACK_OPEN, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, LEFT_OPEN, RIGHT_OPEN, TOP_OPEN, BACK_OPEN);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The front faces the player who places the block.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation that mirror gives for the current facing, so that
        // rotate() handles it. A mirror also swaps left and right, which no rotation does.
        BlockState rotated = state.rotate(mirror.getRotation(state.getValue(FACING)));
        return mirror == Mirror.NONE ? rotated : rotated
                .setValue(LEFT_OPEN, state.getValue(RIGHT_OPEN))
                .setValue(RIGHT_OPEN, state.getValue(LEFT_OPEN));
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        // Rotational input is accepted only through the bottom face.
        return face == Direction.DOWN;
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state) {
        // Picking the block with middle-click yields the lid item.
        return new ItemStack(ChemistryContent.PRESSURE_REACTOR_LID.get());
    }

    @Override
    public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        // The bottom and front faces have no port flag, so a wrench click there returns PASS and
        // changes nothing.
        BooleanProperty side = portPropertyForSide(state, context.getClickedFace());
        if (side == null) {
            return InteractionResult.PASS;
        }

        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        KineticBlockEntity.switchToBlockState(level, pos, state.cycle(side));
        // Capabilities are invalidated so that lookups at this position are made again after a
        // port opens or closes.
        level.invalidateCapabilities(pos);
        IWrenchable.playRotateSound(level, pos);
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult onSneakWrenched(BlockState state, UseOnContext context) {
        if (context.getPlayer() == null) {
            return InteractionResult.PASS;
        }
        // The client returns SUCCESS without acting; the server does the conversion and sends the
        // message.
        if (context.getLevel().isClientSide()) {
            return InteractionResult.SUCCESS;
        }

        boolean removed = PressureReactorLidInteractionHandler.disassemble(context.getLevel(), context.getClickedPos(), context.getPlayer(), state);
        context.getPlayer().displayClientMessage(Component.translatable(removed
                ? "message.northstar_chemistry.pressure_reactor_lid.removed"
                : "message.northstar_chemistry.pressure_reactor_lid.cannot_remove"), true);
        return InteractionResult.SUCCESS;
    }

    /**
     * The bottom face is always closed and the front face, having no flag, is always open; the
     * other faces follow their flag, and states of other blocks report closed.
     */
    public static boolean isFluidPortOpen(BlockState state, Direction side) {
        if (!(state.getBlock() instanceof PressurizedReactorBlock) || side == Direction.DOWN) {
            return false;
        }
        BooleanProperty property = portPropertyForSide(state, side);
        return property == null || state.getValue(property);
    }

    /**
     * Maps a side to its port flag relative to FACING. For a reactor facing north, up gives
     * TOP_OPEN, south BACK_OPEN, west (counter-clockwise of north) LEFT_OPEN and east RIGHT_OPEN,
     * while north and down give null.
     */
    private static BooleanProperty portPropertyForSide(BlockState state, Direction side) {
        if (!(state.getBlock() instanceof PressurizedReactorBlock)) {
            return null;
        }
        if (side == Direction.UP) {
            return TOP_OPEN;
        }
        if (side.getAxis().isVertical()) {
            return null;
        }

        Direction facing = state.getValue(FACING);
        if (side == facing.getOpposite()) {
            return BACK_OPEN;
        }
        if (side == facing.getCounterClockWise()) {
            return LEFT_OPEN;
        }
        if (side == facing.getClockWise()) {
            return RIGHT_OPEN;
        }
        return null;
    }
}
