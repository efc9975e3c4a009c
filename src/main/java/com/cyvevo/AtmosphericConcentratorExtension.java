package com.cyvevo;

import net.minecraft.network.chat.Component;

/**
 * Implemented by the concentrator mixin. The cyveVo$ prefix keeps these names apart from the
 * concentrator's own members.
 */
public interface AtmosphericConcentratorExtension {
    /**
     * False where the body of the level is unknown; the concentrator then collects as before.
     */
    boolean cyveVo$isGasSelectionAvailable();

    /**
     * Moves to the next gas and returns its name for the player's message.
     */
    Component cyveVo$cycleSelectedGas();
}
