/*
 * Adds a command that hands players renamed bows and two listeners that give arrows from those
 * bows special effects. When a bow is fired, the shoot handler reads the held bow's display name
 * and either records the arrow in the yayk map under a bow-type tag or swaps the projectile for
 * primed TNT. When a player's arrow lands, the hit handler reads that tag to explode, teleport the
 * shooter or strike lightning, then drops the map entry. Bows are told apart only by their
 * display-name text, so the names given in onCommand must match the strings tested in okatilinca.
 */
package com.calvara;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {


    // Bow type of each arrow in flight: yayk1 explosive, yayk2 teleport, yayk3 lightning, yayk0 no effect
    HashMap<Entity, String> yayk = new HashMap<Entity,String >();
    /**
     * Shared logger named "Minecraft"; the enable and disable messages go through it with a plugin
     * prefix.
     */
    public static final Logger log = Logger.getLogger("Minecraft");

    public void onEnable() {

        // Registers this object as its own listener; without this call neither okatilinca nor
        // okCarptiginda is ever invoked.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);



        log.log(Level.INFO, "[Bows+]Plugin is activated!");
    }

    public void onDisable() {


        log.log(Level.INFO, "[Bows+]Plugin is deactivated!");
    }

    /**
     * Handles only "bow" sent by a player; any other sender or command does nothing, and the
     * method returns true in every case.
     */
    public boolean onCommand(CommandSender gonderen, Command komut, String label, String[] args) {

        if (komut.getName().equalsIgnoreCase("bow") && gonderen instanceof Player) {
            Player oyuncu = (Player) gonderen;

            // Bare "/bow" with the permission prints usage; each single-argument branch below
            // checks its own bow name, and "info" needs no permission.
            if (oyuncu.hasPermission("bow.maincommand") && args.length == 0) {
                oyuncu.sendMessage("§7[§6Bows+§7]"+"§aUsage: §c/bow bowname, /bow info");
                oyuncu.sendMessage("§bBow List: §btntbow, teleportbow, explosivebow, lightningbow, trollbow");
            }
            if(args.length==1 &&args[0].equalsIgnoreCase("tntbow") && oyuncu.hasPermission("bow.maincommand")){
                // Each bow is a plain bow whose only marker is its display name, and okatilinca
                // later compares the held item against that exact text.
                ItemStack tntbow=new ItemStack(Material.BOW);
                ItemMeta tntbowMeta = tntbow.getItemMeta();
                tntbowMeta.setDisplayName("§cTNT Bow");
                tntbow.setItemMeta(tntbowMeta);

                Inventory oyuncuEnvanter = oyuncu.getInventory();

                oyuncuEnvanter.addItem(tntbow);

                oyuncu.sendMessage("§7[§6Bow+§7]§aYou took TNT Bow.");
            }
            if(args.length==1){
                if(args[0].equalsIgnoreCase("teleportbow") && oyuncu.hasPermission("bow.maincommand"))
                {

                    ItemStack iy=new ItemStack(Material.BOW);
                    ItemMeta iyMeta = iy.getItemMeta();
                    // This name, including the extra "I", is the text okatilinca tests for the
                    // teleport bow, so the two must change together.
                    iyMeta.setDisplayName("§cITeleport Bow");
                    iy.setItemMeta(iyMeta);

                    Inventory oyuncuEnvanter = oyuncu.getInventory();

                    oyuncuEnvanter.addItem(iy);

                    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Teleport bow.");

                }
                if(args.length==1 &&args[0].equalsIgnoreCase("explosivebow") && oyuncu.hasPermission("bow.maincommand")){
                    ItemStack py=new ItemStack(Material.BOW);
                    ItemMeta pyMeta = py.getItemMeta();
                    pyMeta.setDisplayName("§cExplosive Bow");
                    py.setItemMeta(pyMeta);

                    Inventory oyuncuEnvanter = oyuncu.getInventory();

                    oyuncuEnvanter.addItem(py);

                    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Explosive Bow.");
                }
                if(args.length==1 &&args[0].equalsIgnoreCase("lightningbow") && oyuncu.hasPermission("bow.maincommand")){
                    ItemStack yy=new ItemStack(Material.BOW);
                    ItemMeta yyMeta = yy.getItemMeta();
                    yyMeta.setDisplayName("§cLightning Bow");
                    yy.setItemMeta(yyMeta);

                    Inventory oyuncuEnvanter = oyuncu.getInventory();

                    oyuncuEnvanter.addItem(yy);

                    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Ligntning Bow.");
                }
                if(args.length==1 &&args[0].equalsIgnoreCase("trollbow") && oyuncu.hasPermission("bow.maincommand")){
                    ItemStack ty=new ItemStack(Material.BOW);
                    ItemMeta tyMeta = ty.getItemMeta();
                    // The troll bow is named just "Bow", so any bow carrying that display name
                    // triggers the rider behaviour when shot.
                    tyMeta.setDisplayName("Bow");
                    ty.setItemMeta(tyMeta);

                    Inventory oyuncuEnvanter = oyuncu.getInventory();

                    oyuncuEnvanter.addItem(ty);

                    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Trollbow.");
                }
                if(args.length==1&&args[0].equalsIgnoreCase("info")){
                    oyuncu.sendMessage("§7[§6Yay+§7]§aTNT Bow: Throws TNT.If you're in survival mod you need to have TNT and arrow in your inventory");
                    oyuncu.sendMessage("§7[§6Yay+§7]§bTeleport Bow: Teleports player");
                    oyuncu.sendMessage("§7[§6Yay+§7]§cExplosive Bow: Creates explosion at arrow.");
                    oyuncu.sendMessage("§7[§6Yay+§7]§dLightning Bow: Strikes lightning at arrow.");
                    oyuncu.sendMessage("§7[§6Yay+§7]§eTrollbow: It has same name with normal bow.It launches player insted of arrow");
                }

            }


        }


        return true;
    }
    /**
     * Runs before the arrow flies, so tags are stored keyed by the projectile entity that
     * okCarptiginda will later receive.
     */
    @EventHandler
    public void okatilinca(EntityShootBowEvent e)
    {
        if(e.getEntity() instanceof Player)
        {
            Player o=(Player)e.getEntity();
            // Names are compared with equalsIgnoreCase, so a bow whose name differs only in letter
            // case still takes the effect.
            if(o.getInventory().getItemInHand().hasItemMeta())
            {

                ItemStack yay=o.getItemInHand();
                ItemMeta yayMeta=yay.getItemMeta();
                if(yayMeta.hasDisplayName()){
                    if(yayMeta.getDisplayName().equalsIgnoreCase("§cExplosive Bow"))
                    {
                        yayk.put(e.getProjectile(),"yayk1");

                    }
                    if(yayMeta.getDisplayName().equalsIgnoreCase("§cITeleport Bow"))
                    {
                        yayk.put(e.getProjectile(),"yayk2");

                    }
                    if(yayMeta.getDisplayName().equalsIgnoreCase("§cLightning Bow"))
                    {
                        yayk.put(e.getProjectile(),"yayk3");

                    }
                    // The shooter is set as the arrow's passenger and rides it; the "yayk0" tag
                    // makes the hit handler do nothing further.
                    if(yayMeta.getDisplayName().equalsIgnoreCase("Bow"))
                    {
                        yayk.put(e.getProjectile(),"yayk0");
                        e.getProjectile().setPassenger(o);

                    }
                    // TNT bows never add a map entry; the replacement TNT is not an Arrow, so
                    // okCarptiginda ignores it.
                    if(yayMeta.getDisplayName().equalsIgnoreCase("§cTNT Bow"))
                    {
                        if(o.getGameMode()== GameMode.CREATIVE){
                            // Primed TNT spawns at the player and takes the arrow's velocity, then
                            // replaces it as the event's projectile, so the TNT travels the
                            // arrow's path.
                            Entity ent=o.getWorld().spawnEntity(o.getLocation(), EntityType.PRIMED_TNT);
                            ent.setVelocity(e.getProjectile().getVelocity());
                            e.setProjectile(ent);
                        }
                        // In survival, each shot uses one TNT from the inventory; with none, the
                        // normal arrow fires and a message is sent. In other game modes the shot
                        // is left unchanged.
                        if(o.getGameMode()==GameMode.SURVIVAL){
                            if(o.getInventory().contains(Material.TNT)){
                                o.getInventory().removeItem(new ItemStack(Material.TNT));
                                Entity ent=o.getWorld().spawnEntity(o.getLocation(), EntityType.PRIMED_TNT);
                                ent.setVelocity(e.getProjectile().getVelocity());
                                e.setProjectile(ent);
                            }else{
                                o.sendMessage("§7[§6Bows+§7]§aYou dont have TNT in you inventory!");
                            }
                        }


                    }

                }


            }else {

                // A bow with no item meta still gets "yayk0", which produces no effect on hit; a
                // bow with meta but no display name gets no entry.
                yayk.put(e.getProjectile(),"yayk0");
            }


        }

    }
    /**
     * Only arrows shot by players are handled, and each recorded arrow's tag is read once and then
     * removed.
     */
    @EventHandler
    public void okCarptiginda(ProjectileHitEvent e){
        if(e.getEntity() instanceof Arrow)
        {
            Arrow ok=(Arrow)e.getEntity();
            if(ok.getShooter() instanceof Player)
            {
                Player o=(Player)ok.getShooter();
                // Arrow has no recorded bow type (e.g. shot from a bow with meta but no display name)
                if(yayk.get(ok) == null)
                {
                    return;
                }
                if(yayk.get(ok).equalsIgnoreCase("yayk1"))
                {
                    // Power 4.0 at the arrow's coordinates; the two false arguments mean the
                    // explosion sets no fire and breaks no blocks.
                    ok.getWorld().createExplosion(ok.getLocation().getX(), ok.getLocation().getY(), ok.getLocation().getZ(), 4.0F, false, false);
                }
                if(yayk.get(ok).equalsIgnoreCase("yayk2"))
                {
                    // The shooter, not the arrow, is moved to where the arrow landed.
                    o.teleport(ok.getLocation());
                }
                if(yayk.get(ok).equalsIgnoreCase("yayk3"))
                {
                    ok.getWorld().strikeLightning(ok.getLocation());
                }
                // Removing the entry after the effect keeps the map from holding arrows that have
                // already landed.
                yayk.remove(ok);

            }
        }

    }



}
