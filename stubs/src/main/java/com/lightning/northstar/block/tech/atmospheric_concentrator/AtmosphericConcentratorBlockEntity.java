// Stand-in for Northstar's com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlockEntity:
// a kinetic block entity that, while turning, collects its dimension's atmosphere (from the planet registry) into
// its tank at getCollectionSpeed() mB per tick; tick and addToGoggleTooltip both call Atmosphere.asFluidStack(int).
package com.lightning.northstar.block.tech.atmospheric_concentrator;

import java.util.List;

import com.lightning.northstar.content.NorthstarRegistries;
import com.lightning.northstar.planet.data.Atmosphere;
import com.lightning.northstar.planet.data.PlanetDimension;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class AtmosphericConcentratorBlockEntity extends KineticBlockEntity {
	public static final int CAPACITY = 8000;

	protected final FluidTank tank = new FluidTank(CAPACITY);
	private float progress;

	public AtmosphericConcentratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
	}

	public FluidTank getTank() {
		return tank;
	}

	public Atmosphere getAtmosphere() {
		Level level = getLevel();
		if (level == null) {
			return null;
		}
		return level.registryAccess().registryOrThrow(NorthstarRegistries.PLANET_DIMENSION).stream()
				.filter(planet -> planet.dimensionId().equals(level.dimension()))
				.map(PlanetDimension::atmosphere)
				.findFirst().orElse(null);
	}

	public float getCollectionSpeed() {
		Atmosphere atmosphere = getAtmosphere();
		if (atmosphere == null || getSpeed() == 0) {
			return 0;
		}
		return atmosphere.collectionRate() * Math.abs(getSpeed()) / 32F;
	}

	@Override
	public void tick() {
		super.tick();
		Level level = getLevel();
		Atmosphere atmosphere = getAtmosphere();
		if (level == null || level.isClientSide() || atmosphere == null) {
			return;
		}
		progress += getCollectionSpeed();
		int amount = (int) progress;
		if (amount <= 0) {
			return;
		}
		progress -= amount;
		FluidStack collected = atmosphere.asFluidStack(amount);
		if (tank.fill(collected, IFluidHandler.FluidAction.EXECUTE) > 0) {
			setChanged();
			sendData();
		}
	}

	@Override
	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		tooltip.add(Component.literal("    ").append(Component.translatable("northstar.gui.goggles.atmospheric_concentrator")));
		Atmosphere atmosphere = getAtmosphere();
		if (atmosphere == null) {
			tooltip.add(Component.literal("     ").append(Component.translatable("northstar.gui.goggles.atmospheric_concentrator.no_atmosphere")));
			return true;
		}
		FluidStack gas = atmosphere.asFluidStack(1);
		tooltip.add(Component.literal("     ").append(Component.translatable("northstar.gui.goggles.atmospheric_concentrator.collecting",
				gas.getHoverName(), String.format("%.2f", getCollectionSpeed()))));
		tooltip.add(Component.literal("     ").append(Component.translatable("northstar.gui.goggles.atmospheric_concentrator.tank",
				tank.isEmpty() ? Component.translatable("northstar.gui.goggles.atmospheric_concentrator.empty") : tank.getFluid().getHoverName(),
				tank.getFluidAmount(), tank.getCapacity())));
		return true;
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.write(tag, registries, clientPacket);
		tag.put("Tank", tank.writeToNBT(registries, new CompoundTag()));
		tag.putFloat("Progress", progress);
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		tank.readFromNBT(registries, tag.getCompound("Tank"));
		progress = tag.getFloat("Progress");
	}
}
