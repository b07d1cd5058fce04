// Stand-in for Minecraft's AbstractHorse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Entity {

    private boolean tamed, saddled;

    protected AbstractHorse(Level level) { super(level); }

    public boolean isTamed() { return tamed; }
    public void setTamed(boolean tamed) { this.tamed = tamed; }
    public boolean isSaddled() { return saddled; }
    public void setSaddled(boolean saddled) { this.saddled = saddled; }
    /**
     * Always PASS here; Minecraft's can feed the horse or seat the player.
     */
    public InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
