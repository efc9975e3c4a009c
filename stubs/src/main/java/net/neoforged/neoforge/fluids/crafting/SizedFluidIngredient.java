// Stand-in for NeoForge's net.neoforged.neoforge.fluids.crafting.SizedFluidIngredient: a fluid ingredient with an amount.
package net.neoforged.neoforge.fluids.crafting;

import java.util.function.Predicate;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class SizedFluidIngredient implements Predicate<FluidStack> {
	private final FluidIngredient ingredient;
	private final int amount;

	public SizedFluidIngredient(FluidIngredient ingredient, int amount) {
		this.ingredient = ingredient;
		this.amount = amount;
	}

	public static SizedFluidIngredient of(Fluid fluid, int amount) { return new SizedFluidIngredient(FluidIngredient.of(fluid), amount); }

	public static SizedFluidIngredient of(TagKey<Fluid> tag, int amount) { return new SizedFluidIngredient(FluidIngredient.tag(tag), amount); }

	public FluidIngredient ingredient() { return ingredient; }

	public int amount() { return amount; }

	public FluidStack[] getFluids() {
		FluidStack[] stacks = ingredient.getStacks();
		for (int i = 0; i < stacks.length; i++) stacks[i] = stacks[i].copyWithAmount(amount);
		return stacks;
	}

	@Override
	public boolean test(FluidStack stack) { return ingredient.test(stack) && stack.getAmount() >= amount; }

	@Override
	public String toString() { return amount + "x " + ingredient; }
}
