// Stand-in for the game API: a player, who is also a command sender.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity, CommandSender {
    PlayerInventory getInventory();

    ItemStack getItemInHand();

    GameMode getGameMode();

    boolean isDead();

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile);
}
