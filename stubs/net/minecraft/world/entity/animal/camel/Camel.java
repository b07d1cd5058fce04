// Stand-in for Minecraft's Camel.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.level.Level;

/**
 * Two-rider camel, built without the entity type the game's constructor takes.
 */
public class Camel extends AbstractHorse {

    public Camel(Level level) { super(level); }

    // two riders
    @Override
    public boolean canAddPassenger(Entity passenger) { return getPassengers().size() < 2; }
}
