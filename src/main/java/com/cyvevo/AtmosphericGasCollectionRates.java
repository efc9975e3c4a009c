/*
 * Maps a dimension to a celestial body and turns a base oxygen collection rate into a rate for the
 * selected gas. The rate is scaled by that gas's atmospheric fraction relative to the body's
 * primary gas. bodyForDimension picks the body, and adjustedRate multiplies the base rate by
 * multiplierForSelection.
 */
package com.cyvevo;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class AtmosphericGasCollectionRates {
    public static final float EARTH_OXYGEN_FRACTION = 0.2095F;
    public static final float EARTH_CARBON_DIOXIDE_FRACTION = 0.0004F;
    public static final float EARTH_NITROGEN_FRACTION = 0.7808F;
    public static final float MARS_CARBON_DIOXIDE_FRACTION = 0.953F;
    public static final float MARS_NITROGEN_FRACTION = 0.027F;
    public static final float VENUS_CARBON_DIOXIDE_FRACTION = 0.965F;
    public static final float VENUS_NITROGEN_FRACTION = 0.035F;

    private static final ResourceLocation MARS_DIMENSION =
            ResourceLocation.fromNamespaceAndPath("northstar", "mars");
    private static final ResourceLocation VENUS_DIMENSION =
            ResourceLocation.fromNamespaceAndPath("northstar", "venus");

    private AtmosphericGasCollectionRates() {
    }

    /**
     * Returns null for any dimension other than the overworld and the two northstar dimensions;
     * multiplierForSelection switches on the body, and a Java switch on a null enum throws
     * NullPointerException, so callers must check first.
     */
    public static Body bodyForDimension(ResourceKey<Level> dimensionKey) {
        if (Level.OVERWORLD.equals(dimensionKey)) {
            return Body.EARTH;
        }
        if (MARS_DIMENSION.equals(dimensionKey.location())) {
            return Body.MARS;
        }
        if (VENUS_DIMENSION.equals(dimensionKey.location())) {
            return Body.VENUS;
        }
        return null;
    }

    // Rates are relative to the body's primary gas (oxygen on Earth, CO2 elsewhere).
    public static float multiplierForSelection(Body body, int selectedGasIndex) {
        // Index 0 and any unknown index give 1.0. On Earth, index 1 is 0.0004 / 0.2095 ≈ 0.0019
        // and index 2 is 0.7808 / 0.2095 ≈ 3.73. On Mars only index 2 changes, giving 0.027 /
        // 0.953 ≈ 0.0283, and on Venus it gives 0.035 / 0.965 ≈ 0.0363.
        return switch (body) {
            case EARTH -> switch (selectedGasIndex) {
                case 1 -> EARTH_CARBON_DIOXIDE_FRACTION / EARTH_OXYGEN_FRACTION;
                case 2 -> EARTH_NITROGEN_FRACTION / EARTH_OXYGEN_FRACTION;
                default -> 1.0F;
            };
            case MARS -> selectedGasIndex == 2 ? MARS_NITROGEN_FRACTION / MARS_CARBON_DIOXIDE_FRACTION : 1.0F;
            case VENUS -> selectedGasIndex == 2 ? VENUS_NITROGEN_FRACTION / VENUS_CARBON_DIOXIDE_FRACTION : 1.0F;
        };
    }

    /**
     * Example: a base rate of 10 on Earth with index 2 gives about 37.3.
     */
    public static float adjustedRate(float baseOxygenRate, Body body, int selectedGasIndex) {
        return baseOxygenRate * multiplierForSelection(body, selectedGasIndex);
    }

    public enum Body {
        EARTH,
        MARS,
        VENUS
    }
}
