// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidStack: an amount (mB) of one fluid.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
	public static final FluidStack EMPTY = new FluidStack((Fluid) null, 0);

	private final Fluid fluid;
	private int amount;

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

	public FluidType getFluidType() { return getFluid().getFluidType(); }

	public int getAmount() { return isEmpty() ? 0 : amount; }

	public void grow(int amount) {
		if (this == EMPTY) throw new IllegalStateException("Can't modify the empty stack.");
		this.amount += amount;
	}

	public void shrink(int amount) { grow(-amount); }

	public boolean isEmpty() { return this == EMPTY || fluid == null || fluid == Fluids.EMPTY || amount <= 0; }

	public boolean is(TagKey<Fluid> tag) { return !isEmpty() && fluid.is(tag); }

	public FluidStack copy() { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }

	public FluidStack copyWithAmount(int amount) { return isEmpty() ? EMPTY : new FluidStack(fluid, amount); }

	public Component getHoverName() { return getFluidType().getDescription(this); }

	/**
	 * Compares only the fluid; NeoForge's version also requires equal data components.
	 */
	public static boolean isSameFluidSameComponents(FluidStack first, FluidStack second) { return first.getFluid() == second.getFluid(); }

	/**
	 * Writes only id and amount, and it writes an empty stack too; NeoForge also encodes
	 * components and throws for an empty stack.
	 */
	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		tag.putString("id", BuiltInRegistries.FLUID.getKey(getFluid()).toString());
		tag.putInt("amount", getAmount());
		return tag;
	}

	public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		if (tag == null || !tag.contains("id")) return EMPTY;
		Fluid fluid = BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id")));
		return fluid == null ? EMPTY : new FluidStack(fluid, tag.getInt("amount"));
	}

	@Override
	public String toString() {
		return isEmpty() ? "0 mB empty" : amount + " mB " + BuiltInRegistries.FLUID.getKey(fluid);
	}
}
