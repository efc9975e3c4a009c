// Stand-in for Create's com.simibubi.create.api.stress.BlockStressValues: stress impact (su per rpm) per block.
package com.simibubi.create.api.stress;

import com.simibubi.create.api.registry.SimpleRegistry;

import java.util.function.DoubleSupplier;

import net.minecraft.world.level.block.Block;

public final class BlockStressValues {
	public static final SimpleRegistry<Block, DoubleSupplier> IMPACTS = SimpleRegistry.create();

	private BlockStressValues() {
	}

	public static double getImpact(Block block) {
		DoubleSupplier supplier = IMPACTS.get(block);
		return supplier == null ? 0 : supplier.getAsDouble();
	}
}
