// Stand-in for the game around the mod: loads it, runs a server with one client player, plays typed actions and prints what the player sees.
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class Play {
    private final PrintStream out;
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?, ?>> renderers = new HashMap<>();
    private final Minecraft mc = Minecraft.getInstance();
    private final ServerPlayer self;
    private ServerPlayer acting;
    private MinecraftServer server;
    private double mouseX = -1, mouseY = -1;

    /** A new world, with the client's player in survival at 0.5 64 0.5 in the overworld. */
    public Play(PrintStream out) throws Exception {
        this.out = out;
        ModLoader.load();
        Language.load(ModLoader.MOD_IDS, "en_us");
        ServerPlayer.screen = out::println;
        server = new MinecraftServer(Map.of());
        ServerLifecycleHooks.currentServer = server;
        if (mc.player != null) logout((ServerPlayer) mc.player);
        self = acting = join("Dev");
        login(self);
    }

    public static void main(String[] args) throws Exception {
        Play play = new Play(System.out);
        try (BufferedReader in = args.length > 0 ? Files.newBufferedReader(Path.of(args[0])) : new BufferedReader(new InputStreamReader(System.in))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                System.out.println("> " + line.trim());
                try { play.act(line.trim()); } catch (RuntimeException e) { System.out.println("error: " + e); }
            }
        }
    }

    public ServerPlayer player() { return acting; }
    public MinecraftServer server() { return server; }

    private ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(server.overworld(), name);
        player.teleportTo(server.overworld(), 0.5, 64, 0.5);
        players.put(name, player);
        login(player);
        return player;
    }
    private void login(ServerPlayer player) {
        if (!server.getPlayerList().getPlayers().contains(player)) server.getPlayerList().getPlayers().add(player);
        if (player == self) { mc.player = player; joinLevel(); }
        player.connection.clientLoaded = true;
    }
    private void logout(ServerPlayer player) {
        if (player == mc.player) {
            NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            mc.gui.setScreen(null);
            mc.player = null;
            mc.level = null;
        }
        player.connection.clientLoaded = false;
        server.getPlayerList().getPlayers().remove(player);
    }
    /** The client gets a new level for its player's dimension, filled from the server's. */
    private void joinLevel() {
        mc.level = new Level(self.level().dimension(), true);
        self.level().sendAll();
    }
    private void face(BlockPos pos) { acting.yRot = (float) Math.toDegrees(Math.atan2(-(pos.getX() + .5 - acting.x), pos.getZ() + .5 - acting.z)); }
    private ServerLevel dimension(String id) { return server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(id))); }
    private void tick(int n) { for (int i = 0; i < n; i++) server.tickServer(); }

    /** Plays one action line; see the README for the list. */
    public void act(String line) {
        String[] a = line.split("\\s+");
        BlockPos pos = a[0].matches("place|use|punch|break") ? new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])) : null;
        ServerLevel level = acting.level();
        switch (a[0]) {
            // Places the counter item whatever the player holds, where the game places the block
            // item in the player's hand.
            case "place" -> {
                face(pos);
                ((BlockItem) BuiltInRegistries.ITEM.getValue(Identifier.parse("clickchrono:counter"))).place(new BlockPlaceContext(acting, pos));
            }
            case "use" -> {
                face(pos);
                if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(acting, InteractionHand.MAIN_HAND, pos)).isCanceled())
                    level.getBlockState(pos).useWithoutItem(level, acting, new BlockHitResult(pos));
            }
            // This only posts the left-click event, where the game would also begin breaking the
            // block.
            case "punch" -> { face(pos); NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(acting, pos, PlayerInteractEvent.LeftClickBlock.Action.START)); }
            case "break" -> {
                // Posts the break event and then sets the block to air, with no drops, tool check
                // or break time, unlike a survival break in the game.
                if (!NeoForge.EVENT_BUS.post(new BreakBlockEvent(pos, level.getBlockState(pos), acting)).isCanceled()) level.setBlock(pos, Level.AIR, Block.UPDATE_CLIENTS);
            }
            case "sneak" -> acting.shiftKeyDown = a[1].equals("on");
            case "sprint" -> acting.sprinting = a[1].equals("on");
            case "swim" -> acting.inWater = a[1].equals("on");
            case "climb" -> acting.climbing = a[1].equals("on");
            case "ground" -> acting.onGround = a[1].equals("on");
            case "gamemode" -> acting.gameMode = a[1];
            case "tick" -> tick(Integer.parseInt(a[1]));
            case "look" -> look();
            case "click" -> {
                mouseX = Double.parseDouble(a[1]);
                mouseY = Double.parseDouble(a[2]);
                if (mc.gui.screen() != null) mc.gui.screen().mouseClicked(new MouseButtonEvent(mouseX, mouseY, 0), false);
            }
            case "scroll" -> { if (mc.gui.screen() != null) mc.gui.screen().mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[1])); }
            case "give" -> acting.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(a[1])), Integer.parseInt(a[2])));
            case "clear" -> acting.getInventory().clearContent();
            case "tp" -> {
                ServerLevel to = a.length > 4 ? dimension(a[4]) : level;
                acting.teleportTo(to, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                if (acting == self && to != level && mc.player != null) joinLevel();
            }
            case "walk" -> {
                // Each step is a teleport followed by one server tick, so there is no collision or
                // movement physics as in the game.
                for (int i = 0; i < Integer.parseInt(a[4]); i++) {
                    acting.teleportTo(level, acting.x + Double.parseDouble(a[1]), acting.y + Double.parseDouble(a[2]), acting.z + Double.parseDouble(a[3]));
                    tick(1);
                }
            }
            case "biome" -> level.setBiome(acting.blockPosition(), Identifier.parse(a[1]));
            case "jump" -> NeoForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(acting));
            case "hurt" -> acting.hurtServer(level, new DamageSource(null), Float.parseFloat(a[1]));
            case "kill" -> new LivingEntity(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(a[1])), level)
                .hurtServer(level, a.length > 2 ? new DamageSource(acting, DamageTypeTags.IS_PROJECTILE) : new DamageSource(acting), Float.MAX_VALUE);
            case "die" -> acting.kill(level);
            // Keeps the same player object, sets health to 20 and moves it to the fixed start
            // point, where the game makes a new player at its respawn point.
            case "respawn" -> {
                acting.health = 20;
                acting.teleportTo(server.overworld(), 0.5, 64, 0.5);
                if (acting == self && mc.player != null) joinLevel();
            }
            case "player" -> acting = players.containsKey(a[1]) ? players.get(a[1]) : join(a[1]);
            case "logout" -> logout(acting);
            case "login" -> login(acting);
            case "unload" -> level.unload(new BlockPos(Integer.parseInt(a[1]), 0, Integer.parseInt(a[2])));
            case "load" -> level.load(new BlockPos(Integer.parseInt(a[1]), 0, Integer.parseInt(a[2])));
            case "restart" -> restart();
            case "lang" -> Language.load(ModLoader.MOD_IDS, a[1]);
            default -> out.println("unknown action: " + a[0]);
        }
    }

    /** Saves the world's data through its codecs and the block entities through theirs, and starts a new server from them. */
    private void restart() {
        var saved = server.overworld().getDataStorage().save();
        List<ServerPlayer> online = List.copyOf(server.getPlayerList().getPlayers());
        online.forEach(this::logout);
        MinecraftServer old = server;
        server = new MinecraftServer(saved);
        ServerLifecycleHooks.currentServer = server;
        for (ServerLevel level : old.getAllLevels()) level.saveTo(server.getLevel(level.dimension()));
        for (ServerPlayer p : players.values()) p.teleportTo(server.getLevel(p.level().dimension()), p.x, p.y, p.z);
        online.forEach(this::login);
    }

    /** One client frame: the open screen, the HUD layers and each counter, as the player sees them. */
    private void look() {
        if (mc.player == null) { out.println("(logged out)"); return; }
        if (mc.gui.screen() != null) {
            GuiGraphicsExtractor g = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
            mc.gui.screen().extractRenderState(g, (int) mouseX, (int) mouseY, 0);
            out.println("screen:");
            g.texts.forEach(t -> out.println("  " + t));
        }
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor(Gui.WIDTH, Gui.HEIGHT);
        RegisterGuiLayersEvent.LAYERS.values().forEach(layer -> layer.render(hud, 0));
        if (!hud.texts.isEmpty()) out.println("hud:");
        hud.texts.forEach(t -> out.println("  " + t));
        for (BlockEntity be : mc.level.blockEntities()) drawBlockEntity(be);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawBlockEntity(BlockEntity be) {
        BlockEntityRendererProvider provider = EntityRenderersEvent.RegisterRenderers.BLOCK_ENTITY_RENDERERS.get(be.getType());
        if (provider == null) return;
        BlockEntityRenderer renderer = renderers.computeIfAbsent(be.getType(), t -> provider.create(new BlockEntityRendererProvider.Context()));
        BlockEntityRenderState state = (BlockEntityRenderState) renderer.createRenderState();
        renderer.extractRenderState(be, state, 0, new Vec3(self.x, self.y + 1.62, self.z), null);
        Direction facing = (Direction) be.getBlockState().values().getOrDefault(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH);
        Quads quads = new Quads(facing.getOpposite().getClockWise());
        // This collector renders each geometry straight into the quads and ignores the render
        // type, where the game queues it by type for a later pass.
        renderer.submit(state, new PoseStack(), (pose, type, geometry) -> geometry.render(new PoseStack.Pose(new Matrix4f(pose.last().pose())), quads), new CameraRenderState());
        BlockPos p = be.getBlockPos();
        out.println("block entity " + p.getX() + " " + p.getY() + " " + p.getZ() + " facing " + facing.name().toLowerCase() + ":");
        quads.print(out);
    }

    /**
     * Collects the submitted quads as seen from in front of the face (u to the viewer's right, v
     * downwards) and prints them as a grid of the smallest quad's size: '#' lit, '.' dim.
     */
    private static final class Quads implements VertexConsumer {
        private final Direction right;
        private final List<Vector3f> corners = new ArrayList<>();
        private final List<float[]> quads = new ArrayList<>();

        Quads(Direction right) { this.right = right; }
        @Override public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) { corners.add(pose.transformPosition(new Vector3f(x, y, z))); return this; }
        /**
         * Takes the color call after the fourth corner as the end of a quad and keeps only that
         * call's green channel, where the game's consumer gives each vertex its own color.
         */
        @Override public VertexConsumer setColor(int r, int g, int b, int a) {
            if (corners.size() < 4) return this;
            float u1 = Float.MAX_VALUE, v1 = Float.MAX_VALUE, u2 = -Float.MAX_VALUE, v2 = -Float.MAX_VALUE;
            for (Vector3f c : corners) {
                float u = c.x * right.stepX + c.z * right.stepZ, v = -c.y;
                u1 = Math.min(u1, u); u2 = Math.max(u2, u); v1 = Math.min(v1, v); v2 = Math.max(v2, v);
            }
            quads.add(new float[] {u1, v1, u2, v2, g > 128 ? 1 : 0});
            corners.clear();
            return this;
        }
        void print(PrintStream out) {
            if (quads.isEmpty()) return;
            float cell = Float.MAX_VALUE, u0 = Float.MAX_VALUE, v0 = Float.MAX_VALUE, u9 = -Float.MAX_VALUE, v9 = -Float.MAX_VALUE;
            for (float[] q : quads) {
                cell = Math.min(cell, Math.min(q[2] - q[0], q[3] - q[1]));
                u0 = Math.min(u0, q[0]); v0 = Math.min(v0, q[1]); u9 = Math.max(u9, q[2]); v9 = Math.max(v9, q[3]);
            }
            char[][] grid = new char[Math.round((v9 - v0) / cell)][Math.round((u9 - u0) / cell)];
            for (char[] row : grid) java.util.Arrays.fill(row, ' ');
            for (float[] q : quads) for (int row = 0; row < grid.length; row++) for (int col = 0; col < grid[row].length; col++) {
                float u = u0 + (col + .5f) * cell, v = v0 + (row + .5f) * cell;
                if (u > q[0] && u < q[2] && v > q[1] && v < q[3] && grid[row][col] != '#') grid[row][col] = q[4] > 0 ? '#' : '.';
            }
            for (char[] row : grid) out.println("  " + new String(row).stripTrailing());
        }
    }
}
