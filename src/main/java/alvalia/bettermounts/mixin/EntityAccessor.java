package alvalia.bettermounts.mixin;

import com.google.common.collect.ImmutableList;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Sets the passenger list, which the game keeps immutable.
@Mixin(Entity.class)
public interface EntityAccessor {

    @Accessor("passengers")
    void setPassengers(ImmutableList<Entity> passengers);
}
