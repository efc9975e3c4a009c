// Stand-in for Create's com.simibubi.create.content.fluids.pipes.FluidPipeBlock: a pipe with one connection property per side.
package com.simibubi.create.content.fluids.pipes;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class FluidPipeBlock extends Block {
	public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = new EnumMap<>(Direction.class);

	static {
		for (Direction direction : Direction.values())
			PROPERTY_BY_DIRECTION.put(direction, BooleanProperty.create(direction.getSerializedName()));
	}

	public FluidPipeBlock(Properties properties) {
		super(properties);
		BlockState state = defaultBlockState();
		for (BooleanProperty property : PROPERTY_BY_DIRECTION.values()) state = state.setValue(property, false);
		registerDefaultState(state);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Only the six side properties are defined here; Create's pipe also has a waterlogged
		// property.
		PROPERTY_BY_DIRECTION.values().forEach(builder::add);
	}

	public BlockState getAxisState(Direction.Axis axis) {
		BlockState state = defaultBlockState();
		for (Direction direction : Direction.values())
			state = state.setValue(PROPERTY_BY_DIRECTION.get(direction), direction.getAxis() == axis);
		return state;
	}
}
