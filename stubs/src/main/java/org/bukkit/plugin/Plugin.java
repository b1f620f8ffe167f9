// Stand-in for the game API: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
