// Stand-in for Create's com.simibubi.create.content.processing.sequenced.SequencedAssemblyItem: the item of a half-done sequenced assembly.
package com.simibubi.create.content.processing.sequenced;

import net.minecraft.world.item.Item;

public class SequencedAssemblyItem extends Item {
	public SequencedAssemblyItem(Properties properties) {
		super(properties.stacksTo(1));
	}
}
