// Stand-in for Create's com.simibubi.create.AllPartialModels: extra models Create renders with.
package com.simibubi.create;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

public final class AllPartialModels {
	public static final PartialModel BOILER_GAUGE = PartialModel.of(Create.asResource("block/steam_engine/gauge"));
	public static final PartialModel BOILER_GAUGE_DIAL = PartialModel.of(Create.asResource("block/steam_engine/gauge_dial"));

	private AllPartialModels() {
	}
}
