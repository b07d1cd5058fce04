// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {

    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
    public void addFreshEntity(Entity entity) { entities.add(entity); }

    /**
     * Minecraft's version also leaves out spectators.
     */
    public List<Entity> getEntities(Entity except, AABB area) { return entities.stream().filter(entity -> entity != except && entity.getBoundingBox().intersects(area)).toList(); }
}
