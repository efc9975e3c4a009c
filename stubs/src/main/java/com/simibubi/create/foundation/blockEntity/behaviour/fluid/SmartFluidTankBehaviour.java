// Stand-in for Create's com.simibubi.create.foundation.blockEntity.behaviour.fluid.SmartFluidTankBehaviour: a set of fluid tanks with one handler, saved under "<name>Tanks".
package com.simibubi.create.foundation.blockEntity.behaviour.fluid;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class SmartFluidTankBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<SmartFluidTankBehaviour> INPUT = new BehaviourType<>("Input");
	public static final BehaviourType<SmartFluidTankBehaviour> OUTPUT = new BehaviourType<>("Output");

	private final BehaviourType<SmartFluidTankBehaviour> behaviourType;
	private final FluidTank[] tanks;
	private final IFluidHandler capability = new Handler();

	/**
	 * The enforceVariety flag is ignored here, whereas Create passes it to its combined tank
	 * handler, which decides with it whether one fluid may spread into further tanks.
	 */
	public SmartFluidTankBehaviour(BehaviourType<SmartFluidTankBehaviour> type, SmartBlockEntity be, int tanks,
								   int tankCapacity, boolean enforceVariety) {
		super(be);
		this.behaviourType = type;
		this.tanks = new FluidTank[tanks];
		for (int i = 0; i < tanks; i++) {
			this.tanks[i] = new FluidTank(tankCapacity) {
				@Override
				protected void onContentsChanged() {
					blockEntity.setChanged();
				}
			};
		}
	}

	@Override
	public BehaviourType<?> getType() {
		return behaviourType;
	}

	public IFluidHandler getCapability() {
		return capability;
	}

	public FluidTank[] getTanks() {
		return tanks;
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		ListTag list = new ListTag();
		for (FluidTank tank : tanks)
			list.add(tank.writeToNBT(registries, new CompoundTag()));
		nbt.put(behaviourType.getName() + "Tanks", list);
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		ListTag list = nbt.getList(behaviourType.getName() + "Tanks", Tag.TAG_COMPOUND);
		for (int i = 0; i < tanks.length && i < list.size(); i++)
			tanks[i].readFromNBT(registries, list.getCompound(i));
	}

	private final class Handler implements IFluidHandler {
		@Override
		public int getTanks() {
			return tanks.length;
		}

		@Override
		public FluidStack getFluidInTank(int tank) {
			return tanks[tank].getFluid();
		}

		@Override
		public int getTankCapacity(int tank) {
			return tanks[tank].getCapacity();
		}

		@Override
		public boolean isFluidValid(int tank, FluidStack stack) {
			return tanks[tank].isFluidValid(stack);
		}

		@Override
		public int fill(FluidStack resource, FluidAction action) {
			if (resource.isEmpty()) return 0;
			for (FluidTank tank : tanks)
				if (!tank.isEmpty() && FluidStack.isSameFluidSameComponents(tank.getFluid(), resource))
					return tank.fill(resource, action);
			for (FluidTank tank : tanks)
				if (tank.isEmpty())
					return tank.fill(resource, action);
			return 0;
		}

		@Override
		public FluidStack drain(FluidStack resource, FluidAction action) {
			for (FluidTank tank : tanks)
				if (!tank.isEmpty() && FluidStack.isSameFluidSameComponents(tank.getFluid(), resource))
					return tank.drain(resource, action);
			return FluidStack.EMPTY;
		}

		@Override
		public FluidStack drain(int maxDrain, FluidAction action) {
			for (FluidTank tank : tanks)
				if (!tank.isEmpty())
					return tank.drain(maxDrain, action);
			return FluidStack.EMPTY;
		}
	}
}
