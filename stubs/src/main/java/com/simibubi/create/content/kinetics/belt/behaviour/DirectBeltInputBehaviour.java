// Stand-in for Create's com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour: marks a block entity as accepting belt (and funnel) input.
package com.simibubi.create.content.kinetics.belt.behaviour;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

public class DirectBeltInputBehaviour extends BlockEntityBehaviour {
	public static final BehaviourType<DirectBeltInputBehaviour> TYPE = new BehaviourType<>("BeltInput");

	private boolean allowingBeltFunnels;

	public DirectBeltInputBehaviour(SmartBlockEntity be) {
		super(be);
	}

	/**
	 * Only sets the flag, which nothing here reads, and no item insertion is handled, unlike
	 * Create's behaviour.
	 */
	public DirectBeltInputBehaviour allowingBeltFunnels() {
		allowingBeltFunnels = true;
		return this;
	}

	@Override
	public BehaviourType<?> getType() {
		return TYPE;
	}
}
