// Stand-in host: the part of FML and the game that loads a mod (after Launcher has booted Mixin): finds the @Mod and
// @JeiPlugin classes by scanning class files with ASM, constructs the mod with its event bus, posts the registry
// events in the game's order (stand-in content first), capabilities, common setup, the client events, loads data
// and lang from the class path, makes levels, runs JEI once a level is loaded, and prints what was loaded.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.api.stress.BlockStressValues;
import mezz.jei.api.IModPlugin;
import mezz.jei.standin.JeiRuntime;
import net.createmod.ponder.foundation.PonderIndex;
import net.createmod.ponder.foundation.PonderScene;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Game {
	public static IEventBus modBus;
	public static ModContainer container;
	public static Object mod;
	public static final List<String> JEI_PLUGIN_CLASSES = new ArrayList<>();
	public static final Map<String, String> APPLIED_MIXINS = new LinkedHashMap<>();
	private static final Map<String, URL> RESOURCES = new TreeMap<>();

	private Game() {}

	static void load(String modId) {
		String modClass = scan(modId);
		modBus = BusBuilder.builder().build();
		container = new ModContainer(modId, modBus);
		StandInContent.beforeMod(modBus);
		mod = construct(modClass);
		for (RegistryStage stage : StandInContent.stages()) {
			stage.standInContent().run();
			modBus.post(new RegisterEvent(stage.key(), stage.registry()));
		}
		modBus.post(new RegisterCapabilitiesEvent());
		modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
		if (FMLEnvironment.dist.isClient()) {
			modBus.post(new EntityRenderersEvent.RegisterRenderers());
			StandInContent.clientSetup();
		}
		listResources();
		DataLoader.load(RESOURCES);
		applyMixins();
	}

	record RegistryStage(ResourceKey<? extends Registry<?>> key, Registry<?> registry, Runnable standInContent) {}

	private static String scan(String modId) {
		String[] found = {null};
		forEachClassFile(Launcher.MODS_TOML, bytes -> new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
			private String name;

			@Override
			public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
				this.name = name.replace('/', '.');
			}

			@Override
			public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
				if (descriptor.equals("Lmezz/jei/api/JeiPlugin;")) JEI_PLUGIN_CLASSES.add(name);
				if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;")) return null;
				return new AnnotationVisitor(Opcodes.ASM9) {
					@Override
					public void visit(String key, Object value) {
						// The last class whose @Mod value matches wins, and its dist attribute is
						// ignored; FML constructs every matching class meant for the running side.
						if (key.equals("value") && modId.equals(value)) found[0] = name;
					}
				};
			}
		}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES));
		if (found[0] == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class found");
		return found[0];
	}

	private interface BytesConsumer {
		void accept(byte[] bytes) throws IOException;
	}

	private static void forEachClassFile(String marker, BytesConsumer consumer) {
		URL url = Game.class.getClassLoader().getResource(marker);
		if (url == null) throw new IllegalStateException(marker + " is not on the class path");
		try {
			if (url.getProtocol().equals("jar")) {
				try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
						JarEntry entry = e.nextElement();
						if (entry.getName().endsWith(".class")) {
							try (InputStream in = jar.getInputStream(entry)) {
								consumer.accept(in.readAllBytes());
							}
						}
					}
				}
				return;
			}
			Path root = Paths.get(url.toURI());
			for (String ignored : marker.split("/")) root = root.getParent();
			try (Stream<Path> files = Files.walk(root)) {
				for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
					consumer.accept(Files.readAllBytes(file));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object construct(String className) {
		try {
			Class<?> type = Class.forName(className, true, Game.class.getClassLoader());
			// Tries every declared constructor, private ones too, and takes the first whose
			// parameters are all IEventBus, ModContainer or Dist; FML requires exactly one public
			// constructor.
			for (Constructor<?> constructor : type.getDeclaredConstructors()) {
				Class<?>[] params = constructor.getParameterTypes();
				Object[] args = new Object[params.length];
				boolean usable = true;
				for (int i = 0; i < params.length; i++) {
					if (params[i] == IEventBus.class) args[i] = modBus;
					else if (params[i] == ModContainer.class) args[i] = container;
					else if (params[i] == Dist.class) args[i] = FMLEnvironment.dist;
					else usable = false;
				}
				if (usable) {
					constructor.setAccessible(true);
					return constructor.newInstance(args);
				}
			}
			throw new IllegalStateException(className + " has no constructor taking (IEventBus, ModContainer, Dist)");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot construct " + className, e);
		}
	}

	/**
	 * Applies nothing. It looks for a MixinMerged annotation naming each listed mixin on a method
	 * or field of every target, and throws if none is found; in the game, Mixin merges mixins as
	 * target classes load.
	 */
	private static void applyMixins() {
		ClassLoader loader = Game.class.getClassLoader();
		for (String config : Launcher.MIXIN_CONFIGS) {
			JsonObject json = readJson(loader.getResource(config));
			String pkg = json.get("package").getAsString();
			List<String> names = new ArrayList<>();
			for (String side : List.of("mixins", FMLEnvironment.dist.isClient() ? "client" : "server")) {
				if (json.has(side)) json.getAsJsonArray(side).forEach(e -> names.add(pkg + "." + e.getAsString()));
			}
			for (String mixin : names) {
				for (String target : mixinTargets(mixin)) {
					try {
						Class<?> type = Class.forName(target, false, loader);
						boolean merged = Stream.concat(Stream.of(type.getDeclaredMethods()), Stream.of(type.getDeclaredFields()))
								.map(member -> member.getAnnotation(MixinMerged.class))
								.anyMatch(annotation -> annotation != null && annotation.mixin().equals(mixin));
						if (!merged) throw new IllegalStateException("Mixin " + mixin + " was not applied to " + target);
						APPLIED_MIXINS.put(mixin, target);
					} catch (ClassNotFoundException e) {
						throw new IllegalStateException("Target " + target + " of mixin " + mixin + " is missing", e);
					}
				}
			}
		}
	}

	private static List<String> mixinTargets(String mixin) {
		List<String> targets = new ArrayList<>();
		try (InputStream in = Game.class.getClassLoader().getResourceAsStream(mixin.replace('.', '/') + ".class")) {
			if (in == null) throw new IllegalStateException("Mixin class " + mixin + " is missing");
			new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
					if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) return null;
					return new AnnotationVisitor(Opcodes.ASM9) {
						@Override
						public AnnotationVisitor visitArray(String name) {
							return new AnnotationVisitor(Opcodes.ASM9) {
								@Override
								public void visit(String ignored, Object value) {
									if (value instanceof Type type) targets.add(type.getClassName());
									else if (value instanceof String target) targets.add(target.replace('/', '.'));
								}
							};
						}
					};
				}
			}, ClassReader.SKIP_CODE);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return targets;
	}

	static ServerLevel newLevel(ResourceKey<Level> dimension) {
		return new ServerLevel(dimension);
	}

	public static JeiRuntime startClient() {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.level == null) minecraft.level = new Level(Level.OVERWORLD, true) {};
		List<IModPlugin> plugins = new ArrayList<>();
		for (String name : JEI_PLUGIN_CLASSES) {
			try {
				Constructor<?> constructor = Class.forName(name, true, Game.class.getClassLoader()).getDeclaredConstructor();
				constructor.setAccessible(true);
				plugins.add((IModPlugin) constructor.newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot construct JEI plugin " + name, e);
			}
		}
		return JeiRuntime.run(plugins);
	}

	static void printSummary(PrintStream out) {
		String ns = Launcher.modId;
		out.println("Loaded " + ns + " (" + mod.getClass().getName() + "), mixin configs " + Launcher.MIXIN_CONFIGS);
		out.println("Mixins applied (" + APPLIED_MIXINS.size() + "): " + String.join(", ", APPLIED_MIXINS.entrySet().stream()
				.map(e -> e.getKey().substring(e.getKey().lastIndexOf('.') + 1) + " -> " + e.getValue().substring(e.getValue().lastIndexOf('.') + 1)).toList()));
		List<String> missing = new ArrayList<>();
		out.println(entries("Fluid types", NeoForgeRegistries.FLUID_TYPES, ns, FluidType::getDescriptionId, missing));
		out.println(entries("Fluids", BuiltInRegistries.FLUID, ns, null, missing));
		out.println(entries("Blocks", BuiltInRegistries.BLOCK, ns, Block::getDescriptionId, missing));
		out.println(entries("Entity types", BuiltInRegistries.ENTITY_TYPE, ns, EntityType::getDescriptionId, missing));
		out.println(entries("Items", BuiltInRegistries.ITEM, ns, Item::getDescriptionId, missing));
		out.println(entries("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE, ns, null, missing));
		out.println(entries("Recipe types", BuiltInRegistries.RECIPE_TYPE, ns, null, missing));
		out.println(entries("Recipe serializers", BuiltInRegistries.RECIPE_SERIALIZER, ns, null, missing));
		out.println(entries("Display sources", CreateBuiltInRegistries.DISPLAY_SOURCE, ns, null, missing));
		for (Map.Entry<ResourceKey<CreativeModeTab>, CreativeModeTab> tab : BuiltInRegistries.CREATIVE_MODE_TAB.entrySet()) {
			if (!tab.getKey().location().getNamespace().equals(ns)) continue;
			List<String> contents = new ArrayList<>();
			for (ItemStack stack : tab.getValue().getDisplayItems()) {
				contents.add(stack.getHoverName().getString());
				check(stack.getDescriptionId(), missing);
			}
			if (tab.getValue().getDisplayName().getContents() instanceof TranslatableContents title) check(title.getKey(), missing);
			out.println("Creative tab " + tab.getKey().location() + " \"" + tab.getValue().getDisplayName().getString() + "\" ("
					+ contents.size() + "): " + String.join(", ", contents));
		}
		for (Map.Entry<ResourceKey<RecipeType<?>>, RecipeType<?>> type : BuiltInRegistries.RECIPE_TYPE.entrySet()) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			List<RecipeHolder<?>> recipes = Level.RECIPES.getAllRecipesFor((RecipeType) type.getValue());
			if (recipes.isEmpty()) continue;
			out.println("Recipes of " + type.getKey().location() + " (" + recipes.size() + "): "
					+ String.join(", ", recipes.stream().map(holder -> holder.id().toString()).toList()));
		}
		List<String> withCapabilities = new ArrayList<>();
		for (Map.Entry<ResourceKey<BlockEntityType<?>>, BlockEntityType<?>> type : BuiltInRegistries.BLOCK_ENTITY_TYPE.entrySet()) {
			if (!type.getKey().location().getNamespace().equals(ns)) continue;
			List<String> caps = new ArrayList<>();
			if (Capabilities.FluidHandler.BLOCK.isRegistered(type.getValue())) caps.add("fluid handler");
			if (Capabilities.ItemHandler.BLOCK.isRegistered(type.getValue())) caps.add("item handler");
			withCapabilities.add(type.getKey().location().getPath() + " " + caps);
		}
		out.println("Capabilities: " + String.join(", ", withCapabilities));
		out.println("Stress impacts: " + names(BlockStressValues.IMPACTS.entries().keySet().stream().map(BuiltInRegistries.BLOCK::getKey).toList(), ns));
		out.println("Dispenser behaviours: " + names(DispenserBlock.DISPENSER_REGISTRY.keySet().stream().map(BuiltInRegistries.ITEM::getKey).toList(), ns));
		out.println("Renderers: " + EntityRenderersEvent.BLOCK_ENTITY_RENDERERS.size() + " block entity, "
				+ EntityRenderersEvent.ENTITY_RENDERERS.size() + " entity");
		JeiRuntime jei = JeiRuntime.last;
		if (jei != null) {
			jei.categories.forEach((type, category) -> out.println("JEI category " + type.getUid() + " \"" + category.getTitle().getString()
					+ "\": " + jei.recipes.getOrDefault(type, List.of()).size() + " recipes, catalysts "
					+ jei.catalysts.getOrDefault(type, List.of()).stream().map(c -> BuiltInRegistries.ITEM.getKey(c.asItem()).toString()).toList()));
			jei.recipes.forEach((type, list) -> {
				if (!jei.categories.containsKey(type)) out.println("JEI recipes for " + type.getUid() + ": " + list.size());
			});
		}
		List<PonderScene> scenes = PonderIndex.buildAll();
		out.println("Ponder scenes (" + scenes.size() + "): " + String.join(", ", scenes.stream()
				.map(scene -> scene.id + " \"" + scene.shownTitle() + "\" " + scene.components).toList()));
		for (PonderScene scene : scenes) {
			if (!scene.namespace.equals(ns)) continue;
			check(scene.headerKey(), missing);
			scene.captions.forEach(caption -> check(caption.key, missing));
		}
		DataLoader.PROBLEMS.forEach(problem -> out.println("Data problem: " + problem));
		if (!missing.isEmpty()) out.println("Missing translations: " + missing);
	}

	private static <T> String entries(String title, Registry<T> registry, String ns, Function<T, String> descriptionId, List<String> missing) {
		List<String> ids = new ArrayList<>();
		for (Map.Entry<ResourceKey<T>, T> entry : registry.entrySet()) {
			if (!entry.getKey().location().getNamespace().equals(ns)) continue;
			ids.add(entry.getKey().location().getPath());
			if (descriptionId != null) check(descriptionId.apply(entry.getValue()), missing);
		}
		return title + " (" + ids.size() + " of " + registry.size() + "): " + String.join(", ", ids);
	}

	private static String names(List<ResourceLocation> ids, String ns) {
		return String.join(", ", ids.stream().filter(id -> id != null && id.getNamespace().equals(ns)).map(ResourceLocation::getPath).toList());
	}

	private static void check(String key, List<String> missing) {
		if (!Language.getInstance().has(key) && !missing.contains(key)) missing.add(key);
	}

	private static void listResources() {
		RESOURCES.clear();
		try {
			for (String top : List.of("data", "assets")) {
				for (Enumeration<URL> roots = Game.class.getClassLoader().getResources(top); roots.hasMoreElements(); ) {
					URL url = roots.nextElement();
					if (url.getProtocol().equals("jar")) {
						JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
						String base = url.toString().substring(0, url.toString().indexOf("!/") + 2);
						for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
							JarEntry entry = e.nextElement();
							if (!entry.isDirectory() && entry.getName().startsWith(top + "/")) {
								// Keeps only the first URL for each path, here and for folders
								// below, so later copies of a file are never read; the game reads
								// tag files from every pack and merges them.
								RESOURCES.putIfAbsent(entry.getName(), new URL(base + entry.getName()));
							}
						}
					} else if (url.getProtocol().equals("file")) {
						Path dir = Paths.get(url.toURI());
						try (Stream<Path> files = Files.walk(dir)) {
							for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
								String path = top + "/" + dir.relativize(file).toString().replace('\\', '/');
								RESOURCES.putIfAbsent(path, file.toUri().toURL());
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	static JsonObject readJson(URL url) {
		try (InputStream in = url.openStream()) {
			JsonElement json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
			return json.getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read " + url, e);
		}
	}
}
