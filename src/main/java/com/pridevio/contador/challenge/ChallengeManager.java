/*
 * Tracks every running challenge attempt on the server, keyed by player, and stores it as saved
 * data on the overworld so attempts, unapplied clock stops and owed deaths survive restarts.
 * Attempts begin in start, receive progress through killed, jumped, damaged and died, and end
 * through deliver, punch or tick, which all funnel into finish. Each tick measures progress,
 * advances the ChallengeRun timer, writes the elapsed time to the counter block and sends the
 * player a status packet. Counter updates that find an unloaded chunk are queued as stops and
 * applied once the chunk loads.
 */
package com.pridevio.contador.challenge;

import com.pridevio.contador.CounterBlockEntity;
import com.pridevio.contador.challenge.Challenges.Challenge;
import com.pridevio.contador.challenge.Challenges.Kind;
import com.pridevio.contador.network.ChallengeNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** Owns all in-progress attempts and persists them across server restarts. */
public final class ChallengeManager extends SavedData {
    /**
     * The codec converts through a plain CompoundTag using save and load, and computeIfAbsent in
     * get creates an empty manager when nothing is stored.
     */
    private static final SavedDataType<ChallengeManager> TYPE = new SavedDataType<>(
        Identifier.fromNamespaceAndPath("clickchrono", "challenges"),
        ChallengeManager::new,
        CompoundTag.CODEC.xmap(ChallengeManager::load, manager -> manager.save(new CompoundTag()))
    );

    /**
     * One attempt. baseline is the owner's matching item count when timing began, progress is the
     * score shown to the player, and objectiveMet latches once a non-inventory goal is reached.
     */
    private static final class Session {
        UUID player; String dimension; BlockPos pos; String id; ChallengeRun run; int baseline;
        int progress; boolean objectiveMet;
        ObjectiveState objective = new ObjectiveState();
    }
    // Final time of an ended attempt, kept until the counter's chunk is loaded.
    private record Stop(String dimension, BlockPos pos, long elapsed) {}

    /**
     * Keyed by player UUID, so a player holds at most one attempt; counters are found by scanning
     * the values.
     */
    private final Map<UUID, Session> sessions = new HashMap<>();
    /**
     * Keyed by key(dimension, pos), so a newer stop for the same counter replaces an older one.
     */
    private final Map<String, Stop> pendingStops = new HashMap<>();
    /**
     * Players owed a timeout death that could not be applied yet, because they were offline or the
     * kill did not take; tick retries them.
     */
    private final Set<UUID> pendingDeaths = new HashSet<>();

    /**
     * Example: position 0, 0, 0 in the overworld packs to 0 and gives "minecraft:overworld@0".
     */
    private static String key(String dim, BlockPos pos) { return dim + "@" + pos.asLong(); }
    public static ChallengeManager get(MinecraftServer server) { return server.overworld().getDataStorage().computeIfAbsent(TYPE); }
    public boolean occupied(Level level, BlockPos pos) { return at(level, pos) != null; }

    /**
     * Linear search comparing the dimension id string and position; returns null when no attempt
     * uses this counter.
     */
    private Session at(Level level, BlockPos pos) {
        String dim = level.dimension().identifier().toString();
        return sessions.values().stream().filter(s -> s.dimension.equals(dim) && s.pos.equals(pos)).findFirst().orElse(null);
    }

    /**
     * Returns true only after every check passes and the session is registered. Reach is a squared
     * distance from the block centre, so 64 means within 8 blocks.
     */
    public boolean start(ServerPlayer player, BlockPos pos, String id) {
        Challenge challenge = Challenges.find(id); var level = player.level();
        // Check reach, loaded chunk and build permission on the server.
        if (challenge == null || player.distanceToSqr(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5) > 64
            || !level.hasChunkAt(pos) || !level.mayInteract(player, pos)
            || !(level.getBlockEntity(pos) instanceof CounterBlockEntity counter)) return false;
        // Only living survival players may start an attempt.
        if (player.isCreative() || player.isSpectator() || !player.isAlive()) {
            tell(player, "survival_only"); return false;
        }
        if (ObjectiveState.atDestination(player, challenge)) { tell(player, "already_there"); return false; }
        // A player with a pending death may not start again until tick has applied it.
        if (sessions.containsKey(player.getUUID()) || occupied(level, pos)
            || pendingDeaths.contains(player.getUUID())) { tell(player, "busy"); return false; }
        Session s = new Session();
        s.player = player.getUUID(); s.pos = pos.immutable();
        s.dimension = level.dimension().identifier().toString(); s.id = id;
        // The limit is in ticks, so a 60 second challenge gives 1200. The one-argument
        // ChallengeRun starts a 60-tick countdown at elapsed 0. This baseline is taken again when
        // the countdown ends.
        s.run = new ChallengeRun(challenge.seconds() * 20L); s.baseline = count(player, challenge);
        s.objective.start(player, challenge);
        // Dropping any leftover stop keeps an older final time from overwriting this attempt's
        // clock when the chunk reloads.
        sessions.put(s.player, s); pendingStops.remove(key(s.dimension, pos));
        // Reset the rendered clock until the countdown reaches zero.
        counter.setChallengeTime(0L, false); setDirty(); send(player, s, 0); return true;
    }

    /**
     * Inventory objectives are judged on each check from progress against the amount; all others
     * rely on the latched objectiveMet flag.
     */
    private static boolean inventoryObjective(Challenge c) {
        return c.kind() == Kind.COLLECT || c.kind() == Kind.KIT;
    }
    private static boolean ready(Session s, Challenge c) {
        return inventoryObjective(c) ? s.progress >= c.amount() : s.objectiveMet;
    }

    /**
     * Hands in the attempt at this counter and returns true only when it ended through the
     * completion check. Reach here is a squared distance of 36, so 6 blocks from the centre.
     */
    public boolean deliver(ServerPlayer player, BlockPos pos) {
        Session s = at(player.level(), pos); if (s == null) return false;
        if (!s.player.equals(player.getUUID())) { tell(player, "owned"); return false; }
        // The owner must be alive, in survival, in reach and allowed to use the counter.
        if (!player.isAlive() || player.isCreative() || player.isSpectator()
            || player.distanceToSqr(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5) > 36
            || !player.level().hasChunkAt(pos) || !player.level().mayInteract(player, pos)
            || !(player.level().getBlockEntity(pos) instanceof CounterBlockEntity)) return false;
        // Nothing can be delivered during the countdown.
        if (s.run.countdown() > 0) { tell(player, "wait_countdown"); return false; }
        // An overdue run fails here even if the tick has not ended it yet.
        if (s.run.elapsed() >= s.run.limit()) {
            // kill is true, so an overdue delivery kills the owner just as a timeout in tick does.
            finish(player.level().getServer(), s, false, true, "timeout"); return false;
        }
        Challenge c = Challenges.find(s.id);
        // COLLECT progress is the gain over the baseline: baseline 5 and 12 items now gives 7. KIT
        // progress comes from the objective state.
        if (c.kind() == Kind.COLLECT) s.progress = ChallengeRun.collected(count(player, c), s.baseline);
        else if (c.kind() == Kind.KIT) s.progress = s.objective.update(player, c);
        // Phase 1 tells the client the attempt is running but not ready.
        if (!ready(s, c)) { tell(player, "not_ready"); setDirty(); send(player, s, 1); return false; }
        // With the countdown at 0 and elapsed below the limit, tick(true) sets WON without adding
        // a tick, so the final time is the elapsed count at delivery.
        s.run.tick(true);
        finish(player.level().getServer(), s, s.run.outcome() == ChallengeRun.Outcome.WON, false, "timeout");
        return true;
    }

    /**
     * The owner forfeits a running attempt. In every case except a non-owner hitting a running
     * attempt, the counter is then reset and any queued stop for it is dropped.
     */
    public void punch(ServerPlayer player, CounterBlockEntity counter) {
        Session s = at(player.level(), counter.getBlockPos());
        if (s != null) {
            // Only the owner can forfeit an attempt.
            if (!s.player.equals(player.getUUID())) { tell(player, "owned"); return; }
            finish(player.level().getServer(), s, false, false, "quit");
        }
        // Also drops the stop that finish may have just queued, so it cannot restore the old time
        // after the reset.
        pendingStops.remove(key(player.level().dimension().identifier().toString(), counter.getBlockPos()));
        counter.reset(); tell(player, "reset"); setDirty();
    }

    /**
     * Runs three passes in order: owed deaths, running sessions, then queued stops. Each pass
     * loops over a copy because finish and the stop pass remove entries during the loop.
     */
    public void tick(MinecraftServer server) {
        for (UUID id : new ArrayList<>(pendingDeaths)) {
            ServerPlayer player = server.getPlayerList().getPlayer(id);
            // Apply a deferred penalty only once the client has finished loading.
            if (player != null && player.isAlive() && player.connection.hasClientLoaded()) {
                // The entry is cleared only once the kill has left the player dead; otherwise it
                // is retried on the next tick.
                tell(player, "expired_offline"); player.kill(player.level());
                if (!player.isAlive()) { pendingDeaths.remove(id); setDirty(); }
            }
        }
        for (Session s : new ArrayList<>(sessions.values())) {
            ServerPlayer player = server.getPlayerList().getPlayer(s.player); Challenge c = Challenges.find(s.id);
            // A dead player loses the attempt.
            if (player != null && !player.isAlive()) { finish(server, s, false, false, "died"); continue; }
            // Countdown before this tick; progress is only measured once it has run out.
            int before = s.run.countdown();
            // KILL and RANGED_KILL progress comes only from killed, so tick never overwrites it,
            // and a latched non-inventory objective stops updating.
            if (before == 0 && player != null && c.kind() == Kind.COLLECT) {
                s.progress = ChallengeRun.collected(count(player, c), s.baseline);
            } else if (before == 0 && player != null && !(s.objectiveMet && !inventoryObjective(c))
                && c.kind() != Kind.KILL && c.kind() != Kind.RANGED_KILL) {
                s.progress = s.objective.update(player, c);
            }
            // Non-inventory objectives stay met once reached.
            if (before == 0 && !inventoryObjective(c) && s.progress >= c.amount()) s.objectiveMet = true;
            // Passing false means the timer can only run or time out here; a completion only comes
            // through deliver.
            s.run.tick(false);
            // On the tick the countdown reaches zero, the baseline and objective are taken again,
            // so items gathered during the countdown do not count. For example, countdown 1
            // becomes 0 and the inventory is recounted.
            if (before > 0 && s.run.countdown() == 0 && player != null) {
                s.baseline = count(player, c); s.objective.start(player, c);
            }
            if (s.run.outcome() != ChallengeRun.Outcome.ACTIVE) {
                boolean won = s.run.outcome() == ChallengeRun.Outcome.WON;
                // A run that is not won ends as a timeout with kill set, so the owner dies.
                finish(server, s, won, !won, "timeout"); continue;
            }
            // Rewrites the counter's time every tick and passes running only once the countdown is
            // over.
            apply(server, new Stop(s.dimension, s.pos, s.run.elapsed()), s.run.countdown() == 0);
            // Phase 0 during the countdown, 4 when the objective is ready to deliver, 1 otherwise.
            if (player != null) send(player, s, s.run.countdown() > 0 ? 0 : ready(s, c) ? 4 : 1);
            setDirty();
        }
        // Stops whose chunk has since loaded are applied and removed.
        for (var entry : new ArrayList<>(pendingStops.entrySet()))
            if (apply(server, entry.getValue(), false)) { pendingStops.remove(entry.getKey()); setDirty(); }
    }

    /**
     * Delegates with projectile false, so this form never counts toward ranged kills.
     */
    public void killed(ServerPlayer killer, Identifier type) {
        killed(killer, type, false);
    }

    public void killed(ServerPlayer killer, Identifier type, boolean projectile) {
        // Kills during the countdown are ignored.
        Session s = sessions.get(killer.getUUID()); if (s == null || s.run.countdown() > 0) return;
        Challenge c = Challenges.find(s.id); String entity = type.toString();
        // && binds tighter than ||, so RANGED_KILL needs a projectile while KILL does not; both
        // need the entity id to equal the target.
        if ((c.kind() == Kind.KILL || c.kind() == Kind.RANGED_KILL && projectile)
            && c.target().equals(entity)) {
            s.progress++; setDirty();
        }
        if (c.kind() == Kind.HUNT) { s.objective.killed(entity); setDirty(); }
    }

    public void jumped(ServerPlayer player) {
        Session s = sessions.get(player.getUUID());
        if (s != null && s.run.countdown() == 0
            && Challenges.find(s.id).kind() == Kind.JUMP) {
            s.objective.jumped(); setDirty();
        }
    }

    public void damaged(ServerPlayer player) {
        Session s = sessions.get(player.getUUID());
        // Damage resets a no-damage objective until it has been met.
        if (s != null && s.run.countdown() == 0
            && Challenges.find(s.id).kind() == Kind.NO_DAMAGE && !s.objectiveMet) {
            // Progress drops to 0 along with the objective state; once objectiveMet is latched,
            // later damage is ignored.
            s.objective.damaged(); s.progress = 0; setDirty();
        }
    }

    public void died(ServerPlayer player) {
        Session s = sessions.get(player.getUUID());
        // Death ends the attempt as a loss without an extra kill.
        if (s != null) finish(player.level().getServer(), s, false, false, "died");
    }

    /** Applies a pending stop to a loaded counter; returns true if a session or stop manages its clock. */
    public boolean synchronizeBlock(CounterBlockEntity counter) {
        // Client-side block entities and those without a level are never managed.
        var level = counter.getLevel(); if (level == null || level.isClientSide()) return false;
        // An active session keeps driving the clock.
        if (occupied(level, counter.getBlockPos())) return true;
        Stop stop = pendingStops.remove(key(level.dimension().identifier().toString(), counter.getBlockPos()));
        if (stop != null) { counter.setChallengeTime(stop.elapsed, false); setDirty(); return true; }
        return false;
    }

    private void finish(MinecraftServer server, Session s, boolean won, boolean kill, String reason) {
        // Removing first makes finish run once per session; a second call returns immediately. The
        // final time goes to the counter now if its chunk is loaded, otherwise it is queued.
        if (sessions.remove(s.player) == null) return; Stop stop = new Stop(s.dimension, s.pos, s.run.elapsed());
        if (!apply(server, stop, false)) pendingStops.put(key(s.dimension, s.pos), stop);
        // An offline owner gets no messages; if a timeout kill is due, they are queued in
        // pendingDeaths.
        ServerPlayer player = server.getPlayerList().getPlayer(s.player);
        if (player != null) {
            // Phase 2 for a win, 3 for a loss.
            send(player, s, won ? 2 : 3);
            player.sendSystemMessage(Component.translatable("challenge.message." + (won ? "won" : reason),
                Component.translatable(Challenges.find(s.id).titleKey())));
            // Elapsed ticks are shown as seconds with three decimals: 1234 ticks gives "61.700".
            server.getPlayerList().broadcastSystemMessage(Component.translatable(
                won ? "challenge.message.announce_win" : "challenge.message.announce_loss",
                player.getDisplayName(), Component.translatable(Challenges.find(s.id).titleKey()),
                String.format(Locale.ROOT, "%.3f", s.run.elapsed() / 20.0)), false);
            if (kill && player.isAlive()) {
                player.kill(player.level());
                // If the kill did not take effect, retry it later.
                if (player.isAlive()) pendingDeaths.add(s.player);
            }
        } else if (kill) pendingDeaths.add(s.player);
        setDirty();
    }

    /**
     * Returns false only for an unknown dimension or an unloaded chunk. It returns true when the
     * chunk is loaded even if no counter stands there, so callers then discard the stop.
     */
    private static boolean apply(MinecraftServer server, Stop stop, boolean running) {
        var level = server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(stop.dimension)));
        if (level == null || !level.hasChunkAt(stop.pos)) return false;
        if (level.getBlockEntity(stop.pos) instanceof CounterBlockEntity counter)
            counter.setChallengeTime(stop.elapsed, running);
        return true;
    }

    /**
     * Sums the stack sizes of the target item across every inventory slot.
     */
    private static int count(ServerPlayer player, Challenge challenge) {
        // Only collect challenges count inventory items.
        if (challenge.kind() != Kind.COLLECT) return 0;
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(challenge.target())); int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            var stack = player.getInventory().getItem(i); if (stack.is(item)) count += stack.getCount();
        }
        return count;
    }

    private static void send(ServerPlayer player, Session s, int phase) {
        ChallengeNetwork.status(player, s.id, phase, s.run.countdown(), s.run.elapsed(), s.progress);
    }

    public static void tell(ServerPlayer player, String key) {
        player.sendOverlayMessage(Component.translatable("challenge.message." + key));
    }

    /**
     * Writes three lists: Attempts with each session's timer, baseline, progress and objective
     * state, then Stops, then Deaths.
     */
    public CompoundTag save(CompoundTag tag) {
        ListTag attempts = new ListTag();
        for (Session s : sessions.values()) {
            CompoundTag t = new CompoundTag(); t.putString("Player", s.player.toString());
            t.putString("Dimension", s.dimension); t.putLong("Pos", s.pos.asLong()); t.putString("Id", s.id);
            t.putInt("Countdown", s.run.countdown()); t.putLong("Elapsed", s.run.elapsed());
            t.putInt("Baseline", s.baseline); t.putInt("Progress", s.progress);
            t.putBoolean("ObjectiveMet", s.objectiveMet);
            t.put("Objective", s.objective.save());
            attempts.add(t);
        }
        tag.put("Attempts", attempts);
        ListTag stops = new ListTag();
        for (Stop s : pendingStops.values()) {
            CompoundTag t = new CompoundTag(); t.putString("Dimension", s.dimension);
            t.putLong("Pos", s.pos.asLong()); t.putLong("Elapsed", s.elapsed); stops.add(t);
        }
        tag.put("Stops", stops);
        ListTag deaths = new ListTag();
        for (UUID id : pendingDeaths) {
            CompoundTag t = new CompoundTag(); t.putString("Player", id.toString()); deaths.add(t);
        }
        tag.put("Deaths", deaths); return tag;
    }

    public static ChallengeManager load(CompoundTag tag) {
        ChallengeManager data = new ChallengeManager();
        for (var value : tag.getListOrEmpty("Attempts")) {
            // Skips entries with an unknown challenge id, no Player or an unparsable dimension.
            CompoundTag t = (CompoundTag) value; Challenge c = Challenges.find(t.getStringOr("Id", ""));
            if (c == null || !t.contains("Player")
                || Identifier.tryParse(t.getStringOr("Dimension", "")) == null) continue;
            Session s = new Session(); s.player = UUID.fromString(t.getStringOr("Player", ""));
            s.id = c.id(); s.dimension = t.getStringOr("Dimension", "");
            s.pos = BlockPos.of(t.getLongOr("Pos", 0L));
            // The limit is recomputed from the current challenge definition, and ChallengeRun
            // clamps the stored countdown to 0 to 60 and elapsed to 0 to the limit.
            s.run = new ChallengeRun(c.seconds() * 20L, t.getIntOr("Countdown", 0), t.getLongOr("Elapsed", 0L));
            // Negative stored counts are raised to 0.
            s.baseline = Math.max(0, t.getIntOr("Baseline", 0));
            s.progress = Math.max(0, t.getIntOr("Progress", 0));
            s.objectiveMet = t.getBooleanOr("ObjectiveMet", false);
            s.objective = ObjectiveState.load(t.getCompoundOrEmpty("Objective"));
            data.sessions.put(s.player, s);
        }
        for (var value : tag.getListOrEmpty("Stops")) {
            CompoundTag t = (CompoundTag) value;
            // Stops with an unparsable dimension are skipped, and stops for the same counter key
            // collapse to the last one read.
            if (Identifier.tryParse(t.getStringOr("Dimension", "")) == null) continue;
            Stop s = new Stop(t.getStringOr("Dimension", ""), BlockPos.of(t.getLongOr("Pos", 0L)), t.getLongOr("Elapsed", 0L));
            data.pendingStops.put(key(s.dimension, s.pos), s);
        }
        for (var value : tag.getListOrEmpty("Deaths")) {
            CompoundTag t = (CompoundTag) value;
            if (t.contains("Player")) data.pendingDeaths.add(UUID.fromString(t.getStringOr("Player", "")));
        }
        return data;
    }
}
