// Stand-in for JEI's mezz.jei.api.recipe.IFocusGroup: the ingredients a player looked up; the host passes EMPTY.
package mezz.jei.api.recipe;

public interface IFocusGroup {
	IFocusGroup EMPTY = new IFocusGroup() {
	};
}
