// Stand-in for Northstar's main class com.lightning.northstar.Northstar: its mod id and tooltip palette, and the plain
// static registration of the Northstar content the mod names (gases, the atmospheric concentrator, planets).
package com.lightning.northstar;

import com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlock;
import com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlockEntity;
import com.lightning.northstar.content.NorthstarFluids;
import com.lightning.northstar.content.NorthstarRegistries;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Northstar {
	public static final String MOD_ID = "northstar";
	public static final FontHelper.Palette PALETTE = FontHelper.Palette.ofColors(ChatFormatting.GRAY, ChatFormatting.AQUA);

	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MOD_ID);
	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MOD_ID);
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MOD_ID);

	public static final DeferredBlock<AtmosphericConcentratorBlock> ATMOSPHERIC_CONCENTRATOR =
			BLOCKS.register("atmospheric_concentrator", () -> new AtmosphericConcentratorBlock(BlockBehaviour.Properties.of().strength(3.5F)));
	public static final DeferredItem<BlockItem> ATMOSPHERIC_CONCENTRATOR_ITEM =
			ITEMS.register("atmospheric_concentrator", () -> new BlockItem(ATMOSPHERIC_CONCENTRATOR.get(), new Item.Properties()));
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AtmosphericConcentratorBlockEntity>> ATMOSPHERIC_CONCENTRATOR_BLOCK_ENTITY =
			BLOCK_ENTITY_TYPES.register("atmospheric_concentrator", () -> BlockEntityType.Builder.of(
					(pos, state) -> new AtmosphericConcentratorBlockEntity(Northstar.ATMOSPHERIC_CONCENTRATOR_BLOCK_ENTITY.get(), pos, state),
					ATMOSPHERIC_CONCENTRATOR.get()).build(null));

	private static boolean registered;

	private Northstar() {
	}

	public static synchronized void register(IEventBus modEventBus) {
		if (registered) {
			return;
		}
		registered = true;
		NorthstarFluids.FLUID_TYPES.register(modEventBus);
		NorthstarFluids.FLUIDS.register(modEventBus);
		BLOCKS.register(modEventBus);
		ITEMS.register(modEventBus);
		BLOCK_ENTITY_TYPES.register(modEventBus);
		modEventBus.addListener(RegisterEvent.class, event -> {
			if (event.getRegistryKey().equals(Registries.FLUID)) {
				NorthstarRegistries.registerPlanets();
			}
		});
	}
}
