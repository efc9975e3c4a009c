// Stand-in for NeoForge's net.neoforged.neoforge.fluids.crafting.FluidIngredient: matches fluids by fluid or by fluid tag.
package net.neoforged.neoforge.fluids.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Only a fluid list or one tag can be matched here; NeoForge's FluidIngredient is abstract, with
 * several subtypes and a codec.
 */
public final class FluidIngredient implements Predicate<FluidStack> {
	private final List<Fluid> fluids;
	private final TagKey<Fluid> tag;

	private FluidIngredient(List<Fluid> fluids, TagKey<Fluid> tag) {
		this.fluids = fluids;
		this.tag = tag;
	}

	public static FluidIngredient of(Fluid... fluids) { return new FluidIngredient(List.of(fluids), null); }

	public static FluidIngredient tag(TagKey<Fluid> tag) { return new FluidIngredient(List.of(), tag); }

	@Override
	public boolean test(FluidStack stack) {
		if (stack.isEmpty()) return false;
		return tag != null ? stack.is(tag) : fluids.contains(stack.getFluid());
	}

	public FluidStack[] getStacks() {
		List<FluidStack> stacks = new ArrayList<>();
		if (tag == null) {
			for (Fluid fluid : fluids) stacks.add(new FluidStack(fluid, 1000));
		} else {
			for (Fluid fluid : BuiltInRegistries.FLUID) {
				if (fluid.is(tag) && fluid.isSource(fluid.defaultFluidState())) stacks.add(new FluidStack(fluid, 1000));
			}
		}
		return stacks.toArray(FluidStack[]::new);
	}

	@Override
	public String toString() { return tag != null ? "#" + tag.location() : fluids.toString(); }
}
