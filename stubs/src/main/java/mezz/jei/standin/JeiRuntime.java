// Stand-in for JEI's plugin loader and runtime: runs plugins' hooks in JEI's order and records categories,
// recipes, catalysts and each recipe's slot layout (position, role, items, fluids) and what drawables drew.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
		IJeiHelpers, IGuiHelper {
	/**
	 * Holds the runtime from the latest run call; each call replaces it.
	 */
	public static JeiRuntime last;

	public final List<IModPlugin> plugins = new ArrayList<>();
	public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
	public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
	public final Map<RecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();
	public final List<Layout> layouts = new ArrayList<>();
	public final List<String> drawn = new ArrayList<>();

	public static JeiRuntime run(List<? extends IModPlugin> plugins) {
		JeiRuntime runtime = new JeiRuntime();
		runtime.plugins.addAll(plugins);
		plugins.forEach(plugin -> plugin.registerCategories(runtime));
		plugins.forEach(plugin -> plugin.registerRecipes(runtime));
		plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
		// Lays out every registered category's recipes at once, each with the empty focus group,
		// whereas JEI lays out a recipe only when it is shown, with the player's focus.
		runtime.categories.forEach((type, category) -> runtime.layOut(category, runtime.recipes.getOrDefault(type, List.of())));
		last = runtime;
		return runtime;
	}

	@SuppressWarnings("unchecked")
	private <T> void layOut(IRecipeCategory<T> category, List<Object> list) {
		for (Object recipe : list) {
			Layout layout = new Layout(category.getRecipeType(), recipe);
			category.setRecipe(layout, (T) recipe, IFocusGroup.EMPTY);
			layouts.add(layout);
		}
	}

	public List<Layout> layoutsFor(RecipeType<?> type) {
		return layouts.stream().filter(layout -> layout.type.equals(type)).toList();
	}

	@SuppressWarnings("unchecked")
	public <T> void draw(Layout layout, GuiGraphics graphics) {
		IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(layout.type);
		if (category.getBackground() != null) {
			category.getBackground().draw(graphics, 0, 0);
		}
		category.draw((T) layout.recipe, layout, graphics, 0, 0);
	}

	@Override
	public void addRecipeCategories(IRecipeCategory<?>... added) {
		for (IRecipeCategory<?> category : added) {
			if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
				throw new IllegalArgumentException("Duplicate recipe category " + category.getRecipeType());
			}
		}
	}

	@Override
	public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
		recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(list);
	}

	@Override
	public void addRecipeCatalysts(RecipeType<?> recipeType, ItemLike... ingredients) {
		catalysts.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(Arrays.asList(ingredients));
	}

	@Override
	public IJeiHelpers getJeiHelpers() {
		return this;
	}

	@Override
	public IGuiHelper getGuiHelper() {
		return this;
	}

	@Override
	public IDrawable createBlankDrawable(int width, int height) {
		return new Drawable(width, height, "blank " + width + "x" + height);
	}

	@Override
	public IDrawable createDrawableItemLike(ItemLike itemLike) {
		return new Drawable(16, 16, "item " + BuiltInRegistries.ITEM.getKey(itemLike.asItem()));
	}

	private final class Drawable implements IDrawable {
		private final int width;
		private final int height;
		private final String name;

		private Drawable(int width, int height, String name) {
			this.width = width;
			this.height = height;
			this.name = name;
		}

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
			drawn.add(name + " at " + xOffset + "," + yOffset);
		}
	}

	public static final class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
		public final RecipeType<?> type;
		public final Object recipe;
		public final List<Slot> slots = new ArrayList<>();

		Layout(RecipeType<?> type, Object recipe) {
			this.type = type;
			this.recipe = recipe;
		}

		@Override
		public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
			Slot slot = new Slot(role, x, y);
			slots.add(slot);
			return slot;
		}

		public List<Slot> slots(RecipeIngredientRole role) {
			return slots.stream().filter(slot -> slot.role == role).toList();
		}
	}

	public static final class Slot implements IRecipeSlotBuilder {
		public final RecipeIngredientRole role;
		public final int x;
		public final int y;
		public final List<ItemStack> items = new ArrayList<>();
		public final List<FluidStack> fluids = new ArrayList<>();
		public String background;
		public long fluidCapacity = -1;

		Slot(RecipeIngredientRole role, int x, int y) {
			this.role = role;
			this.x = x;
			this.y = y;
		}

		@Override
		public IRecipeSlotBuilder addItemStack(ItemStack stack) {
			items.add(stack);
			return this;
		}

		@Override
		public IRecipeSlotBuilder addItemStacks(List<ItemStack> stacks) {
			items.addAll(stacks);
			return this;
		}

		@Override
		public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
			return addItemStacks(Arrays.asList(ingredient.getItems()));
		}

		@Override
		public IRecipeSlotBuilder addFluidStack(Fluid fluid, long amount) {
			fluids.add(new FluidStack(fluid, (int) amount));
			return this;
		}

		@Override
		public IRecipeSlotBuilder setFluidRenderer(long capacity, boolean showCapacity, int width, int height) {
			fluidCapacity = capacity;
			return this;
		}

		@Override
		public IRecipeSlotBuilder setStandardSlotBackground() {
			background = "standard";
			return this;
		}

		@Override
		public IRecipeSlotBuilder setOutputSlotBackground() {
			background = "output";
			return this;
		}

		@Override
		public String toString() {
			return role + "@" + x + "," + y + items + fluids;
		}
	}
}
