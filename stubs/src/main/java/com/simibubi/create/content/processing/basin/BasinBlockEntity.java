// Stand-in for Create's com.simibubi.create.content.processing.basin.BasinBlockEntity: input/output item inventories (9 slots each)
// and input/output fluid tanks (2 x 1000 mB each), a recipe filter, saved as InputItems/OutputItems and InputTanks/OutputTanks.
package com.simibubi.create.content.processing.basin;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;
import com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour;
import com.simibubi.create.foundation.item.SmartInventory;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class BasinBlockEntity extends SmartBlockEntity {
	public SmartInventory inputInventory;
	public SmartInventory outputInventory;
	public SmartFluidTankBehaviour inputTank;
	protected SmartFluidTankBehaviour outputTank;
	protected FilteringBehaviour filtering;
	protected boolean contentsChanged;
	private IFluidHandler fluidCapability;

	public BasinBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		inputInventory = new SmartInventory(9, this);
		outputInventory = new SmartInventory(9, this).forbidInsertion();
		fluidCapability = new CombinedFluidHandler();
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
		filtering = new FilteringBehaviour(this, new ValueBoxTransform.Sided() {
			@Override
			protected Vec3 getSouthLocation() {
				return new Vec3(0.5, 0.8125, 0.9375);
			}
		}).forRecipes();
		inputTank = new SmartFluidTankBehaviour(SmartFluidTankBehaviour.INPUT, this, 2, 1000, true);
		outputTank = new SmartFluidTankBehaviour(SmartFluidTankBehaviour.OUTPUT, this, 2, 1000, true);
		behaviours.add(filtering);
		behaviours.add(inputTank);
		behaviours.add(outputTank);
	}

	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		// Gives only the input inventory on every side, so output slots can't be extracted through
		// this capability, unlike Create, which exposes input and output combined.
		event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, AllBlockEntityTypes.BASIN.get(),
			(be, side) -> be.inputInventory);
		event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, AllBlockEntityTypes.BASIN.get(),
			(be, side) -> be.fluidCapability);
	}

	public SmartInventory getInputInventory() {
		return inputInventory;
	}

	public SmartInventory getOutputInventory() {
		return outputInventory;
	}

	public List<SmartFluidTankBehaviour> getTanks() {
		return List.of(inputTank, outputTank);
	}

	public FilteringBehaviour getFilter() {
		return filtering;
	}

	public void notifyChangeOfContents() {
		contentsChanged = true;
	}

	public void clearContent() {
		for (SmartInventory inventory : List.of(inputInventory, outputInventory))
			for (int slot = 0; slot < inventory.getSlots(); slot++)
				inventory.setStackInSlot(slot, ItemStack.EMPTY);
		for (SmartFluidTankBehaviour tanks : getTanks())
			for (FluidTank tank : tanks.getTanks())
				tank.setFluid(FluidStack.EMPTY);
		setChanged();
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.put("InputItems", inputInventory.serializeNBT(registries));
		tag.put("OutputItems", outputInventory.serializeNBT(registries));
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		inputInventory.deserializeNBT(registries, tag.getCompound("InputItems"));
		outputInventory.deserializeNBT(registries, tag.getCompound("OutputItems"));
	}

	@Override
	public void destroy() {
		super.destroy();
		if (level == null || level.isClientSide) return;
		for (SmartInventory inventory : List.of(inputInventory, outputInventory))
			for (int slot = 0; slot < inventory.getSlots(); slot++)
				if (!inventory.getStackInSlot(slot).isEmpty())
					Containers.dropItemStack(level, worldPosition.getX() + .5, worldPosition.getY() + .5,
						worldPosition.getZ() + .5, inventory.getStackInSlot(slot).copy());
	}

	private final class CombinedFluidHandler implements IFluidHandler {
		private IFluidHandler part(int tank) {
			return tank < 2 ? inputTank.getCapability() : outputTank.getCapability();
		}

		@Override
		public int getTanks() {
			return 4;
		}

		@Override
		public FluidStack getFluidInTank(int tank) {
			return part(tank).getFluidInTank(tank % 2);
		}

		@Override
		public int getTankCapacity(int tank) {
			return part(tank).getTankCapacity(tank % 2);
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			return tank < 2;
		}

		@Override
		public int fill(FluidStack resource, FluidAction action) {
			return inputTank.getCapability().fill(resource, action);
		}

		@Override
		public FluidStack drain(FluidStack resource, FluidAction action) {
			FluidStack drained = outputTank.getCapability().drain(resource, action);
			return drained.isEmpty() ? inputTank.getCapability().drain(resource, action) : drained;
		}

		@Override
		public FluidStack drain(int maxDrain, FluidAction action) {
			FluidStack drained = outputTank.getCapability().drain(maxDrain, action);
			return drained.isEmpty() ? inputTank.getCapability().drain(maxDrain, action) : drained;
		}
	}
}
