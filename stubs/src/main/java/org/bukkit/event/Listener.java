// Stand-in for the game API: a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
