/*
 * Maps each dynamite item to an explosion strength, read by DynamiteProjectile, and a crafting
 * value, summed into the dyn charge by DynCraftingRecipe. fromItem falls back to NORMAL for any
 * item other than the short and long sticks.
 */
package com.cyvevo;

import net.minecraft.world.item.Item;

enum DynamiteSize {
    SHORT(2.0F, 1),
    NORMAL(4.0F, 2),
    LONG(6.0F, 3);

    private final float explosionStrength;
    private final int craftingValue;

    DynamiteSize(final float explosionStrength, final int craftingValue) {
        this.explosionStrength = explosionStrength;
        this.craftingValue = craftingValue;
    }

    float explosionStrength() {
        return explosionStrength;
    }

    int craftingValue() {
        return craftingValue;
    }

    static DynamiteSize fromItem(final Item item) {
        if (item == ChemistryContent.SHORT_DYNAMITE.get()) {
            return SHORT;
        }
        if (item == ChemistryContent.LONG_DYNAMITE.get()) {
            return LONG;
        }
        return NORMAL;
    }
}
