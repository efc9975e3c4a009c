/*
 * Turns a Create basin into a pressurized reactor and back in response to player clicks. A
 * right-click with the lid item on a basin calls assemble, which copies the basin's items and
 * fluids, swaps the block and hands the copies to the new reactor. An empty-handed click on a
 * reactor's top face, or a sneak-wrench handled by the reactor block, calls disassemble, which
 * does the reverse and returns the lid. Both directions first run fluidsFitBasin and refuse when
 * it fails, leaving the block as it was. Contents travel only as copies taken before the old block
 * entity is cleared and replaced.
 */
package com.cyvevo;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.processing.basin.BasinBlock;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.simibubi.create.foundation.item.SmartInventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

final class PressureReactorLidInteractionHandler {
    private PressureReactorLidInteractionHandler() {
    }

    static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // Off-hand events are ignored, so each click is acted on once, through the main hand.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        ItemStack held = event.getItemStack();
        BlockState clicked = event.getLevel().getBlockState(event.getPos());

        // The empty-hand case is checked first and needs the top face; clicks on other faces of a
        // reactor fall through and, with no lid held, return below without cancelling.
        if (held.isEmpty() && clicked.getBlock() instanceof PressurizedReactorBlock && event.getFace() == Direction.UP) {
            handleDisassembly(event, clicked);
            return;
        }

        // Everything past here needs the lid in hand and a basin as the target.
        if (!held.is(ChemistryContent.PRESSURE_REACTOR_LID.get()) || !(clicked.getBlock() instanceof BasinBlock)) {
            return;
        }

        // Block changes and messages happen only on the server, but the client still cancels below
        // so that neither side runs the normal block or item use.
        if (!event.getLevel().isClientSide()) {
            BlockEntity be = event.getLevel().getBlockEntity(event.getPos());
            // The failed message covers both a missing basin block entity and assemble returning
            // false, for example when the fluids do not fit.
            if (be instanceof BasinBlockEntity basin && assemble(event, basin, held)) {
                event.getEntity().displayClientMessage(Component.translatable("message.northstar_chemistry.pressure_reactor_lid.installed"), true);
            } else {
                event.getEntity().displayClientMessage(Component.translatable("message.northstar_chemistry.pressure_reactor_lid.failed"), true);
            }
        }
        // The event is cancelled with SUCCESS even when assembly failed, so the lid click never
        // reaches the basin's own use handling.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    private static void handleDisassembly(PlayerInteractEvent.RightClickBlock event, BlockState reactorState) {
        // The server runs disassemble and tells the player whether the lid came off; either way
        // the click is consumed, as on the install path.
        if (!event.getLevel().isClientSide()) {
            boolean removed = disassemble(event.getLevel(), event.getPos(), event.getEntity(), reactorState);
            event.getEntity().displayClientMessage(Component.translatable(removed
                    ? "message.northstar_chemistry.pressure_reactor_lid.removed"
                    : "message.northstar_chemistry.pressure_reactor_lid.cannot_remove"), true);
        }
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /**
     * Returns false without changing anything when the position holds no ProcessMachineBlockEntity
     * or the stored fluids would not fit a basin. Callers use the result to choose between the
     * removed and cannot_remove messages.
     */
    static boolean disassemble(Level level, BlockPos pos, Player player, BlockState reactorState) {
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof ProcessMachineBlockEntity reactor)) {
            return false;
        }

        // All state is copied out first, because the reactor block entity is gone once the block
        // is replaced.
        List<ItemStack> items = reactor.copyStoredItems();
        List<FluidStack> fluids = reactor.copyStoredFluids();
        ItemStack recipeFilter = reactor.copyRecipeFilter();
        int pressure = reactor.storedPressurePercent();
        // The fit check must come before clearContentsForBasinConversion so that a refusal leaves
        // the reactor untouched.
        if (!fluidsFitBasin(fluids)) {
            return false;
        }

        reactor.clearContentsForBasinConversion();

        BlockState basinState = AllBlocks.BASIN.get().defaultBlockState();
        // The reactor's facing is carried over only when the basin state has a FACING property.
        if (basinState.hasProperty(BasinBlock.FACING)) {
            basinState = basinState.setValue(BasinBlock.FACING, reactorState.getValue(PressurizedReactorBlock.FACING));
        }
        // UPDATE_ALL updates neighbours and sends the change to clients.
        if (!level.setBlock(pos, basinState, Block.UPDATE_ALL)) {
            return false;
        }

        // The block entity is looked up again after setBlock because the new basin block comes
        // with a new block entity.
        BlockEntity basinBe = level.getBlockEntity(pos);
        if (!(basinBe instanceof BasinBlockEntity basin)) {
            CyveVo.LOGGER.error("Basin block entity was not created while opening reactor at {}", pos);
            return false;
        }

        transferItemsToBasin(basin, items);
        transferFluidsToBasin(basin, fluids);
        // The recipe filter is copied across only when one was set and the basin exposes a filter.
        if (!recipeFilter.isEmpty() && basin.getFilter() != null) {
            basin.getFilter().setFilter(recipeFilter);
        }
        // Called once, after items, fluids and filter are all in place.
        basin.notifyChangeOfContents();

        // Creative (instabuild) players do not get the lid back, matching assemble, which does not
        // consume it for them.
        if (!player.getAbilities().instabuild) {
            player.getInventory().placeItemBackInInventory(new ItemStack(ChemistryContent.PRESSURE_REACTOR_LID.get()));
        }
        level.playSound(null, pos, SoundEvents.IRON_TRAPDOOR_OPEN, SoundSource.BLOCKS, 0.9F, 0.8F);
        // A reactor at zero pressure opens with only the sound; any positive pressure also
        // triggers a blast.
        if (pressure > 0) {
            releasePressure(level, pos, pressure);
        }
        return true;
    }

    private static void releasePressure(Level level, BlockPos pos, int pressure) {
        // The blast centre sits 0.65 above the block centre. Strength is the pressure capped at
        // 100 and scaled to 0..1, and power rises linearly from 1.5 to 4.0 with it: pressure 40
        // gives strength 0.4 and power 2.5, while pressure 150 is capped to strength 1.0 and power
        // 4.0.
        Vec3 center = Vec3.atCenterOf(pos).add(0.0D, 0.65D, 0.0D);
        float strength = Math.min(pressure, 100) / 100.0F;
        float power = 1.5F + 2.5F * strength;
        PressureBlast.explode(level, center, power, strength, null);
    }

    /**
     * Merges stacks of the same fluid with the same components, then accepts at most two distinct
     * fluids of at most 1000 each. For example, 600 and 500 of one fluid merge to 1100 and fail,
     * while two different fluids of 800 each pass; an empty list passes. Copies are grouped so the
     * caller's stacks keep their amounts.
     */
    private static boolean fluidsFitBasin(List<FluidStack> fluids) {
        List<FluidStack> grouped = new ArrayList<>();
        for (FluidStack fluid : fluids) {
            FluidStack existing = grouped.stream()
                    .filter(candidate -> FluidStack.isSameFluidSameComponents(candidate, fluid))
                    .findFirst()
                    .orElse(null);
            if (existing == null) {
                grouped.add(fluid.copy());
            } else {
                existing.grow(fluid.getAmount());
            }
        }
        return grouped.size() <= 2 && grouped.stream().allMatch(fluid -> fluid.getAmount() <= 1000);
    }

    private static void transferItemsToBasin(BasinBlockEntity basin, List<ItemStack> items) {
        SmartInventory inventory = basin.getInputInventory();
        for (ItemStack item : items) {
            ItemStack remaining = item.copy();
            // Each stack is offered to the input slots in order; every insert returns what that
            // slot could not take, and that remainder goes on to the next slot.
            for (int slot = 0; slot < inventory.getSlots() && !remaining.isEmpty(); slot++) {
                remaining = inventory.insertItem(slot, remaining, false);
            }
            // What the slots cannot take is dropped on top of the block, so nothing is deleted.
            if (!remaining.isEmpty()) {
                BlockPos pos = basin.getBlockPos();
                Containers.dropItemStack(basin.getLevel(), pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, remaining);
            }
        }
    }

    private static void transferFluidsToBasin(BasinBlockEntity basin, List<FluidStack> fluids) {
        IFluidHandler handler = basin.inputTank.getCapability();
        for (FluidStack fluid : fluids) {
            int remaining = fluid.getAmount();
            // Filling repeats with the amount still left because one fill call may accept only
            // part of it; a fill that accepts nothing ends the loop for that fluid.
            while (remaining > 0) {
                int filled = handler.fill(fluid.copyWithAmount(remaining), IFluidHandler.FluidAction.EXECUTE);
                if (filled == 0) {
                    break;
                }
                remaining -= filled;
            }
        }
    }

    /**
     * Returns false before touching the basin when its fluids fail fluidsFitBasin. On success the
     * reactor faces the player, receives the copied contents, and one lid is consumed outside
     * creative mode.
     */
    private static boolean assemble(PlayerInteractEvent.RightClickBlock event, BasinBlockEntity basin, ItemStack held) {
        List<ItemStack> items = collectItems(basin);
        List<FluidStack> fluids = collectFluids(basin);
        if (!fluidsFitBasin(fluids)) {
            return false;
        }

        BlockPos pos = event.getPos();
        // The basin is emptied before it is replaced; from here on its contents exist only in the
        // copies collected above.
        basin.clearContent();
        // FACING is the opposite of the player's horizontal direction, so the front faces the
        // player, as in getStateForPlacement.
        BlockState reactorState = ChemistryContent.PRESSURIZED_REACTOR.get().defaultBlockState()
                .setValue(PressurizedReactorBlock.FACING, event.getEntity().getDirection().getOpposite());

        if (!event.getLevel().setBlock(pos, reactorState, Block.UPDATE_ALL)) {
            return false;
        }

        BlockEntity reactorBe = event.getLevel().getBlockEntity(pos);
        if (reactorBe instanceof ProcessMachineBlockEntity reactor) {
            // importBasinContents returns the items the reactor could not take, and these are
            // dropped on top of the block.
            for (ItemStack overflow : reactor.importBasinContents(items, fluids)) {
                Containers.dropItemStack(event.getLevel(), pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, overflow);
            }

            if (!event.getEntity().getAbilities().instabuild) {
                held.shrink(1);
            }
            event.getLevel().playSound(null, pos, SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.BLOCKS, 0.9F, 0.75F);
            return true;
        }

        CyveVo.LOGGER.error("Pressure reactor block entity was not created at {}", pos);
        return false;
    }

    /**
     * Input and output inventories are both gathered, so anything already in the basin's output
     * also moves into the reactor.
     */
    private static List<ItemStack> collectItems(BasinBlockEntity basin) {
        List<ItemStack> items = new ArrayList<>();
        copyInventory(basin.getInputInventory(), items);
        copyInventory(basin.getOutputInventory(), items);
        return items;
    }

    private static void copyInventory(SmartInventory inventory, List<ItemStack> items) {
        // Only non-empty slots are copied, so the list holds no empty placeholders.
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (!stack.isEmpty()) {
                items.add(stack.copy());
            }
        }
    }

    /**
     * Gathers copies of the non-empty fluids from every tank behaviour the basin reports and from
     * every tank of each behaviour's handler.
     */
    private static List<FluidStack> collectFluids(BasinBlockEntity basin) {
        List<FluidStack> fluids = new ArrayList<>();
        for (SmartFluidTankBehaviour tank : basin.getTanks()) {
            IFluidHandler handler = tank.getCapability();
            for (int index = 0; index < handler.getTanks(); index++) {
                FluidStack fluid = handler.getFluidInTank(index);
                if (!fluid.isEmpty()) {
                    fluids.add(fluid.copy());
                }
            }
        }
        return fluids;
    }
}
