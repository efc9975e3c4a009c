/*
 * Adds distillation behaviour to Create's multiblock fluid tank by mixing extra state and
 * interface methods into FluidTankBlockEntity. Every extension method except accept and mark first
 * forwards to the tank's controller, so the controller's DistillationTankData holds the working
 * head. Other parts keep only a saved member flag, which lets a part that later becomes controller
 * install a head itself during the server tick. Hooks on tick, read, write, goggle tooltip, window
 * toggling and capability lookup tick and persist the data, show it, keep the tank opaque and swap
 * in the distillation fluid handler.
 */
package com.cyvevo.mixin;

import com.cyvevo.DistillationTankData;
import com.cyvevo.DistillationTankExtension;
import com.cyvevo.CyveVo;
import com.simibubi.create.content.fluids.tank.FluidTankBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = FluidTankBlockEntity.class, remap = false)
abstract class FluidTankBlockEntityMixin implements DistillationTankExtension {
	@Unique
	private static final String cyveVo$MEMBER_KEY = "CyveVoDistillationMember";

	@Shadow
	protected boolean updateCapability;

	@Unique
	private final DistillationTankData cyveVo$distillation = new DistillationTankData();

	@Unique
	private boolean cyveVo$appearanceApplied;

	@Unique
	private boolean cyveVo$distillationMember;

	@Override
	public boolean cyveVo$installDistillationHead() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		// A non-controller delegates to its controller so the whole multiblock shares one head;
		// with no controller, or one lacking the extension, it falls through to this part's own
		// data.
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$installDistillationHead();
		}

		// On a successful install the tank goes opaque, its capability is refreshed, clients are
		// synced and every part in the multiblock is flagged as a member.
		boolean installed = this.cyveVo$distillation.install();
		if (installed) {
			this.cyveVo$distillationMember = true;
			self.setWindows(false);
			this.cyveVo$appearanceApplied = true;
			this.updateCapability = true;
			self.invalidateCapabilities();
			self.setChanged();
			self.sendDataImmediately();
			cyveVo$markConnectedMembers(self);
		}
		return installed;
	}

	@Override
	public boolean cyveVo$hasDistillationHead() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$hasDistillationHead();
		}

		return this.cyveVo$distillation.isInstalled();
	}

	@Override
	public float cyveVo$getDistillationProgress() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$getDistillationProgress();
		}

		return this.cyveVo$distillation.progressFraction();
	}

	@Override
	public float cyveVo$getDistillationHeatProgress() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$getDistillationHeatProgress();
		}

		return this.cyveVo$distillation.heatProgress(self);
	}

	@Override
	public Component cyveVo$getDistillationProcessingRate() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$getDistillationProcessingRate();
		}

		return this.cyveVo$distillation.processingRateComponent();
	}

	@Override
	public boolean cyveVo$addDistillationTooltip(List<Component> tooltip) {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$addDistillationTooltip(tooltip);
		}

		// False leaves the base goggle tooltip in place; true makes the injection below cancel it.
		if (!this.cyveVo$distillation.isInstalled())
			return false;

		this.cyveVo$distillation.addTooltip(tooltip, self);
		return true;
	}

	@Override
	public List<MutableComponent> cyveVo$getDistillationDisplayText() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$getDistillationDisplayText();
		}

		if (!this.cyveVo$distillation.isInstalled())
			return List.of();

		return this.cyveVo$distillation.displayText(self);
	}

	@Override
	public IFluidHandler cyveVo$getDistillationFluidHandler() {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null && controller != self) {
			if (controller instanceof DistillationTankExtension extension)
				return extension.cyveVo$getDistillationFluidHandler();
		}

		// Null tells the capability hook to keep the base handler.
		return this.cyveVo$distillation.isInstalled()
			? this.cyveVo$distillation.fluidHandler(self)
			: null;
	}

	@Override
	public void cyveVo$acceptDistillationData(DistillationTankData source) {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		this.cyveVo$distillation.absorbFrom(source);
		if (!this.cyveVo$distillation.isInstalled())
			return;

		this.cyveVo$distillationMember = true;
		self.setWindows(false);
		this.cyveVo$appearanceApplied = true;
		this.updateCapability = true;
		self.invalidateCapabilities();
		self.setChanged();
		self.sendDataImmediately();
	}

	@Override
	public void cyveVo$markDistillationMember() {
		// The capability refresh happens on every call, but setChanged only on the first marking.
		this.updateCapability = true;
		if (this.cyveVo$distillationMember)
			return;

		this.cyveVo$distillationMember = true;
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		self.setChanged();
	}

	@Unique
	private static void cyveVo$markConnectedMembers(FluidTankBlockEntity tank) {
		if (tank.getLevel() == null || tank.getLevel().isClientSide())
			return;

		FluidTankBlockEntity controller = tank.getControllerBE();
		// A missing controller means the tank is treated as its own controller.
		if (controller == null)
			controller = tank;

		BlockPos base = controller.getController();
		for (int y = 0; y < controller.getHeight(); y++)
			for (int x = 0; x < controller.getWidth(); x++)
				for (int z = 0; z < controller.getWidth(); z++) {
					BlockEntity part = controller.getLevel().getBlockEntity(base.offset(x, y, z));
					if (part instanceof DistillationTankExtension extension)
						extension.cyveVo$markDistillationMember();
				}
	}

	@Inject(method = "tick", at = @At("TAIL"))
	private void cyveVo$tickDistillation(CallbackInfo ci) {
		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		if (self.getLevel() == null || self.getLevel().isClientSide())
			return;

		// A member that is now controller but holds no data, such as a former non-controller part,
		// installs a fresh head and re-marks the structure.
		if (this.cyveVo$distillationMember && self.isController()
			&& !this.cyveVo$distillation.isInstalled()) {
			this.cyveVo$distillation.install();
			self.setWindows(false);
			this.cyveVo$appearanceApplied = true;
			cyveVo$markConnectedMembers(self);
			this.updateCapability = true;
			self.invalidateCapabilities();
			self.setChanged();
			self.sendDataImmediately();
		}

		// Installed data on a non-controller is pushed into the controller and the method returns
		// before ticking, so only the controller's head advances; the flag reset makes the look
		// reapply if this part becomes controller.
		if (this.cyveVo$distillation.isInstalled() && !self.isController()) {
			FluidTankBlockEntity controller = self.getControllerBE();
			if (controller instanceof DistillationTankExtension extension) {
				extension.cyveVo$acceptDistillationData(this.cyveVo$distillation);
				this.updateCapability = true;
				this.cyveVo$appearanceApplied = false;
				self.invalidateCapabilities();
				self.setChanged();
				self.sendDataImmediately();
				return;
			}
		}

		// Runs once after a load or handover, because both clear appearanceApplied.
		if (this.cyveVo$distillation.isInstalled() && !this.cyveVo$appearanceApplied) {
			self.setWindows(false);
			this.cyveVo$appearanceApplied = true;
			cyveVo$markConnectedMembers(self);
		}

		this.cyveVo$distillation.tick(self);
	}

	@Inject(method = "read", at = @At("RETURN"))
	private void cyveVo$readDistillation(CompoundTag tag, HolderLookup.Provider registries,
		boolean clientPacket, CallbackInfo ci) {
		// A client packet without the member key leaves the flag unchanged; a full load without it
		// clears the flag.
		this.cyveVo$distillation.read(tag, registries, clientPacket);
		if (tag.contains(cyveVo$MEMBER_KEY))
			this.cyveVo$distillationMember = tag.getBoolean(cyveVo$MEMBER_KEY);
		else if (!clientPacket)
			this.cyveVo$distillationMember = false;

		// Forces the next server tick to reapply the opaque look and re-mark members.
		this.cyveVo$appearanceApplied = false;
		if (this.cyveVo$distillation.isInstalled())
			this.updateCapability = true;

		if (!clientPacket && (this.cyveVo$distillationMember
			|| this.cyveVo$distillation.isInstalled())) {
			FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
			CyveVo.LOGGER.debug(
				"Loaded distillation tank part at {}: member={}, installed={}, controller={}", self.getBlockPos(),
				this.cyveVo$distillationMember, this.cyveVo$distillation.isInstalled(),
				self.isController());
		}
	}

	@Inject(method = "write", at = @At("RETURN"))
	private void cyveVo$writeDistillation(CompoundTag tag, HolderLookup.Provider registries,
		boolean clientPacket, CallbackInfo ci) {
		this.cyveVo$distillation.write(tag, registries);
		// The key is only ever written as true, so its absence reads back as not a member.
		if (this.cyveVo$distillationMember || this.cyveVo$distillation.isInstalled())
			tag.putBoolean(cyveVo$MEMBER_KEY, true);
	}

	@Inject(method = "addToGoggleTooltip", at = @At("HEAD"), cancellable = true)
	private void cyveVo$addDistillationTooltip(List<Component> tooltip, boolean sneaking,
		CallbackInfoReturnable<Boolean> cir) {
		// When a head is installed its tooltip replaces Create's goggle tooltip entirely.
		if (cyveVo$addDistillationTooltip(tooltip))
			cir.setReturnValue(true);
	}

	@Inject(method = "toggleWindows", at = @At("HEAD"), cancellable = true)
	private void cyveVo$keepDistillationTankOpaque(CallbackInfo ci) {
		// For distilling tanks the toggle is cancelled and the controller is forced back to no
		// windows, so the opaque look cannot be undone.
		if (!cyveVo$hasDistillationHead())
			return;

		FluidTankBlockEntity self = (FluidTankBlockEntity) (Object) this;
		FluidTankBlockEntity controller = self.getControllerBE();
		if (controller != null)
			controller.setWindows(false);
		ci.cancel();
	}

	@Inject(method = "handlerForCapability", at = @At("RETURN"), cancellable = true)
	private void cyveVo$useMultiFluidHandler(CallbackInfoReturnable<IFluidHandler> cir) {
		// Resolved through the controller; replaces the base handler only when a head is
		// installed.
		IFluidHandler handler = cyveVo$getDistillationFluidHandler();
		if (handler != null)
			cir.setReturnValue(handler);
	}
}
