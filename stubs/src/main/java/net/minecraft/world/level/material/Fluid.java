// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid: a fluid kind; its FluidState carries amount
// and falling.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidType;

public abstract class Fluid {
	private FluidState defaultFluidState;

	public final FluidState defaultFluidState() {
		if (defaultFluidState == null) defaultFluidState = new FluidState(this, 8, false);
		return defaultFluidState;
	}

	public abstract Item getBucket();

	/**
	 * These defaults (not a source, the stored amount, air, resistance 0) stand where Minecraft's
	 * Fluid has abstract methods that each fluid must supply.
	 */
	public boolean isSource(FluidState state) {
		return false;
	}

	public int getAmount(FluidState state) {
		return state.amount;
	}

	protected BlockState createLegacyBlock(FluidState state) {
		return Blocks.AIR.defaultBlockState();
	}

	protected float getExplosionResistance() {
		return 0.0F;
	}

	protected boolean isEmpty() {
		return false;
	}

	public FluidType getFluidType() {
		throw new UnsupportedOperationException("No fluid type for " + this);
	}

	public boolean is(TagKey<Fluid> tag) {
		return builtInRegistryHolder().is(tag);
	}

	public Holder<Fluid> builtInRegistryHolder() {
		return BuiltInRegistries.FLUID.wrapAsHolder(this);
	}

	@Override
	public String toString() {
		return "Fluid{" + BuiltInRegistries.FLUID.getKey(this) + "}";
	}
}
