// Stand-in for JEI's mezz.jei.api.helpers.IGuiHelper: makes drawables; the host's drawables record their draws.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.level.ItemLike;

public interface IGuiHelper {
	IDrawable createBlankDrawable(int width, int height);

	IDrawable createDrawableItemLike(ItemLike itemLike);
}
