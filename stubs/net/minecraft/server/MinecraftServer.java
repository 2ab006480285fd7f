// Stand-in for Minecraft's server: the three dimensions, the players, and the tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList players = new PlayerList();

    /** Starts with the saved data of the overworld's storage, empty for a new world. */
    public MinecraftServer(Map<Identifier, Tag> saved) {
        for (String name : new String[] {"overworld", "the_nether", "the_end"}) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, Identifier.parse(name));
            levels.put(key, new ServerLevel(this, key, name.equals("overworld") ? saved : Map.of()));
        }
    }
    public ServerLevel overworld() { return levels.values().iterator().next(); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return players; }
    public void tickServer() {
        // Only the Post event is posted, and before the levels tick, while NeoForge posts Pre
        // before them and Post after.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        for (ServerLevel level : levels.values()) level.tickBlockEntities();
    }
}
