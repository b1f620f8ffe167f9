// Stand-in for the game API: what a plug-in asks of the server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    void addRecipe(ShapedRecipe recipe);

    Collection<? extends Player> getOnlinePlayers();
}
