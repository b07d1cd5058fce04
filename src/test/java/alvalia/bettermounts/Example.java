/*
 * Builds a server-side level with a tamed, saddled horse, lets a fresh villager tick and a player
 * click the horse, then seats every passenger and prints its class and coordinates.
 */
package alvalia.bettermounts;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.animal.equine.Horse;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

// A villager boards the horse beside it, a player joins, and both are seated.
public class Example {

    public static void main(String[] args) {
        Level level = new Level(false);
        Horse horse = new Horse(level);
        horse.setTamed(true);
        horse.setSaddled(true);
        level.addFreshEntity(horse);
        new Villager(level).tick();
        horse.mobInteract(new Player(level), InteractionHand.MAIN_HAND);
        for (var rider : horse.getPassengers()) {
            // positionRider sets each rider's coordinates to its seat before they are read and
            // printed below.
            horse.positionRider(rider);
            System.out.printf("%s rides the horse at x %.2f y %.2f z %.2f%n", rider.getClass().getSimpleName(), rider.getX(), rider.getY(), rider.getZ());
        }
    }
}
