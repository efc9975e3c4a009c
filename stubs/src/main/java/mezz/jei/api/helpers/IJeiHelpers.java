// Stand-in for JEI's mezz.jei.api.helpers.IJeiHelpers: gives plugins the gui helper.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
}
