// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.List;

import com.google.common.collect.ImmutableList;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {

    public interface MoveFunction { void accept(Entity entity, double x, double y, double z); }

    private final Level level;
    private ImmutableList<Entity> passengers = ImmutableList.of();
    private Entity vehicle;
    private double x, y, z;
    private float yRot;

    public Entity(Level level) { this.level = level; }

    public Level level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public List<Entity> getPassengers() { return passengers; }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public AABB getBoundingBox() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public void tick() {}

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /**
     * Minecraft first dismounts the rider from an old vehicle; this stub doesn't.
     */
    public boolean startRiding(Entity vehicle) {
        if (!vehicle.canAddPassenger(this)) return false;
        this.vehicle = vehicle;
        vehicle.passengers = ImmutableList.<Entity>builder().addAll(vehicle.passengers).add(this).build();
        return true;
    }

    public boolean canAddPassenger(Entity passenger) { return passengers.isEmpty(); }
    public void positionRider(Entity passenger) { positionRider(passenger, Entity::setPos); }
    /**
     * Minecraft offsets the rider by attachment points; this stub uses the vehicle's own point.
     */
    public void positionRider(Entity passenger, MoveFunction moveFunction) { moveFunction.accept(passenger, x, y, z); }
}
