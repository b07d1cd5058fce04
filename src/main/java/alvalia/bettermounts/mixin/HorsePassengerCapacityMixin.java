/*
 * Extends every entity's passenger rules so standard horses carry two riders and llamas accept a
 * lone villager, then adjusts where riders sit after vanilla places them. The capacity hook
 * answers true early only when these rules allow it, and otherwise defers to vanilla. Which rider
 * gets the sideways shift depends on passenger list order.
 */
package alvalia.bettermounts.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.equine.Donkey;
import net.minecraft.world.entity.animal.equine.Llama;
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.npc.villager.Villager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class HorsePassengerCapacityMixin {

    @Inject(method = "canAddPassenger", at = @At("HEAD"), cancellable = true)
    private void allowExtraPassenger(Entity passenger, CallbackInfoReturnable<Boolean> cir) {
        Object self = this;

        // allow a maximum of 2 passengers for Horses (but not Donkeys, Mules, Llamas, or Camels)
        if (self instanceof AbstractHorse horse) {
            // These checks leave only standard horses in this branch; llamas are handled below,
            // and the other excluded kinds keep vanilla's answer.
            if (!(self instanceof Donkey) && !(self instanceof Mule) && !(self instanceof Camel) && !(self instanceof Llama)) {
                // True is forced only below two riders; with two or more, vanilla's own check
                // decides.
                if (horse.getPassengers().size() < 2) cir.setReturnValue(true);
            }
        }

        // allow specifically one Villager passenger for Llamas
        if (self instanceof Llama llama) {
            if (passenger instanceof Villager) {
                // Only an empty llama is forced open, so one villager can board; any other case
                // goes to vanilla's rule.
                if (llama.getPassengers().isEmpty()) cir.setReturnValue(true);
            }
        }
    }

    /**
     * Injected at TAIL, so vanilla has already placed the rider and the offsets below are added to
     * that position each time it runs.
     */
    @Inject(method = "positionRider(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/entity/Entity$MoveFunction;)V", at = @At("TAIL"))
    private void positionSecondPassenger(Entity passenger, Entity.MoveFunction moveFunction, CallbackInfo ci) {
        // run when the mount is any horse-like entity, Camel or Llama
        Object self = this;
        if (self instanceof AbstractHorse || self instanceof Camel || self instanceof Llama) {
            Entity mount = (Entity) self;

            // horizontal offset (applied when the passenger should move left/right/forward/back)
            double extraX = 0.0D;
            double extraZ = 0.0D;

            // horse (horizontal nudge)
            boolean isStandardHorse = mount instanceof AbstractHorse && !(mount instanceof Donkey) && !(mount instanceof Mule) && !(mount instanceof Camel) && !(mount instanceof Llama);
            if (isStandardHorse) {
                // Only the rider at index 1 moves, so the player put at index 0 by the interaction
                // hooks keeps vanilla's seat.
                if (mount.getPassengers().size() > 1 && mount.getPassengers().get(1) == passenger) {
                    double sideOffset = 0.5D;
                    // The vector (sin yaw, -cos yaw) points opposite the facing: at yaw 0 it gives
                    // extraZ = -0.5, at yaw 90 extraX = 0.5, half a block behind the mount.
                    double yawRad = Math.toRadians(mount.getYRot());
                    extraX += Math.sin(yawRad) * sideOffset;
                    extraZ += -Math.cos(yawRad) * sideOffset;
                }
            // llama (horizontal nudge)
            } else if (mount instanceof Llama) {
                // The negative offset flips the vector to point along the facing, moving any llama
                // rider 0.2 forward.
                double sideOffset = -0.2D;
                double yawRad = Math.toRadians(mount.getYRot());
                extraX += Math.sin(yawRad) * sideOffset;
                extraZ += -Math.cos(yawRad) * sideOffset;
            }

            // determine vertical adjustment depending on passenger type / baby status / mount
            double yOffset = 0.0D;
            if (passenger instanceof Villager villager) {
                // Baby villagers drop 0.1 on llamas and 0.18 elsewhere; adults drop 0.38 on any of
                // these mounts.
                if (villager.isBaby()) yOffset = (mount instanceof Llama) ? -0.1D : -0.18D;
                else yOffset = -0.38D;
            }

            // When all three are zero, e.g. a player on a standard horse's front seat, vanilla's
            // placement is left untouched.
            if (extraX != 0.0D || extraZ != 0.0D || yOffset != 0.0D) {
                passenger.setPos(passenger.getX() + extraX, passenger.getY() + yOffset, passenger.getZ() + extraZ);
            }
        }
    }
}
