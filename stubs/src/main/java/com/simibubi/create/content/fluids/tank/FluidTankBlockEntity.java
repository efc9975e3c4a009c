// Stand-in for Create's com.simibubi.create.content.fluids.tank.FluidTankBlockEntity: one part of a tank multiblock. Connected tank
// parts of one type form square blocks (width 1-3, lowest corner first, height up to 32) led by a controller (the lowest corner)
// that holds the fluid: capacity width*width*height*8000 mB. Forming runs on the first tick (or on placement), re-forming
// keeps the fluid; getFluidCapability()/the capability give handlerForCapability().
package com.simibubi.create.content.fluids.tank;

import com.simibubi.create.AllBlockEntityTypes;
import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

/**
 * Holds no boiler state, unlike Create's tank, whose controller keeps a BoilerData and shows
 * boiler heat in the goggle tooltip.
 */
public class FluidTankBlockEntity extends SmartBlockEntity implements IHaveGoggleInformation {
	private static final int MAX_SIZE = 3;
	/**
	 * Fixed at 32 here, while Create reads the tank height limit from its server config.
	 */
	private static final int MAX_HEIGHT = 32;

	protected FluidTank tankInventory;
	protected IFluidHandler fluidCapability;
	protected boolean updateCapability;
	protected boolean updateConnectivity;
	protected boolean window = true;
	protected BlockPos controller;
	protected int width = 1;
	protected int height = 1;

	public FluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		super(type, pos, state);
		tankInventory = new FluidTank(getCapacityMultiplier()) {
			@Override
			protected void onContentsChanged() {
				setChanged();
			}
		};
		updateConnectivity = true;
	}

	/**
	 * Fixed at 8000 mB per block, while Create derives it from a server config value given in
	 * buckets.
	 */
	public static int getCapacityMultiplier() {
		return 8000;
	}

	public static void registerCapabilities(RegisterCapabilitiesEvent event) {
		for (BlockEntityType<? extends FluidTankBlockEntity> type : List.of(
			AllBlockEntityTypes.FLUID_TANK.get(), AllBlockEntityTypes.CREATIVE_FLUID_TANK.get()))
			event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, type, (be, side) -> be.getFluidCapability());
	}

	public IFluidHandler getFluidCapability() {
		if (fluidCapability == null || updateCapability) {
			updateCapability = false;
			fluidCapability = handlerForCapability();
		}
		return fluidCapability;
	}

	@Override
	public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
	}

	@Override
	public void tick() {
		super.tick();
		if (level != null && !level.isClientSide && updateConnectivity)
			updateConnectivity();
		if (updateCapability) {
			updateCapability = false;
			refreshCapability();
		}
	}

	protected void refreshCapability() {
		fluidCapability = handlerForCapability();
		invalidateCapabilities();
	}

	protected IFluidHandler handlerForCapability() {
		if (isController()) return tankInventory;
		FluidTankBlockEntity controllerBE = getControllerBE();
		return controllerBE != null ? controllerBE.handlerForCapability() : new FluidTank(0);
	}

	public boolean isController() {
		return controller == null || worldPosition.equals(controller);
	}

	public BlockPos getController() {
		return isController() ? worldPosition : controller;
	}

	public FluidTankBlockEntity getControllerBE() {
		if (isController()) return this;
		if (level == null) return null;
		return level.getBlockEntity(controller) instanceof FluidTankBlockEntity tank ? tank : null;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getTotalTankSize() {
		return width * width * height;
	}

	public FluidTank getTankInventory() {
		return tankInventory;
	}

	/**
	 * Only stores the flag, while Create's tank also rewrites the window shape in the block state
	 * of every part.
	 */
	public void setWindows(boolean window) {
		this.window = window;
		setChanged();
	}

	public void toggleWindows() {
		FluidTankBlockEntity controllerBE = getControllerBE();
		if (controllerBE == null) return;
		controllerBE.setWindows(!controllerBE.window);
	}

	public void sendDataImmediately() {
		sendData();
	}

	/**
	 * Rebuilds the whole connected group from scratch, while Create returns early for
	 * non-controllers and grows a multiblock outward from this tank through its connectivity
	 * handler.
	 */
	public void updateConnectivity() {
		updateConnectivity = false;
		if (level == null || level.isClientSide || isRemoved()) return;
		List<FluidTankBlockEntity> group = connectedParts(null);
		List<FluidStack> fluids = new ArrayList<>();
		for (FluidTankBlockEntity part : group) {
			if (part.isController() && !part.tankInventory.isEmpty()) fluids.add(part.tankInventory.getFluid().copy());
			part.tankInventory.setFluid(FluidStack.EMPTY);
			part.controller = null;
			part.width = part.height = 1;
			part.updateConnectivity = false;
		}
		Map<BlockPos, FluidTankBlockEntity> free = new HashMap<>();
		group.forEach(part -> free.put(part.worldPosition, part));
		group.sort(Comparator.<FluidTankBlockEntity>comparingInt(p -> p.worldPosition.getY())
			.thenComparingInt(p -> p.worldPosition.getX()).thenComparingInt(p -> p.worldPosition.getZ()));
		List<FluidTankBlockEntity> controllers = new ArrayList<>();
		for (FluidTankBlockEntity part : group) {
			if (!free.containsKey(part.worldPosition)) continue;
			BlockPos origin = part.worldPosition;
			int w = MAX_SIZE;
			while (w > 1 && !layerFree(free, origin, w)) w--;
			int h = 1;
			while (h < MAX_HEIGHT && layerFree(free, origin.above(h), w)) h++;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					for (int z = 0; z < w; z++) {
						FluidTankBlockEntity member = free.remove(origin.offset(x, y, z));
						member.controller = origin;
						member.updateCapability = true;
						member.invalidateCapabilities();
						member.setChanged();
					}
			part.width = w;
			part.height = h;
			part.tankInventory.setCapacity(part.getTotalTankSize() * getCapacityMultiplier());
			controllers.add(part);
		}
		for (FluidStack fluid : fluids)
			for (FluidTankBlockEntity tank : controllers) {
				if (fluid.isEmpty()) break;
				fluid.shrink(tank.tankInventory.fill(fluid.copy(), IFluidHandler.FluidAction.EXECUTE));
			}
	}

	public void splitMulti() {
		if (level == null || level.isClientSide) return;
		FluidTankBlockEntity controllerBE = getControllerBE();
		FluidStack fluid = controllerBE == null ? FluidStack.EMPTY : controllerBE.tankInventory.getFluid().copy();
		List<FluidTankBlockEntity> others = connectedParts(worldPosition);
		for (FluidTankBlockEntity part : others) {
			part.tankInventory.setFluid(FluidStack.EMPTY);
			part.controller = null;
			part.width = part.height = 1;
			part.updateConnectivity = true;
			part.updateCapability = true;
		}
		if (!others.isEmpty() && !fluid.isEmpty()) {
			FluidTank holder = others.getFirst().tankInventory;
			holder.setCapacity(Math.max(holder.getCapacity(), fluid.getAmount()));
			holder.setFluid(fluid);
		}
		tankInventory.setFluid(FluidStack.EMPTY);
		controller = null;
	}

	private static boolean layerFree(Map<BlockPos, FluidTankBlockEntity> free, BlockPos corner, int w) {
		for (int x = 0; x < w; x++)
			for (int z = 0; z < w; z++)
				if (!free.containsKey(corner.offset(x, 0, z))) return false;
		return true;
	}

	private List<FluidTankBlockEntity> connectedParts(BlockPos excluded) {
		List<FluidTankBlockEntity> parts = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();
		Deque<BlockPos> frontier = new ArrayDeque<>();
		seen.add(worldPosition);
		if (excluded != null) {
			seen.add(excluded);
			for (Direction d : Direction.values()) if (seen.add(worldPosition.relative(d))) frontier.add(worldPosition.relative(d));
		} else {
			frontier.add(worldPosition);
		}
		while (!frontier.isEmpty()) {
			BlockPos pos = frontier.poll();
			if (!(level.getBlockEntity(pos) instanceof FluidTankBlockEntity part) || part.getType() != getType()
				|| part.isRemoved()) continue;
			parts.add(part);
			for (Direction d : Direction.values()) if (seen.add(pos.relative(d))) frontier.add(pos.relative(d));
		}
		return parts;
	}

	@Override
	public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
		FluidTankBlockEntity controllerBE = getControllerBE();
		if (controllerBE == null) return false;
		FluidTank tank = controllerBE.tankInventory;
		tooltip.add(Component.literal("    ").append(Component.translatable("create.gui.goggles.fluid_container")));
		if (tank.isEmpty()) {
			tooltip.add(Component.literal("     ").append(Component.translatable("create.gui.goggles.fluid_container.capacity"))
				.append(Component.literal(tank.getCapacity() + "mB").withStyle(ChatFormatting.GOLD)));
			return true;
		}
		tooltip.add(Component.literal("     ").append(tank.getFluid().getHoverName()).withStyle(ChatFormatting.GRAY));
		tooltip.add(Component.literal("     " + tank.getFluidAmount() + "mB / " + tank.getCapacity() + "mB")
			.withStyle(ChatFormatting.GOLD));
		return true;
	}

	@Override
	protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		if (updateConnectivity) tag.putBoolean("Uninitialized", true);
		if (isController()) {
			tag.putBoolean("Window", window);
			tag.putInt("Size", width);
			tag.putInt("Height", height);
			tag.put("TankContent", tankInventory.writeToNBT(registries, new CompoundTag()));
		} else {
			tag.put("Controller", writePos(controller));
		}
		super.write(tag, registries, clientPacket);
	}

	public static CompoundTag writePos(BlockPos pos) {
		CompoundTag tag = new CompoundTag();
		tag.putInt("X", pos.getX());
		tag.putInt("Y", pos.getY());
		tag.putInt("Z", pos.getZ());
		return tag;
	}

	public static BlockPos readPos(CompoundTag tag) {
		return new BlockPos(tag.getInt("X"), tag.getInt("Y"), tag.getInt("Z"));
	}

	@Override
	protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
		super.read(tag, registries, clientPacket);
		updateConnectivity = tag.contains("Uninitialized");
		controller = tag.contains("Controller") ? readPos(tag.getCompound("Controller")) : null;
		if (isController()) {
			window = !tag.contains("Window") || tag.getBoolean("Window");
			width = Math.max(1, tag.getInt("Size"));
			height = Math.max(1, tag.getInt("Height"));
			tankInventory.setCapacity(getTotalTankSize() * getCapacityMultiplier());
			tankInventory.readFromNBT(registries, tag.getCompound("TankContent"));
		}
		updateCapability = true;
	}
}
