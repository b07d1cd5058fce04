/*
 * Makes villagers board nearby mounts by themselves and lets a player with no vehicle climb onto a
 * horse that a villager rides alone. The tick hook scans close entities on the server and mounts
 * the first that qualifies. The interact hook then reorders passengers so the player leads and the
 * villager becomes the second rider.
 */
package alvalia.bettermounts.mixin;

import java.util.ArrayList;
import java.util.List;

import com.google.common.collect.ImmutableList;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Villager.class)
public abstract class VillagerEntityMixin {

    @Inject(method = "tick", at = @At("HEAD"))
    private void onVillagerTick(CallbackInfo ci) {
        Villager villager = (Villager) (Object) this;

        // Skipping client worlds and villagers already riding means boarding is decided only on
        // the server and a rider never switches mounts.
        if (villager.level().isClientSide() || villager.isPassenger()) return;

        // Inflating by 0.6 on each side limits candidates to entities touching or nearly touching
        // the villager.
        List<Entity> nearbyEntities = villager.level().getEntities(villager, villager.getBoundingBox().inflate(0.6));

        for (Entity vehicle : nearbyEntities) {
            if (vehicle instanceof Camel camel) {
                // Camels need a saddle and take up to two riders; the continue keeps every camel
                // out of the checks below.
                if (camel.isSaddled() && camel.getPassengers().size() < 2) {
                    villager.startRiding(camel);
                    break;
                }
                continue;
            }

            if (vehicle instanceof Donkey || vehicle instanceof Mule || vehicle instanceof Llama) {
                // These mounts need no saddle but must be empty, so they carry at most one
                // villager this way.
                if (vehicle.getPassengers().isEmpty()) {
                    villager.startRiding(vehicle);
                    break;
                }
                continue;
            }

            if (vehicle instanceof AbstractHorse horse && horse.isTamed() && horse.isSaddled()) {
                if (horse.getPassengers().size() >= 2) continue;

                // The loop stops only if boarding succeeds; a horse that refuses leaves the
                // remaining candidates to be tried.
                if (villager.startRiding(horse)) break;
            }
        }
    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void onInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Villager villager = (Villager) (Object) this;

        if (player.getVehicle() != null) return;
        if (!(villager.getVehicle() instanceof AbstractHorse horse)) return;
        // only intercept when this villager is the horse's sole passenger
        if (!(horse.getPassengers().size() == 1 && horse.getPassengers().get(0) == villager)) return;

        boolean isClient = player.level().isClientSide();

        // mount the horse
        if (!isClient && player.startRiding(horse)) {
            // ensure the player is the "owner" passenger if needed (first in list)
            List<Entity> passengers = new ArrayList<>(horse.getPassengers());
            // Removing and re-adding at index 0 puts the player ahead of the villager, which lands
            // at index 1 and gets the sideways shift.
            passengers.remove(player);
            passengers.add(0, player);
            ((EntityAccessor) horse).setPassengers(ImmutableList.copyOf(passengers));
        }

        // tell vanilla / other mods we handled this interaction
        cir.setReturnValue(isClient ? InteractionResult.SUCCESS : InteractionResult.CONSUME);
    }
}
