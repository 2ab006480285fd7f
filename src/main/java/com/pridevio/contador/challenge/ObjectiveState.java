/*
 * Tracks one player's progress toward a single challenge and turns it into a whole-number progress
 * value. start snapshots the player's position, dimension and, for kit challenges, held item
 * counts. update is then called repeatedly: it accumulates movement or time into one shared
 * metric, compares against the snapshot, and moves the "last" position forward. killed, jumped and
 * damaged feed outside events into the same counters, and save/load round-trip every field through
 * NBT so progress survives a reload in place of calling start.
 */
package com.pridevio.contador.challenge;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ObjectiveState {
	/**
	 * Item counts taken at start, keyed by item id, so kit progress only counts items gained
	 * afterwards.
	 */
	private final Map<String, Integer> baseline = new HashMap<>();
	private final Map<String, Integer> kills = new HashMap<>();
	/**
	 * x/y/z and dimension are the start point; lastX/lastY/lastZ and lastDimension are the
	 * previous update's position; metric is a single accumulator whose meaning depends on the
	 * challenge kind.
	 */
	private double x, y, z, lastX, lastY, lastZ, metric;
	private String dimension = "", lastDimension = "";

	public void start(ServerPlayer player, Challenges.Challenge challenge) {
		x = lastX = player.getX();
		y = lastY = player.getY();
		z = lastZ = player.getZ();
		dimension = lastDimension = player.level().dimension().identifier().toString();
		metric = 0;
		baseline.clear();
		kills.clear();
		// Example: holding 5 of an item at start with a requirement of 3 means the player must
		// reach 8 before that requirement counts.
		if (challenge.kind() == Challenges.Kind.KIT) for (Challenges.Requirement r : Challenges.requirements(challenge)) baseline.put(r.target(), count(player, r.target()));
	}

	public static boolean atDestination(ServerPlayer player, Challenges.Challenge challenge) {
		return switch (challenge.kind()) {
			case BIOME -> player.level().getBiome(player.blockPosition()).is(Identifier.parse(challenge.target()));
			case DIMENSION -> player.level().dimension().identifier().toString().equals(challenge.target());
			case HEIGHT -> player.getY() >= challenge.amount();
			default -> false;
		};
	}

	public int update(ServerPlayer player, Challenges.Challenge challenge) {
		String dim = player.level().dimension().identifier().toString();
		// Deltas are measured from the previous update, not from the start point, so each call
		// adds only the step since the last one.
		double dx = player.getX() - lastX, dy = player.getY() - lastY, dz = player.getZ() - lastZ;
		double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
		// Only count ordinary movement: no dimension changes, teleport-sized jumps, riding, gliding or creative/spectator
		boolean movement = dim.equals(lastDimension) && distance <= 2 && !player.isPassenger() && !player.isFallFlying() && !player.isCreative() && !player.isSpectator();
		switch (challenge.kind()) {
			case SWIM -> { if (movement && player.isInWater()) metric += distance; }
			// Sprint distance is horizontal only, so vertical motion while sprinting adds nothing.
			case SPRINT -> { if (movement && player.isSprinting() && player.onGround()) metric += Math.sqrt(dx * dx + dz * dz); }
			// Only upward movement counts; climbing down neither adds nor subtracts.
			case CLIMB -> { if (movement && player.onClimbable()) metric += Math.max(0, dy); }
			case ENDURE -> { if (dim.equals(challenge.target())) metric++; }
			// Counts every update unconditionally; damaged zeroes it, so the value is the length
			// of the current damage-free streak.
			case NO_DAMAGE -> metric++;
			default -> { }
		}
		// The last position advances even when the step was not counted, so a rejected teleport is
		// not added on the next update.
		lastX = player.getX(); lastY = player.getY(); lastZ = player.getZ(); lastDimension = dim;
		return switch (challenge.kind()) {
			case BIOME, DIMENSION -> atDestination(player, challenge) ? 1 : 0;
			case HEIGHT -> Math.max(0, (int) player.getY());
			// Reports how many requirements are met, not how many items are held in total.
			case KIT -> (int) Challenges.requirements(challenge).stream().filter(r -> count(player, r.target()) - baseline.getOrDefault(r.target(), 0) >= r.amount()).count();
			case HUNT -> (int) Challenges.requirements(challenge).stream().filter(r -> kills.getOrDefault(r.target(), 0) >= r.amount()).count();
			// Straight-line horizontal distance from the start; for a start at (0, 0) and a player
			// at (30, 40) this gives 50, and any other dimension gives 0.
			case TRAVEL -> dim.equals(dimension) ? (int) Math.hypot(player.getX() - x, player.getZ() - z) : 0;
			case SWIM, SPRINT, CLIMB, JUMP -> (int) metric;
			// metric counts ticks here; report whole seconds
			case ENDURE, NO_DAMAGE -> (int) (metric / 20);
			default -> 0;
		};
	}

	public void killed(String target) { kills.merge(target, 1, Integer::sum); }
	/**
	 * Jump challenges report metric directly, so each call here adds one to the progress.
	 */
	public void jumped() { metric++; }
	/**
	 * Zeroes the shared metric whatever the challenge kind.
	 */
	public void damaged() { metric = 0; }

	/**
	 * Sums the stack sizes of every inventory slot holding the item named by target.
	 */
	private static int count(ServerPlayer player, String target) {
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(target));
		int total = 0;
		for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
			ItemStack stack = player.getInventory().getItem(i);
			if (stack.is(item)) total += stack.getCount();
		}
		return total;
	}

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		CompoundTag baselineTag = new CompoundTag(), killsTag = new CompoundTag();
		baseline.forEach(baselineTag::putInt);
		kills.forEach(killsTag::putInt);
		tag.put("Baseline", baselineTag);
		tag.put("Kills", killsTag);
		tag.putDouble("X", x); tag.putDouble("Y", y); tag.putDouble("Z", z);
		tag.putDouble("LastX", lastX); tag.putDouble("LastY", lastY); tag.putDouble("LastZ", lastZ);
		tag.putDouble("Metric", metric); tag.putString("Dimension", dimension);
		tag.putString("LastDimension", lastDimension);
		return tag;
	}

	/**
	 * Any absent key falls back to 0 or an empty string, so a partial tag still yields a usable
	 * state.
	 */
	public static ObjectiveState load(CompoundTag tag) {
		ObjectiveState state = new ObjectiveState();
		CompoundTag baseline = tag.getCompoundOrEmpty("Baseline"), kills = tag.getCompoundOrEmpty("Kills");
		for (String key : baseline.keySet()) state.baseline.put(key, baseline.getIntOr(key, 0));
		for (String key : kills.keySet()) state.kills.put(key, kills.getIntOr(key, 0));
		state.x = tag.getDoubleOr("X", 0); state.y = tag.getDoubleOr("Y", 0); state.z = tag.getDoubleOr("Z", 0);
		state.lastX = tag.getDoubleOr("LastX", 0); state.lastY = tag.getDoubleOr("LastY", 0); state.lastZ = tag.getDoubleOr("LastZ", 0);
		state.metric = tag.getDoubleOr("Metric", 0); state.dimension = tag.getStringOr("Dimension", "");
		state.lastDimension = tag.getStringOr("LastDimension", "");
		return state;
	}
}
