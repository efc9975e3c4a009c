/*
 * Lets the atmospheric concentrator collect one of three gases chosen by the player, and scales
 * its collection speed for that gas on the current body. The choice is an index from 0 to 2 kept
 * in the block entity's persistent data. selection() reads and clamps it, gasForSelection maps it
 * to a fluid, and both the output and tooltip redirect and the speed hook use that mapping. When
 * body() yields null, the concentrator's own atmosphere fluid and speed are left unchanged.
 */
package com.cyvevo.mixin;

import com.lightning.northstar.block.tech.atmospheric_concentrator.AtmosphericConcentratorBlockEntity;
import com.lightning.northstar.content.NorthstarFluids;
import com.lightning.northstar.planet.data.Atmosphere;
import com.cyvevo.AtmosphericConcentratorExtension;
import com.cyvevo.AtmosphericGasCollectionRates;
import com.cyvevo.ChemistryFluids;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Adds a selectable collected gas and abundance-scaled yield to the atmospheric concentrator. */
@Mixin(value = AtmosphericConcentratorBlockEntity.class, remap = false)
abstract class AtmosphericConcentratorBlockEntityMixin implements AtmosphericConcentratorExtension {
    /**
     * Persistent-data key for the selected index; stored values outside 0 to 2 are read as 0.
     */
    @Unique
    private static final String cyveVo$SELECTED_GAS_KEY =
            "CyveVoSelectedAtmosphericGas";

    /**
     * addToGoggleTooltip calls the same conversion method, so this
     * redirect keeps the inspected fluid and the produced fluid in agreement.
     */
    @Redirect(method = {"tick", "addToGoggleTooltip"},
            at = @At(value = "INVOKE",
                    target = "Lcom/lightning/northstar/planet/data/Atmosphere;asFluidStack(I)Lnet/neoforged/neoforge/fluids/FluidStack;"))
    private FluidStack cyveVo$useSelectedGas(Atmosphere atmosphere, int amount) {
        var body = body();
        // With no level or no matching body, the original atmosphere fluid is used, so those
        // dimensions behave as without this mixin.
        if (body == null) return atmosphere.asFluidStack(amount);
        // The caller's amount is kept; only the fluid type is swapped.
        return new FluidStack(selectedGas(body), amount);
    }

    /**
     * Scales the base collection speed for the selected gas on the current body.
     */
    @Inject(method = "getCollectionSpeed", at = @At("RETURN"), cancellable = true)
    private void cyveVo$applyGasAbundance(CallbackInfoReturnable<Float> callback) {
        var body = body();
        if (body == null) return;
        // The original method's return value goes through adjustedRate together with the selection
        // index, and the result replaces it.
        callback.setReturnValue(AtmosphericGasCollectionRates.adjustedRate(
                callback.getReturnValueF(), body, selection()));
    }

    @Override
    public boolean cyveVo$isGasSelectionAvailable() {
        // Selection is offered only where a body is known, the same condition the hooks check
        // before changing anything.
        return body() != null;
    }

    @Override
    public Component cyveVo$cycleSelectedGas() {
        var self = (AtmosphericConcentratorBlockEntity) (Object) this;
        // Cycles 0 to 1 to 2 and back to 0; for example, with 2 stored, (2 + 1) % 3 gives 0.
        int next = (selection() + 1) % 3;
        self.getPersistentData().putInt(cyveVo$SELECTED_GAS_KEY, next);
        // setChanged marks the block entity for saving and sendData sends the new index to
        // clients, so the tooltip's fluid matches the server's.
        self.setChanged();
        self.sendData();
        // Returns the display name of the newly selected gas; if body() is null here, index 0
        // resolves to the non-Earth fluid.
        return new FluidStack(gasForSelection(body(), next), 1).getHoverName();
    }

    @Unique
    private Fluid selectedGas(AtmosphericGasCollectionRates.Body body) {
        return gasForSelection(body, selection());
    }

    @Unique
    private int selection() {
        var self = (AtmosphericConcentratorBlockEntity) (Object) this;
        int selected = self.getPersistentData().getInt(cyveVo$SELECTED_GAS_KEY);
        // getInt gives 0 for a missing key, so a fresh concentrator starts on index 0.
        return selected >= 0 && selected < 3 ? selected : 0;
    }

    @Unique
    private static Fluid gasForSelection(AtmosphericGasCollectionRates.Body body, int selected) {
        return switch (selected) {
            case 1 -> ChemistryFluids.CARBON_DIOXIDE.get();
            case 2 -> ChemistryFluids.NITROGEN.get();
            // Index 0 is the body's own gas: Northstar's oxygen source on Earth and its carbon
            // source on any other body.
            default -> body == AtmosphericGasCollectionRates.Body.EARTH
                    ? NorthstarFluids.OXYGEN.getSource()
                    : NorthstarFluids.CARBON.getSource();
        };
    }

    @Unique
    private AtmosphericGasCollectionRates.Body body() {
        var self = (AtmosphericConcentratorBlockEntity) (Object) this;
        // Returns null while the block entity has no level.
        return self.getLevel() == null
                ? null
                : AtmosphericGasCollectionRates.bodyForDimension(self.getLevel().dimension());
    }
}
