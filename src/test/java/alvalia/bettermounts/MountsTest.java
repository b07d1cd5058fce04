/*
 * Checks who ends up riding what in the mixed game classes: when a ticking villager boards a
 * mount, how many riders each mount takes, what a player's click on a ridden horse or on its
 * villager rider returns and changes, and where each seat lies. The helpers only build scenes and
 * read results back; they decide nothing themselves.
 */
package alvalia.bettermounts;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.equine.*;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

// Loaded by Launch.GameLoader, so the game's classes carry the mixins.
class MountsTest {

    Level level = new Level(false);

    // true when a new villager at x 0 boards the mount, put at x
    static boolean boards(AbstractHorse mount, double x, boolean tamed, boolean saddled) {
        // Each call adds the mount to its level, and mounts from earlier calls stay there, so
        // checks on a new Level see only their own mount.
        mount.setPos(x, 0, 0);
        mount.setTamed(tamed);
        mount.setSaddled(saddled);
        mount.level().addFreshEntity(mount);
        Villager villager = new Villager(mount.level());
        villager.tick();
        return villager.getVehicle() == mount;
    }

    // a new villager, riding the mount
    static Villager rider(Entity mount) {
        Villager villager = new Villager(mount.level());
        // The result is not checked: on a full mount the villager stays on foot and callers'
        // getVehicle() returns null.
        villager.startRiding(mount);
        return villager;
    }

    static double[] seat(Entity mount, Entity rider) {
        mount.positionRider(rider);
        return new double[] { rider.getX(), rider.getY(), rider.getZ() };
    }

    @Test
    void villagerBoards() {
        assertTrue(boards(new Horse(level), 1.15, true, true));
        assertFalse(boards(new Horse(new Level(false)), 1, false, true));
        assertFalse(boards(new Horse(new Level(false)), 1, true, false));
        assertFalse(boards(new Horse(new Level(false)), 1.3, true, true));
        assertFalse(boards(new Horse(new Level(true)), 1, true, true));
        assertFalse(boards(new Camel(new Level(false)), 1, true, false));
        Camel camel = new Camel(new Level(false));
        assertTrue(boards(camel, 1, false, true) && boards(camel, 1, false, true));
        Donkey donkey = new Donkey(new Level(false));
        assertTrue(boards(donkey, 1, false, false));
        // The donkey from the check above already holds its one rider, so this villager takes the
        // horse beside it instead.
        assertTrue(boards(new Horse(donkey.level()), 1, true, true));
        Villager riding = rider(new Mule(level));
        // Though the first check's horse, at 1.15 with a seat still free, is in this level, the
        // riding villager stays on its mule.
        riding.tick();
        assertInstanceOf(Mule.class, riding.getVehicle());
    }

    @Test
    void capacity() {
        Entity horse = rider(new Horse(level)).getVehicle();
        // A horse takes a second rider but not a third; a donkey or a llama keeps its one villager
        // alone.
        assertTrue(new Player(level).startRiding(horse));
        assertFalse(new Player(level).startRiding(horse));
        assertFalse(new Player(level).startRiding(rider(new Donkey(level)).getVehicle()));
        assertFalse(new Villager(level).startRiding(rider(new Llama(level)).getVehicle()));
    }

    @Test
    void playerClicksHorse() {
        Horse horse = (Horse) rider(new Horse(level)).getVehicle();
        Player player = new Player(level);
        player.setItemInHand(MAIN_HAND, new ItemStack(1));
        assertEquals(PASS, horse.mobInteract(player, MAIN_HAND));
        player.setItemInHand(MAIN_HAND, ItemStack.EMPTY);
        assertEquals(CONSUME, horse.mobInteract(player, MAIN_HAND));
        // The player goes ahead of the villager and so takes the front seat.
        assertSame(player, horse.getPassengers().get(0));
        assertEquals(PASS, ((Horse) rider(new Horse(level)).getVehicle()).mobInteract(player, MAIN_HAND));
        Horse seen = (Horse) rider(new Horse(new Level(true))).getVehicle();
        // On the client side the click answers SUCCESS yet leaves the villager riding alone.
        assertEquals(SUCCESS, seen.mobInteract(new Player(seen.level()), MAIN_HAND));
        assertEquals(1, seen.getPassengers().size());
        Llama llama = (Llama) rider(new Llama(level)).getVehicle();
        llama.mobInteract(new Player(level), MAIN_HAND);
        assertEquals(1, llama.getPassengers().size());
    }

    @Test
    void playerClicksVillager() {
        Villager villager = rider(new Horse(level));
        Player player = new Player(level);
        assertEquals(CONSUME, villager.mobInteract(player, MAIN_HAND));
        assertEquals(List.of(player, villager), villager.getVehicle().getPassengers());
        // the player now rides
        assertEquals(PASS, rider(new Horse(level)).mobInteract(player, MAIN_HAND));
        villager = rider(new Donkey(level));
        villager.mobInteract(new Player(level), MAIN_HAND);
        assertEquals(1, villager.getVehicle().getPassengers().size());
    }

    @Test
    void seats() {
        Horse horse = new Horse(level);
        horse.setYRot(30);
        Player first = new Player(level);
        first.startRiding(horse);
        Villager second = rider(horse);
        assertArrayEquals(new double[] { 0, 0, 0 }, seat(horse, first));
        // At yRot 30 the second seat lies 0.5 from the horse along (sin 30°, −cos 30°), so x is
        // 0.25 and z is −0.25√3, about −0.433, and it sits 0.38 lower.
        assertArrayEquals(new double[] { 0.25, -0.38, -0.25 * Math.sqrt(3) }, seat(horse, second), 1e-9);
        second.setBaby(true);
        // A baby sits 0.2 higher than an adult's −0.38.
        assertEquals(-0.18, seat(horse, second)[1], 1e-9);
        Llama llama = new Llama(level);
        llama.setYRot(30);
        // The villager still rides the horse; this only asks where the llama would seat it: 0.2
        // along (−sin 30°, cos 30°) and 0.1 down, for a baby.
        assertArrayEquals(new double[] { -0.1, -0.1, 0.1 * Math.sqrt(3) }, seat(llama, second), 1e-9);
    }
}
