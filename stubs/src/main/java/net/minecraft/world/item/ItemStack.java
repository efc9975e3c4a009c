// Stand-in for Minecraft's net.minecraft.world.item.ItemStack: an item, a count and a component patch over the
// item's default components; copy/split/shrink, same-item checks, tags, hover name, tooltip, use hooks, save/parse.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
	public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
	private static final Object REMOVED = new Object();
	private final Item item;
	private final Map<DataComponentType<?>, Object> patch;
	private int count;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this(item == null ? null : item.asItem(), count, new HashMap<>());
	}

	private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> patch) {
		this.item = item;
		this.count = count;
		this.patch = patch;
	}

	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}

	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}

	public int getCount() {
		return isEmpty() ? 0 : count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void grow(int amount) {
		setCount(count + amount);
	}

	public void shrink(int amount) {
		grow(-amount);
	}

	public void consume(int amount, LivingEntity entity) {
		if (!(entity instanceof Player player) || !player.getAbilities().instabuild) {
			shrink(amount);
		}
	}

	public ItemStack copy() {
		return isEmpty() ? EMPTY : new ItemStack(item, count, new HashMap<>(patch));
	}

	public ItemStack copyWithCount(int count) {
		if (isEmpty()) {
			return EMPTY;
		}
		ItemStack copy = copy();
		copy.setCount(count);
		return copy;
	}

	public ItemStack split(int amount) {
		int taken = Math.min(amount, getCount());
		ItemStack part = copyWithCount(taken);
		shrink(taken);
		return part;
	}

	public boolean is(Item other) {
		return getItem() == other;
	}

	public boolean is(TagKey<Item> tag) {
		return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag);
	}

	public static boolean isSameItem(ItemStack a, ItemStack b) {
		return a.is(b.getItem());
	}

	public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
		if (!a.is(b.getItem())) {
			return false;
		}
		return a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch);
	}

	public static boolean matches(ItemStack a, ItemStack b) {
		return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
	}

	public int getMaxStackSize() {
		return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
	}

	private Object raw(DataComponentType<?> type) {
		if (isEmpty()) {
			return null;
		}
		Object value = patch.containsKey(type) ? patch.get(type) : item.defaultComponent(type);
		return value == REMOVED ? null : value;
	}

	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		return (T) raw(type);
	}

	public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
		T value = get(type);
		return value != null ? value : fallback;
	}

	public boolean has(DataComponentType<?> type) {
		return get(type) != null;
	}

	@SuppressWarnings("unchecked")
	public <T> T set(DataComponentType<? super T> type, T value) {
		T old = (T) raw(type);
		// Every set or remove is kept in the patch, even a value equal to the item's default or a
		// removal of a component the item lacks; Minecraft's patched map drops such entries, so
		// here isSameItemSameComponents can call such stacks different.
		patch.put(type, value == null ? REMOVED : value);
		return old;
	}

	public <T> T remove(DataComponentType<? extends T> type) {
		T old = get(type);
		patch.put(type, REMOVED);
		return old;
	}

	public String getDescriptionId() {
		return getItem().getDescriptionId(this);
	}

	public Component getHoverName() {
		Component custom = get(DataComponents.CUSTOM_NAME);
		return custom != null ? custom : getItem().getName(this);
	}

	public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		// Only the name, the item's own lines and the NeoForge event are added here; Minecraft
		// also adds lines for components such as enchantments, and, with advanced tooltips, the
		// item id.
		lines.add(getHoverName());
		getItem().appendHoverText(this, context, lines, flag);
		NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
		return lines;
	}

	public InteractionResult useOn(UseOnContext context) {
		return getItem().useOn(context);
	}

	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		return getItem().use(level, player, hand);
	}

	public ItemStack finishUsingItem(Level level, LivingEntity entity) {
		return getItem().finishUsingItem(this, level, entity);
	}

	public int getUseDuration(LivingEntity entity) {
		return getItem().getUseDuration(this, entity);
	}

	public UseAnim getUseAnimation() {
		return getItem().getUseAnimation(this);
	}

	public ItemStack getCraftingRemainingItem() {
		return getItem().getCraftingRemainingItem(this);
	}

	public Tag save(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		// An empty stack is written here as air with count 0; Minecraft throws rather than encode
		// an empty stack.
		tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
		tag.putInt("count", getCount());
		CompoundTag components = new CompoundTag();
		// Only integer, custom data and block-state values are written here, and parse reads back
		// only block state, custom data and max stack size; other patched components such as a
		// custom name are lost, whereas Minecraft encodes every component.
		for (Map.Entry<DataComponentType<?>, Object> entry : patch.entrySet()) {
			String name = entry.getKey().toString();
			Object value = entry.getValue();
			if (value == REMOVED) {
				// Minecraft writes a removed component as an empty compound under the "!" key;
				// this stub writes an empty string, and parse only checks that the key exists.
				components.putString("!" + name, "");
			} else if (value instanceof Integer number) {
				components.putInt(name, number);
			} else if (value instanceof CustomData data) {
				components.put(name, data.copyTag());
			} else if (value instanceof BlockItemStateProperties properties) {
				CompoundTag props = new CompoundTag();
				properties.properties().forEach(props::putString);
				components.put(name, props);
			}
		}
		if (!components.isEmpty()) {
			tag.put("components", components);
		}
		return tag;
	}

	public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
		return parse(registries, tag).orElse(EMPTY);
	}

	public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag raw) {
		if (!(raw instanceof CompoundTag tag) || !tag.contains("id")) {
			return Optional.empty();
		}
		ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
		Item item = id == null ? null : BuiltInRegistries.ITEM.get(id);
		if (item == null || item == Items.AIR) {
			return Optional.empty();
		}
		ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.getInt("count") : 1);
		CompoundTag components = tag.getCompound("components");
		for (DataComponentType<?> type : List.of(DataComponents.BLOCK_STATE, DataComponents.CUSTOM_DATA, DataComponents.MAX_STACK_SIZE)) {
			String name = type.toString();
			if (components.contains("!" + name)) {
				stack.patch.put(type, REMOVED);
			} else if (!components.contains(name)) {
				continue;
			} else if (type == DataComponents.BLOCK_STATE) {
				CompoundTag props = components.getCompound(name);
				Map<String, String> map = new HashMap<>();
				props.getAllKeys().forEach(prop -> map.put(prop, props.getString(prop)));
				stack.patch.put(type, new BlockItemStateProperties(Map.copyOf(map)));
			} else if (type == DataComponents.CUSTOM_DATA) {
				stack.patch.put(type, CustomData.of(components.getCompound(name)));
			} else {
				stack.patch.put(type, components.getInt(name));
			}
		}
		return Optional.of(stack);
	}

	@Override
	public String toString() {
		return getCount() + " " + getItem();
	}

}
