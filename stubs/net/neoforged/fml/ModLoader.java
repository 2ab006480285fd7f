// Stand-in for NeoForge's mod loader: finds the @Mod and @EventBusSubscriber classes among the mod's compiled classes, builds the buses and posts the registration events.
package net.neoforged.fml;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    public static final List<String> MOD_IDS = new ArrayList<>();
    private static IEventBus modBus;

    /** Loads the mods once per process, as the game does at its start. */
    public static synchronized void load() throws Exception {
        if (modBus != null) return;
        // The game brings its own logging; the bus logs through log4j's simple logger here.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) if (c.isAnnotationPresent(Mod.class)) {
            MOD_IDS.add(c.getAnnotation(Mod.class).value());
            // Only a constructor taking just the bus works here; NeoForge also accepts the mod
            // container and side as arguments.
            c.getConstructor(IEventBus.class).newInstance(modBus);
        }
        // A subscriber class goes on the bus its events belong to: mod bus events carry IModBusEvent.
        for (Class<?> c : classes) if (c.isAnnotationPresent(EventBusSubscriber.class)) {
            boolean modEvents = Arrays.stream(c.getMethods()).anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
            (modEvents ? modBus : NeoForge.EVENT_BUS).register(c);
        }
        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.BLOCK_ENTITY_TYPE, BuiltInRegistries.BLOCK_ENTITY_TYPE));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiLayersEvent());
        Language.load(MOD_IDS, "en_us");
    }

    /** Every class compiled beside the mods' neoforge.mods.toml, as the loader reads a mod's jar. */
    private static List<Class<?>> modClasses() throws Exception {
        Path root = Path.of(ModLoader.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
