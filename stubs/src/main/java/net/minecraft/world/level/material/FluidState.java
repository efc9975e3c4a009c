// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState: a fluid with amount (1..8) and falling.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState {
	private final Fluid type;
	final int amount;
	final boolean falling;

	public FluidState(Fluid type, int amount, boolean falling) {
		this.type = type;
		this.amount = amount;
		this.falling = falling;
	}

	public Fluid getType() {
		return type;
	}

	public boolean isEmpty() {
		return type.isEmpty();
	}

	public boolean isSource() {
		return type.isSource(this);
	}

	public int getAmount() {
		return type.getAmount(this);
	}

	public boolean is(Fluid fluid) {
		return type == fluid;
	}

	public boolean is(TagKey<Fluid> tag) {
		return type.is(tag);
	}

	public BlockState createLegacyBlock() {
		return type.createLegacyBlock(this);
	}

	public float getExplosionResistance() {
		return type.getExplosionResistance();
	}

	public <T extends Comparable<T>> T getValue(Property<T> property) {
		// Here LEVEL is clamped to 1..8 and answered for any fluid, sources included; in Minecraft
		// only flowing fluids have LEVEL, so asking a source throws.
		if (property == FlowingFluid.LEVEL) return property.getValueClass().cast(Math.max(1, Math.min(8, amount)));
		if (property == FlowingFluid.FALLING) return property.getValueClass().cast(falling);
		throw new IllegalArgumentException("Cannot get property " + property + " of " + this);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FluidState s && s.type == type && s.amount == amount && s.falling == falling;
	}

	@Override
	public int hashCode() {
		return type.hashCode() * 31 + amount * 2 + (falling ? 1 : 0);
	}

	@Override
	public String toString() {
		return type + "[amount=" + amount + (falling ? ",falling" : "") + "]";
	}
}
