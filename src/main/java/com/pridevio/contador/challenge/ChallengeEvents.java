/*
 * Routes server events into the per-server ChallengeManager. Each server tick advances attempts.
 * Plain left-clicks on a counter forfeit or reset it, sneak-right-clicks open the challenge menu,
 * and breaking a counter with a running attempt is blocked. Kill, death, jump and damage events
 * are forwarded so the manager can score the acting player's attempt. Every handler fetches the
 * manager from the server on demand instead of holding a reference.
 */
package com.pridevio.contador.challenge;

import com.pridevio.contador.ContadorMod;
import com.pridevio.contador.CounterBlockEntity;
import com.pridevio.contador.network.ChallengeNetwork;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

@EventBusSubscriber(modid = "clickchrono")
public final class ChallengeEvents {
    /**
     * The Post phase runs after the server tick; the null check skips ticks when no server is
     * current.
     */
    @SubscribeEvent public static void tick(ServerTickEvent.Post event) {
        var server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) ChallengeManager.get(server).tick(server);
    }

    @SubscribeEvent public static void punch(PlayerInteractEvent.LeftClickBlock event) {
        if (event.getLevel().getBlockEntity(event.getPos()) instanceof CounterBlockEntity counter) {
            // Sneaking players break or hit the counter normally.
            if (event.getEntity().isShiftKeyDown()) return;
            // Canceling on both sides stops the click from mining the counter, while only a server
            // player reaches the manager.
            event.setCanceled(true);
            // Only the START action is forwarded, so holding the button does not repeat a forfeit
            // or reset.
            if (event.getEntity() instanceof ServerPlayer player
                && event.getAction() == PlayerInteractEvent.LeftClickBlock.Action.START) {
                ChallengeManager.get(player.level().getServer()).punch(player, counter);
            }
        }
    }

    @SubscribeEvent public static void menu(PlayerInteractEvent.RightClickBlock event) {
        if (!event.getEntity().isShiftKeyDown()
            || !(event.getLevel().getBlockEntity(event.getPos()) instanceof CounterBlockEntity)) return;
        // Sneak-right-click on a counter opens the challenge menu instead of the normal interaction.
        event.setCanceled(true);
        // The event is canceled for either hand, so the off hand never performs its own use on the
        // counter, while only the main-hand event opens the menu or reports busy.
        event.setCancellationResult(InteractionResult.SUCCESS);
        if (event.getEntity() instanceof ServerPlayer player
            && event.getHand() == InteractionHand.MAIN_HAND) {
            // Only one attempt can run at a counter at a time.
            if (ChallengeManager.get(player.level().getServer()).occupied(player.level(), event.getPos())) {
                ChallengeManager.tell(player, "busy");
            } else ChallengeNetwork.open(player, event.getPos());
        }
    }

    /**
     * Any player, owner or not, is stopped from breaking a counter that has an attempt at its
     * position.
     */
    @SubscribeEvent public static void broken(BreakBlockEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player
            && event.getState().is(ContadorMod.COUNTER.get())
            && ChallengeManager.get(player.level().getServer()).occupied(player.level(), event.getPos())) {
            event.setCanceled(true);
            ChallengeManager.tell(player, "busy");
        }
    }

    @SubscribeEvent public static void death(LivingDeathEvent event) {
        // Killer and victim are handled independently, so one player killing another can count for
        // the killer and end the victim's attempt in the same event. The projectile flag comes
        // from the damage source tag, which lets ranged-kill challenges ignore melee kills.
        if (event.getSource().getEntity() instanceof ServerPlayer killer) {
            var id = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType());
            if (id != null) ChallengeManager.get(killer.level().getServer())
                .killed(killer, id, event.getSource().is(DamageTypeTags.IS_PROJECTILE));
        }
        if (event.getEntity() instanceof ServerPlayer player)
            ChallengeManager.get(player.level().getServer()).died(player);
    }

    @SubscribeEvent public static void jump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player)
            ChallengeManager.get(player.level().getServer()).jumped(player);
    }

    @SubscribeEvent public static void damage(LivingDamageEvent.Post event) {
        // Only events with positive health damage are forwarded, so hits that take no health do
        // not reset a no-damage objective.
        if (event.getHealthDamage() > 0 && event.getEntity() instanceof ServerPlayer player)
            ChallengeManager.get(player.level().getServer()).damaged(player);
    }
}
