// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the code and the jobs use,
// registered in BuiltInRegistries.BLOCK when this class loads.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
	/**
	 * SAND is a plain Block here, so it does not fall as Minecraft's sand does.
	 */
	public static final Block AIR = register("air", new Block(Properties.of().noCollission().air().replaceable().noLootTable()));
	public static final Block STONE = register("stone", new Block(Properties.of().mapColor(MapColor.STONE).strength(1.5F, 6.0F)));
	public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(MapColor.DIRT).strength(0.5F).sound(SoundType.GRAVEL)));
	public static final Block SAND = register("sand", new Block(Properties.of().mapColor(MapColor.SAND).strength(0.5F).sound(SoundType.SAND)));
	public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().mapColor(MapColor.COLOR_BLACK).strength(50.0F, 1200.0F)));
	public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER,
			Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).noLootTable().liquid()));
	public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA,
			Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().randomTicks().strength(100.0F).noLootTable().liquid()));
	/**
	 * Fire and soul fire are plain blocks here, so they neither spread nor burn out like
	 * Minecraft's fire.
	 */
	public static final Block FIRE = register("fire", new Block(Properties.of().mapColor(MapColor.FIRE).replaceable().noCollission().instabreak()));
	public static final Block SOUL_FIRE = register("soul_fire", new Block(Properties.of().mapColor(MapColor.COLOR_LIGHT_BLUE).replaceable().noCollission().instabreak()));
	public static final Block TNT = register("tnt", new TntBlock(Properties.of().mapColor(MapColor.FIRE).instabreak().sound(SoundType.GRASS)));
	public static final Block DISPENSER = register("dispenser", new DispenserBlock(Properties.of().mapColor(MapColor.STONE).strength(3.5F)));
	public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.of().mapColor(MapColor.DIRT).randomTicks().strength(0.6F).sound(SoundType.GRAVEL)));
	public static final Block WHEAT = register("wheat", new CropBlock(Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.CROP)));
	public static final Block LIGHT = register("light", new Block(Properties.of().replaceable().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion()));

	private Blocks() {
	}

	private static <T extends Block> T register(String id, T block) {
		BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
		return block;
	}
}
