// Stand-in for Create's com.simibubi.create.content.processing.basin.BasinMovementBehaviour: a basin on a contraption; its items
// live in the context's blockEntityData (InputItems/OutputItems, 9 slots each).
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.items.ItemStackHandler;

public class BasinMovementBehaviour implements MovementBehaviour {
	public Map<String, ItemStackHandler> getOrReadInventory(MovementContext context) {
		Map<String, ItemStackHandler> map = new LinkedHashMap<>();
		for (String key : new String[] {"InputItems", "OutputItems"}) {
			ItemStackHandler handler = new ItemStackHandler(9);
			if (context.blockEntityData.contains(key))
				handler.deserializeNBT(context.world.registryAccess(), context.blockEntityData.getCompound(key));
			map.put(key, handler);
		}
		return map;
	}

	@Override
	public boolean mustTickWhileDisabled() {
		return true;
	}

	/**
	 * Does nothing beyond the default, unlike Create's, which spills the basin's items when the
	 * contraption tips it over.
	 */
	@Override
	public void tick(MovementContext context) {
		MovementBehaviour.super.tick(context);
	}
}
