// Stand-in for Create's com.simibubi.create.content.contraptions.ControlledContraptionEntity: the moving contraption a bearing controls (a plain holder here, not a world entity).
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;

public class ControlledContraptionEntity {
	protected final Contraption contraption;
	protected final BlockPos controllerPos;
	protected float angle;

	public ControlledContraptionEntity(Contraption contraption, BlockPos controllerPos) {
		this.contraption = contraption;
		this.controllerPos = controllerPos;
	}

	public Contraption getContraption() {
		return contraption;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public void tick() {
		contraption.tickActors();
	}
}
