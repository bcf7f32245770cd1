// Stand-in for Minecraft's DamageSource: who caused the damage, and what dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causing;
    private final Entity direct;

    public DamageSource(Entity causing, Entity direct) {
        this.causing = causing;
        this.direct = direct;
    }

    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
}
