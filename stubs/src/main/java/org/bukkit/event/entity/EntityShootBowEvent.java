// Stand-in for the game API: a bow is shot; a handler may cancel the shot or swap its projectile.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityShootBowEvent {
    private final LivingEntity entity;
    private Entity projectile;
    private boolean cancelled;

    public EntityShootBowEvent(LivingEntity entity, Entity projectile) {
        this.entity = entity;
        this.projectile = projectile;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Entity getProjectile() {
        return projectile;
    }

    public void setProjectile(Entity projectile) {
        this.projectile = projectile;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
