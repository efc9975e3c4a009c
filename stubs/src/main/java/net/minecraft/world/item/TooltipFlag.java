// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag: the kind of tooltip asked for (only NORMAL is used).
package net.minecraft.world.item;

public interface TooltipFlag {
	TooltipFlag NORMAL = new TooltipFlag() {};
}
