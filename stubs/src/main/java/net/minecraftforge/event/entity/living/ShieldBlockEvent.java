// Stand-in for Forge's ShieldBlockEvent: a living entity blocked damage with its shield.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class ShieldBlockEvent extends LivingEvent {
    private final DamageSource source;
    /**
     * Final here, unlike Forge, where setBlockedDamage can change it.
     */
    private final float blocked;

    public ShieldBlockEvent(LivingEntity blocker, DamageSource source, float blocked) {
        super(blocker);
        this.source = source;
        this.blocked = blocked;
    }

    public DamageSource getDamageSource() { return source; }
    public float getBlockedDamage() { return blocked; }
}
