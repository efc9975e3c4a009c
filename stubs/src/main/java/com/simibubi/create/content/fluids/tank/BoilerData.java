// Stand-in for Create's com.simibubi.create.content.fluids.tank.BoilerData: the boiler's heat figures and its goggle heat line.
package com.simibubi.create.content.fluids.tank;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * Nothing here computes activeHeat or waterSupply, which Create's BoilerData derives each tick
 * from heaters and water.
 */
public class BoilerData {
	public int activeHeat;
	public float waterSupply;
	public int maxHeatForSize;
	public int maxHeatForWater;

	public void calcMinMaxForSize(int boilerSize) {
		maxHeatForSize = Math.max(1, Math.min(18, boilerSize / 4));
		maxHeatForWater = (int) Math.min(18, waterSupply / 10);
	}

	public MutableComponent getHeatComponent(boolean forGoggles, boolean useBlocksAsBars, ChatFormatting... styles) {
		int max = Math.max(1, Math.min(maxHeatForSize, Math.max(maxHeatForWater, 1)));
		int filled = Math.min(activeHeat, max);
		String cell = useBlocksAsBars ? "\u2588" : "|";
		ChatFormatting style = styles.length > 0 ? styles[0] : ChatFormatting.GOLD;
		return Component.translatable("create.boiler.heat").append(Component.literal(": ")).withStyle(ChatFormatting.GRAY)
			.append(Component.literal(cell.repeat(filled)).withStyle(style))
			.append(Component.literal(cell.repeat(max - filled)).withStyle(ChatFormatting.DARK_GRAY));
	}
}
