/*
 * Loads the mod and checks what it registers under the northstar_chemistry namespace: blocks,
 * items, fluids and a fluid type, the block entity type, entities, recipe types and a serializer,
 * and a Create display source. It then checks the creative tab's contents, stress impacts and
 * dispenser behaviours. It also checks that a placed reactor exposes fluid and item handlers and
 * that a fluid tank two blocks above it gets the distillation extension's block entity.
 */
package com.cyvevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.api.stress.BlockStressValues;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.ProjectileDispenseBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.DispenserBlock;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.Launcher;

/** Job 1: the mod loads in the stand-in host and registers everything it offers. */
class StartTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("northstar_chemistry", path);
    }

    @Test
    void modLoadsWithItsContentRegisteredAndMixinsApplied() {
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("pressurized_reactor")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("nitroglycerin")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("pressure_reactor_lid")));
        assertTrue(BuiltInRegistries.FLUID.containsKey(id("flowing_ammonia")));
        assertTrue(NeoForgeRegistries.FLUID_TYPES.containsKey(id("ammonia")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("process_machine")));
        for (String entity : List.of("pressure_bottle", "dynamite", "primed_dyn"))
            assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id(entity)), entity);
        for (String type : List.of("pressurized_reacting", "fractionating", "centrifuging"))
            assertTrue(BuiltInRegistries.RECIPE_TYPE.containsKey(id(type)), type);
        assertTrue(BuiltInRegistries.RECIPE_SERIALIZER.containsKey(id("dyn_crafting")));
        assertTrue(CreateBuiltInRegistries.DISPLAY_SOURCE.containsKey(id("distillation_tower")));

        // The tab holds exactly 46 stacks, among them a dyn item at charge 15 and three pressure
        // bottles with charges 1, 2 and 3 in that order.
        List<ItemStack> tab = List.copyOf(ChemistryContent.MAIN_TAB.get().getDisplayItems());
        assertEquals(46, tab.size());
        assertTrue(tab.stream().anyMatch(stack -> stack.is(ChemistryContent.DYN_ITEM.get())
                && DynBlockItem.chargeOf(stack) == 15));
        assertEquals(List.of(1, 2, 3), tab.stream().filter(stack -> stack.is(ChemistryContent.PRESSURE_BOTTLE.get()))
                .map(PressureBottleItem::charge).toList());

        // Both machines must put a positive stress load on a kinetic network.
        assertTrue(BlockStressValues.getImpact(ChemistryContent.PRESSURIZED_REACTOR.get()) > 0);
        assertTrue(BlockStressValues.getImpact(ChemistryContent.FRACTIONATING_COLUMN.get()) > 0);
        // Dyn and fertilizer items get their own dispense behaviours, while the three dynamite
        // sizes and the pressure bottle are fired as projectiles.
        assertInstanceOf(DynDispenseBehavior.class, DispenserBlock.DISPENSER_REGISTRY.get(ChemistryContent.DYN_ITEM.get()));
        assertInstanceOf(AgriculturalFertilizerDispenseBehavior.class,
                DispenserBlock.DISPENSER_REGISTRY.get(ChemistryContent.AGRICULTURAL_FERTILIZER.get()));
        for (ItemLike item : List.of(ChemistryContent.SHORT_DYNAMITE, ChemistryContent.DYNAMITE,
                ChemistryContent.LONG_DYNAMITE, ChemistryContent.PRESSURE_BOTTLE))
            assertInstanceOf(ProjectileDispenseBehavior.class, DispenserBlock.DISPENSER_REGISTRY.get(item.asItem()));

        var level = Launcher.newLevel();
        BlockPos reactor = new BlockPos(0, 1, 0);
        level.setBlockAndUpdate(reactor, ChemistryContent.PRESSURIZED_REACTOR.get().defaultBlockState());
        // A null side asks for the block's handlers without a side.
        assertNotNull(level.getCapability(Capabilities.FluidHandler.BLOCK, reactor, null));
        assertNotNull(level.getCapability(Capabilities.ItemHandler.BLOCK, reactor, null));
        // A Create fluid tank set two blocks above the reactor must get a
        // DistillationTankExtension block entity.
        level.setBlockAndUpdate(reactor.above(2), AllBlocks.FLUID_TANK.getDefaultState());
        assertInstanceOf(DistillationTankExtension.class, level.getBlockEntity(reactor.above(2)));
    }
}
