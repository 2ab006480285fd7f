/*
 * Forwards player events from vanilla LivingEntity methods to the ChallengeManager of the player's
 * server: jumps, damage actually taken, kills and deaths. Each hook only checks that a
 * ServerPlayer is involved and passes the event on.
 */
package com.pridevio.contador.mixin;

import com.pridevio.contador.challenge.ChallengeManager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin {
    /**
     * TAIL runs after the jump has been applied; the ServerPlayer check skips mobs.
     */
    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void chronoJump(CallbackInfo ci) {
        if ((Object) this instanceof ServerPlayer p) ChallengeManager.get(p.level().getServer()).jumped(p);
    }

    /**
     * RETURN lets the hook read whether the hit was accepted, so rejected or zero-amount hits are
     * not reported.
     */
    @Inject(method = "hurtServer", at = @At("RETURN"))
    private void chronoDamage(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> ci) {
        if (ci.getReturnValue() && amount > 0 && (Object) this instanceof ServerPlayer p) ChallengeManager.get(p.level().getServer()).damaged(p);
    }

    @Inject(method = "die", at = @At("HEAD"))
    private void chronoDeath(DamageSource source, CallbackInfo ci) {
        LivingEntity entity = (LivingEntity) (Object) this;
        // The kill is credited to the source's entity, passing the victim's type id and whether
        // the damage is tagged as projectile.
        if (source.getEntity() instanceof ServerPlayer p) ChallengeManager.get(p.level().getServer()).killed(p, BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()), source.is(DamageTypeTags.IS_PROJECTILE));
        // When one player kills another, both killed and died fire.
        if (entity instanceof ServerPlayer p) ChallengeManager.get(p.level().getServer()).died(p);
    }
}
