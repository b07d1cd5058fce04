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
import net.minecraft.world.entity.animal.equine.Mule;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a player with an empty hand join a horse that already carries one villager, sitting as a
 * second rider.
 */
@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin {

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void onHorseInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        AbstractHorse horse = (AbstractHorse) (Object) this;

        // Donkeys, mules and camels keep vanilla interaction; only the remaining horse kinds are
        // handled here.
        if (horse instanceof Donkey || horse instanceof Mule || horse instanceof Camel)
            return;
        // don't interfere with player's own riding state
        if (player.getVehicle() != null)
            return;
        // only interact if there is exactly one passenger and it's a Villager
        if (horse.getPassengers().size() != 1 || !(horse.getPassengers().get(0) instanceof Villager))
            return;

        // only handle empty hand interactions
        if (!player.getItemInHand(hand).isEmpty())
            return;

        boolean isClient = player.level().isClientSide();

        // Riding state changes only on the server; the client just reports the interaction as
        // handled.
        // mount the horse
        if (!isClient && player.startRiding(horse)) {
            // ensure the player is the "owner" passenger if needed (first in list)
            List<Entity> passengers = new ArrayList<>(horse.getPassengers());
            passengers.remove(player);
            // Index 0 places the player ahead of the villager in the passenger list.
            passengers.add(0, player);
            ((EntityAccessor) horse).setPassengers(ImmutableList.copyOf(passengers));
        }

        // tell vanilla / other mods we handled this interaction
        cir.setReturnValue(isClient ? InteractionResult.SUCCESS : InteractionResult.CONSUME);
    }
}
