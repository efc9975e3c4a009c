// Stand-in host: the content of the stand-ins themselves (vanilla, Create, Northstar), registered ahead of the mod's
// in each registry stage, in the game's registry order; and the client-side registrations after setup.
package standin;

import com.lightning.northstar.Northstar;
import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.Create;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.api.registry.CreateRegistries;
import java.util.List;
import net.createmod.ponder.foundation.PonderIndex;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

final class StandInContent {
	private StandInContent() {}

	static void beforeMod(IEventBus modBus) {
		Create.init(modBus);
		Northstar.register(modBus);
	}

	static List<Game.RegistryStage> stages() {
		// This list gives stages for ten registries only; the game fires registration for every
		// registry, including ones such as sound events and mob effects that are left out here.
		return List.of(
				new Game.RegistryStage(NeoForgeRegistries.Keys.FLUID_TYPES, NeoForgeRegistries.FLUID_TYPES, () -> {}),
				new Game.RegistryStage(Registries.FLUID, BuiltInRegistries.FLUID, () -> init("net.minecraft.world.level.material.Fluids")),
				new Game.RegistryStage(Registries.BLOCK, BuiltInRegistries.BLOCK, () -> {
					init("net.minecraft.world.level.block.Blocks");
					AllBlocks.register();
				}),
				new Game.RegistryStage(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE, () -> init("net.minecraft.world.entity.EntityType")),
				new Game.RegistryStage(Registries.ITEM, BuiltInRegistries.ITEM, () -> {
					init("net.minecraft.world.item.Items");
					AllItems.register();
				}),
				new Game.RegistryStage(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE, () -> {
					init("net.minecraft.world.level.block.entity.BlockEntityType");
					AllBlockEntityTypes.register();
				}),
				new Game.RegistryStage(Registries.CREATIVE_MODE_TAB, BuiltInRegistries.CREATIVE_MODE_TAB, () -> {}),
				new Game.RegistryStage(Registries.RECIPE_TYPE, BuiltInRegistries.RECIPE_TYPE, () -> init("net.minecraft.world.item.crafting.RecipeType")),
				new Game.RegistryStage(Registries.RECIPE_SERIALIZER, BuiltInRegistries.RECIPE_SERIALIZER,
						() -> init("net.minecraft.world.item.crafting.RecipeSerializer")),
				new Game.RegistryStage(CreateRegistries.DISPLAY_SOURCE, CreateBuiltInRegistries.DISPLAY_SOURCE, () -> {}));
	}

	static void clientSetup() {
		PonderIndex.registerAll();
	}

	private static void init(String className) {
		try {
			Class.forName(className, true, StandInContent.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("Missing stand-in " + className, e);
		}
	}
}
