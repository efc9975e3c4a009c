// Stand-in for Northstar's com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlock:
// the block that holds a concentrator block entity.
package com.lightning.northstar.block.tech.atmospheric_concentrator;

import com.lightning.northstar.Northstar;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class AtmosphericConcentratorBlock extends Block implements IBE<AtmosphericConcentratorBlockEntity> {
	public AtmosphericConcentratorBlock(Properties properties) {
		super(properties);
	}

	@Override
	public Class<AtmosphericConcentratorBlockEntity> getBlockEntityClass() {
		return AtmosphericConcentratorBlockEntity.class;
	}

	@Override
	public BlockEntityType<? extends AtmosphericConcentratorBlockEntity> getBlockEntityType() {
		return Northstar.ATMOSPHERIC_CONCENTRATOR_BLOCK_ENTITY.get();
	}
}
