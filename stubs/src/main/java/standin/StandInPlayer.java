// Stand-in for the one online player: an op unless a permission is denied, in survival, in world "world" at 0 64 0.
package standin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

/**
 * Holds every permission not denied, is never dead, and carries a 36-slot bag whose held slot the
 * server sets.
 */
public class StandInPlayer extends StandInEntity.Mob implements Player {
    final Bag inventory = new Bag();
    final Set<String> denied = new HashSet<>();
    GameMode gameMode = GameMode.SURVIVAL;

    public StandInPlayer(StandInWorld world) {
        super(EntityType.PLAYER, new Location(world, 0, 64, 0));
    }

    @Override
    public void sendMessage(String message) {
        StandInServer.say("message to Player: " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return !denied.contains(permission);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public boolean isDead() {
        return false;
    }

    /** Launches it from where the player stands, along z; it is in flight until a "hit". */
    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        // Any class but Snowball gives an arrow, and its velocity is fixed along z rather than
        // following the player's facing as in Bukkit.
        Shot shot = projectile == Snowball.class ? new SnowballShot(this) : new ArrowShot(this);
        shot.setVelocity(new Vector(0, 0, projectile == Snowball.class ? 1.5 : 3));
        StandInServer.launched(shot);
        return projectile.cast(shot);
    }

    @Override
    public String toString() {
        return "Player";
    }

    static class Bag implements PlayerInventory {
        private final ItemStack[] slots = new ItemStack[36];
        int held;

        @Override
        public void addItem(ItemStack... items) {
            // Unlike Bukkit, a stack never joins a similar one, and it is dropped without notice
            // when every slot is full.
            for (ItemStack item : items) {
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i] == null) {
                        slots[i] = new ItemStack(item);
                        StandInServer.say("given: " + item);
                        break;
                    }
                }
            }
        }

        @Override
        public void removeItem(ItemStack... items) {
            for (ItemStack item : items) {
                int left = item.getAmount();
                for (int i = 0; i < slots.length && left > 0; i++) {
                    if (item.isSimilar(slots[i])) {
                        int taken = Math.min(left, slots[i].getAmount());
                        left -= taken;
                        slots[i].setAmount(slots[i].getAmount() - taken);
                        if (slots[i].getAmount() == 0) {
                            slots[i] = null;
                        }
                    }
                }
                StandInServer.say("taken: " + item);
            }
        }

        @Override
        public boolean contains(Material material) {
            for (ItemStack slot : slots) {
                if (slot != null && slot.getType() == material) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public ItemStack getItemInHand() {
            return slots[held];
        }

        void list() {
            for (int i = 0; i < slots.length; i++) {
                if (slots[i] != null) {
                    StandInServer.say((i == held ? "* " : "  ") + i + ": " + slots[i]);
                }
            }
        }
    }
}
