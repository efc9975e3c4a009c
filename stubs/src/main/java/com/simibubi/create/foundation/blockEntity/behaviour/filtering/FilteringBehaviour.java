// Stand-in for Create's com.simibubi.create.foundation.blockEntity.behaviour.filtering.FilteringBehaviour: one filter item slot that tests items and fluids.
package com.simibubi.create.foundation.blockEntity.behaviour.filtering;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.ValueBoxTransform;

import java.util.function.Consumer;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;

public class FilteringBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<FilteringBehaviour> TYPE = new BehaviourType<>("Filter");

	private ItemStack filter = ItemStack.EMPTY;
	private Consumer<ItemStack> callback = stack -> {
	};
	private boolean forRecipes;

	/**
	 * The slot argument is ignored, whereas Create keeps it to place and draw the filter box.
	 */
	public FilteringBehaviour(SmartBlockEntity be, ValueBoxTransform slot) {
		super(be);
	}

	public FilteringBehaviour withCallback(Consumer<ItemStack> filterCallback) {
		this.callback = filterCallback;
		return this;
	}

	public FilteringBehaviour forRecipes() {
		this.forRecipes = true;
		return this;
	}

	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}

	public ItemStack getFilter() {
		return filter;
	}

	public boolean setFilter(ItemStack stack) {
		filter = stack.copyWithCount(1);
		callback.accept(filter);
		blockEntity.setChanged();
		blockEntity.sendData();
		return true;
	}

	public boolean test(ItemStack stack) {
		return filter.isEmpty() || ItemStack.isSameItem(filter, stack);
	}

	public boolean test(FluidStack stack) {
		return filter.isEmpty()
			|| filter.getItem() instanceof BucketItem bucket && bucket.content == stack.getFluid();
	}

	@Override
	public void write(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		if (!filter.isEmpty())
			nbt.put("Filter", filter.save(registries));
	}

	@Override
	public void read(CompoundTag nbt, HolderLookup.Provider registries, boolean clientPacket) {
		filter = ItemStack.parseOptional(registries, nbt.getCompound("Filter"));
	}
}
