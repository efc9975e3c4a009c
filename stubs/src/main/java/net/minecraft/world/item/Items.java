// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the code names, put into
// BuiltInRegistries.ITEM when this class is first loaded (the launcher touches it before the mod's items).
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
	public static final Item WATER_BUCKET = register("water_bucket",
			new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
	public static final Item LAVA_BUCKET = register("lava_bucket",
			new BucketItem(Fluids.LAVA, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
	public static final Item GLASS_BOTTLE = register("glass_bottle", new Item(new Item.Properties()));
	public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
	public static final Item SAND = register("sand", new BlockItem(Blocks.SAND, new Item.Properties()));
	public static final Item TNT = register("tnt", new BlockItem(Blocks.TNT, new Item.Properties()));
	/**
	 * A plain Item with no durability here, unlike the game's flint and steel, which is a
	 * FlintAndSteelItem with 64 durability that lights fires.
	 */
	public static final Item FLINT_AND_STEEL = register("flint_and_steel", new Item(new Item.Properties().stacksTo(1)));
	public static final Item FIRE_CHARGE = register("fire_charge", new Item(new Item.Properties()));

	private Items() {
	}

	private static Item register(String id, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
	}
}
