// Stand-in for Create's com.simibubi.create.foundation.blockEntity.behaviour.BehaviourType: the key of a behaviour in a SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity.behaviour;

public class BehaviourType<T extends BlockEntityBehaviour> {
	private final String name;

	public BehaviourType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
