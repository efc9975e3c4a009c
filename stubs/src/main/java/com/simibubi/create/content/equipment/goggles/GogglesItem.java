// Stand-in for Create's com.simibubi.create.content.equipment.goggles.GogglesItem: goggles worn in the head slot.
package com.simibubi.create.content.equipment.goggles;

import com.simibubi.create.AllItems;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

public class GogglesItem extends Item {
	public GogglesItem(Properties properties) {
		super(properties.stacksTo(1));
	}

	public static boolean isWearingGoggles(Player player) {
		// Only the head slot counts here; Create also checks its registered goggle-wearing
		// predicates.
		return AllItems.GOGGLES.isIn(player.getItemBySlot(EquipmentSlot.HEAD));
	}
}
