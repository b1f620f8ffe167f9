/*
 * Adds five named bows to a Bukkit server, each with a crafting recipe, a /bow command that hands
 * it out, and behaviour chosen by the held bow's display name when it fires. onEnable loads the
 * config, registers the recipes the config allows and starts three per-tick tasks that draw
 * particles at every arrow in the three projectile lists. The shoot handler tags each arrow in
 * yayk and adds it to one of those lists, makes the shooter ride it, or swaps it for primed TNT.
 * The hit handler reads the tag to explode, teleport or strike lightning, then drops the arrow
 * from its list and from yayk, so the tasks stop drawing it.
 */
package com.calvara;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R1.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Teleport-bow arrows in flight; the first repeating task draws PORTAL particles at each one
	 * until it hits.
	 */
	public ArrayList<Projectile> efektiok=new ArrayList<Projectile>();
	/**
	 * Explosive-bow arrows in flight; the second task draws FLAME particles at each one.
	 */
	public ArrayList<Projectile> efektpok=new ArrayList<Projectile>();
	/**
	 * Lightning-bow arrows in flight; the third task draws SPELL_MOB particles at each one.
	 */
	public ArrayList<Projectile> efektyok=new ArrayList<Projectile>();
	// Bow type of each arrow in flight: yayk0 plain, yayk1 explosive, yayk2 teleport, yayk3 lightning
	HashMap<Entity, String> yayk = new HashMap<Entity, String>();
	public static final Logger log=Logger.getLogger("Minecraft");
	@Override
	public void onEnable(){
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		log.log(Level.INFO, "[Bows+]Plugin is activated!");
		
		// The default config is written only when none exists, so a server's edited file is kept;
		// reloadConfig then reads whatever is on disk.
		if(!new File(getDataFolder(), "config.yml").exists()){saveDefaultConfig();}
		reloadConfig();
		// A missing key reads as true, so a recipe is enabled unless the config sets it to false;
		// recipes are added only here, so the reload command does not add or remove them.
		if(getConfig().getBoolean("BowCraftings.TNTBow", true)){
			
		    ItemStack tntyay = new ItemStack(Material.BOW);
		    ItemMeta tntyayMeta = tntyay.getItemMeta();
		    // The display name is the bow's only identity: the shoot handler compares this exact
		    // string, colour code included, and the command and recipe must build the same name.
		    tntyayMeta.setDisplayName("§cTNT Bow");
		    tntyay.setItemMeta(tntyayMeta);
		    ShapedRecipe tntyaycraft=new ShapedRecipe(new ItemStack(tntyay));
		    // Eight TNT surround one bow in the centre slot.
		    tntyaycraft.shape("***","*%*","***")
		    .setIngredient('*', Material.TNT)
		    .setIngredient('%', Material.BOW);
		    Bukkit.getServer().addRecipe(tntyaycraft);
		}        
	    if(getConfig().getBoolean("BowCraftings.TeleportBow", true)){
		    ItemStack iyay = new ItemStack(Material.BOW);
		    ItemMeta iyayMeta = iyay.getItemMeta();
		    iyayMeta.setDisplayName(ChatColor.RED+"Teleport Bow");
		    iyay.setItemMeta(iyayMeta);
		    ShapedRecipe iyaycraft=new ShapedRecipe(new ItemStack(iyay));
		    iyaycraft.shape("***","*%*","***")
		    .setIngredient('*', Material.EYE_OF_ENDER)
		    .setIngredient('%', Material.BOW);
		    Bukkit.getServer().addRecipe(iyaycraft);
	    }
	    if(getConfig().getBoolean("BowCraftings.ExplosiveBow", true)){
		    ItemStack pyay = new ItemStack(Material.BOW);
		    ItemMeta pyayMeta = pyay.getItemMeta();
		    pyayMeta.setDisplayName("§cExplosive Bow");
		    pyay.setItemMeta(pyayMeta);
		    ShapedRecipe pyaycraft=new ShapedRecipe(new ItemStack(pyay));
		    // Gold blocks fill the top and bottom rows and gunpowder flanks the centre bow.
		    pyaycraft.shape("<<<","*%*","<<<")
		    .setIngredient('<', Material.GOLD_BLOCK)
		    .setIngredient('*', Material.SULPHUR)
		    .setIngredient('%', Material.BOW);
		    Bukkit.getServer().addRecipe(pyaycraft);
	    }
	    if(getConfig().getBoolean("BowCraftings.LightningBow", true)){
		    ItemStack lyay = new ItemStack(Material.BOW);
		    ItemMeta lyayMeta = lyay.getItemMeta();
		    lyayMeta.setDisplayName("§cLightning Bow");
		    lyay.setItemMeta(lyayMeta);
		    ShapedRecipe lyaycraft=new ShapedRecipe(new ItemStack(lyay));
		    // Gold blocks fill the top and bottom rows and feathers flank the centre bow.
		    lyaycraft.shape("***","<%<","***")
		    .setIngredient('<', Material.FEATHER)
		    .setIngredient('*', Material.GOLD_BLOCK)
		    .setIngredient('%', Material.BOW);
		    Bukkit.getServer().addRecipe(lyaycraft);
	    }
	    if(getConfig().getBoolean("BowCraftings.TrollBow", true)){
		    ItemStack tryay = new ItemStack(Material.BOW);
		    ItemMeta tryayMeta = tryay.getItemMeta();
		    // Named plain "Bow" so it looks like an ordinary bow; any bow renamed "Bow" in any
		    // letter case triggers the same riding behaviour.
		    tryayMeta.setDisplayName("Bow");
		    tryay.setItemMeta(tryayMeta);
		    ShapedRecipe tryaycraft=new ShapedRecipe(new ItemStack(tryay));
		    tryaycraft.shape("***","*%*","***")
		    .setIngredient('*', Material.SPONGE)
		    .setIngredient('%', Material.BOW);
		    Bukkit.getServer().addRecipe(tryaycraft);
	    }
	    
		BukkitScheduler scheduler1= Bukkit.getServer().getScheduler();
		// A delay of 0 and a period of 1 tick run this on the main thread every tick, the same
		// thread as the event handlers that add to and remove from the list.
		scheduler1.scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				if(efektiok.isEmpty()==false){
					for(Projectile ok:efektiok){
						Location yer=ok.getLocation();
						// Zero offsets and zero speed put all 10 particles at the arrow's current
						// position each tick.
						Particle eo = new Particle(EnumParticle.PORTAL,yer ,true, 0.0f,0.0f,0.0f,0.0f,10);
		            	if(Bukkit.getOnlinePlayers() != null){
		                	eo.sendAll();
		            	}
					}
				}
			}
		}, 0L, 1L);
		
		BukkitScheduler scheduler2= Bukkit.getServer().getScheduler();
		scheduler2.scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				if(efektpok.isEmpty()==false){
					for(Projectile ok:efektpok){
						Location yer=ok.getLocation();
						Particle eo = new Particle(EnumParticle.FLAME,yer ,true, 0.0f,0.0f,0.0f,0.0f,10);
		            	if(Bukkit.getOnlinePlayers() != null){
		                	eo.sendAll();
		            	}
					}
				}
			}
		}, 0L, 1L);
		
		BukkitScheduler scheduler3= Bukkit.getServer().getScheduler();
		scheduler3.scheduleSyncRepeatingTask(this, new Runnable(){
			public void run(){
				if(efektyok.isEmpty()==false){
					for(Projectile ok:efektyok){
						Location yer=ok.getLocation();
						// Same as the other tasks but with 100 particles per arrow each tick.
						Particle eo = new Particle(EnumParticle.SPELL_MOB,yer ,true, 0.0f,0.0f,0.0f,0.0f,100);
		            	if(Bukkit.getOnlinePlayers() != null){
		                	eo.sendAll();
		            	}
					}
				}
			}
		}, 0L, 1L);
	}
	@Override
	public void onDisable(){
		log.log(Level.INFO, "[Bows+]Plugin is deactivated!");
	}
	
	/**
	 * Senders that are not players get no reply; returning true in every case keeps Bukkit from
	 * printing the command's usage text.
	 */
	public boolean onCommand(CommandSender gonderen,Command komut,String label,String[] args){
		if(komut.getName().equalsIgnoreCase("bow") && gonderen instanceof Player){
			Player oyuncu = (Player) gonderen;
			// The usage text appears only for a bare /bow from a player with the permission.
			if(oyuncu.hasPermission("bow.maincommand") && args.length==0){
				oyuncu.sendMessage("§7[§6Bows+§7]§aUsage: §c/bow bowname, /bow info, /bow reload");
				oyuncu.sendMessage("§bBow List: §btntbow, teleportbow, explosivebow, lightningbow, trollbow");
			}
			if(args.length==1 && args[0].equalsIgnoreCase("tntbow") && oyuncu.hasPermission("bow.maincommand")){
				ItemStack tntbow = new ItemStack(Material.BOW);
			    ItemMeta tntbowMeta = tntbow.getItemMeta();
			    tntbowMeta.setDisplayName("§cTNT Bow");
			    tntbow.setItemMeta(tntbowMeta);
			    Inventory oyuncuEnvanter = oyuncu.getInventory();
			    oyuncuEnvanter.addItem(tntbow);
			    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took TNT Bow.");
			}
			// Each bow branch below checks the permission itself; info and reload do not, so any
			// player can use those two.
			if(args.length==1){
				if(args[0].equalsIgnoreCase("teleportbow") && oyuncu.hasPermission("bow.maincommand")){
				    // Built with the same red name as the recipe result so the shoot handler
				    // recognises the given bow.
				    ItemStack iy = new ItemStack(Material.BOW);
				    ItemMeta iyMeta = iy.getItemMeta();
				    iyMeta.setDisplayName(ChatColor.RED+"Teleport Bow");
				    iy.setItemMeta(iyMeta);
				    Inventory oyuncuEnvanter = oyuncu.getInventory();
				    oyuncuEnvanter.addItem(iy);
				    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Teleport bow.");
				}
				if(args.length == 1 && args[0].equalsIgnoreCase("explosivebow") && oyuncu.hasPermission("bow.maincommand")){
				    ItemStack py = new ItemStack(Material.BOW);
				    ItemMeta pyMeta = py.getItemMeta();
				    pyMeta.setDisplayName("§cExplosive Bow");
				    py.setItemMeta(pyMeta);
				    Inventory oyuncuEnvanter = oyuncu.getInventory();
				    oyuncuEnvanter.addItem(py);
				    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Explosive Bow.");
				}
				if(args.length == 1 && args[0].equalsIgnoreCase("lightningbow") && oyuncu.hasPermission("bow.maincommand")){
				    ItemStack yy = new ItemStack(Material.BOW);
				    ItemMeta yyMeta = yy.getItemMeta();
				    yyMeta.setDisplayName("§cLightning Bow");
				    yy.setItemMeta(yyMeta);
				    Inventory oyuncuEnvanter = oyuncu.getInventory();
				    oyuncuEnvanter.addItem(yy);
				    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Ligntning Bow.");
				}
				if(args.length == 1 && args[0].equalsIgnoreCase("trollbow") && oyuncu.hasPermission("bow.maincommand")){
				    ItemStack ty = new ItemStack(Material.BOW);
				    ItemMeta tyMeta = ty.getItemMeta();
				    tyMeta.setDisplayName("Bow");
				    ty.setItemMeta(tyMeta);
				    Inventory oyuncuEnvanter = oyuncu.getInventory();
				    oyuncuEnvanter.addItem(ty);
				    oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Trollbow.");
				}
				if(args.length==1 && args[0].equalsIgnoreCase("info")){
					// Lists each bow's effect as text for the player.
					oyuncu.sendMessage("§7[§6Bow+§7]§aTNT Bow: Throws TNT.If you're in survival mod you need to have TNT and arrow in your inventory");	
					oyuncu.sendMessage("§7[§6Bow+§7]§bTeleport Bow: Teleports player");	
					oyuncu.sendMessage("§7[§6Bow+§7]§cExplosive Bow: Creates explosion at arrow.");
					oyuncu.sendMessage("§7[§6Bow+§7]§dLightning Bow: Strikes lightning at arrow.");
					oyuncu.sendMessage("§7[§6Bow+§7]§eTrollbow: It has same name with normal bow.It launches player insted of arrow");
				}
				if(args.length==1 && args[0].equalsIgnoreCase("reload")){
					// Re-reads config.yml, but the recipes registered in onEnable stay as they
					// were.
					reloadConfig();
					oyuncu.sendMessage("§7[§6Bow+§7]§aConfig reloaded successfully!");
				}
			}
		}
		return true;
	}
	@EventHandler
	public void okatilinca(EntityShootBowEvent e){
		
		// Only player shooters are handled; bows fired by other entities are ignored.
		if(e.getEntity()instanceof Player){
			Player o=(Player)e.getEntity();
			
			// A held item with no meta, such as an unnamed bow, gets the plain tag yayk0; a bow
			// with meta but an unrecognised name gets no tag.
			if(o.getInventory().getItemInHand().hasItemMeta()==true){
				ItemStack yay= o.getItemInHand();
				ItemMeta yayMeta=yay.getItemMeta();
				if(yayMeta.hasDisplayName()==true){
					// The names are distinct, so at most one of these independent checks matches
					// per shot; equalsIgnoreCase compares the colour code as well.
					if(yayMeta.getDisplayName().equalsIgnoreCase("§cExplosive Bow")){
						yayk.put(e.getProjectile(), "yayk1");
						// Each tagged arrow also joins a particle list, which the hit handler
						// empties again.
						Projectile ok=(Projectile) e.getProjectile();
						efektpok.add(ok);
						}
					if(yayMeta.getDisplayName().equalsIgnoreCase(ChatColor.RED+"Teleport Bow")){
						yayk.put(e.getProjectile(), "yayk2");
						Projectile ok=(Projectile) e.getProjectile();
						efektiok.add(ok);
						}
					if(yayMeta.getDisplayName().equalsIgnoreCase("§cLightning Bow")){
						yayk.put(e.getProjectile(), "yayk3");
						Projectile ok=(Projectile) e.getProjectile();
						efektyok.add(ok);
						}
					// Troll bow: the shooter rides the arrow
					if(yayMeta.getDisplayName().equalsIgnoreCase("Bow")){
						// The shooter becomes the arrow's passenger and travels with it; the arrow
						// gets no tag, so nothing happens on hit.
						e.getProjectile().setPassenger(o);
						}
					if(yayMeta.getDisplayName().equalsIgnoreCase("§cTNT Bow")){

						// In creative, primed TNT spawns at the shooter's feet, takes the arrow's
						// launch velocity, and setProjectile makes it the launched entity in place
						// of the arrow.
						if(o.getGameMode() == GameMode.CREATIVE){
							Entity ent=o.getWorld().spawnEntity(o.getLocation(), EntityType.PRIMED_TNT);
							ent.setVelocity(e.getProjectile().getVelocity());
							e.setProjectile(ent);
						}
						// Survival needs at least one TNT, and the ItemStack of amount 1 removes
						// exactly one; other game modes match neither check and fire a normal
						// arrow.
						if(o.getGameMode() == GameMode.SURVIVAL){
							if(o.getInventory().contains(Material.TNT)){
								o.getInventory().removeItem(new ItemStack(Material.TNT));
								Entity ent=o.getWorld().spawnEntity(o.getLocation(), EntityType.PRIMED_TNT);
								ent.setVelocity(e.getProjectile().getVelocity());
								e.setProjectile(ent);
							}else{
								// Without TNT the arrow is still fired normally and the player
								// only gets this message.
								o.sendMessage("§7[§6Bows+§7]§aYou dont have TNT in you inventory!");
							}
						}
					}
				}
			}else{
				yayk.put(e.getProjectile(), "yayk0");
			}
		}
	}
	@EventHandler
	public void okCarptiginda(ProjectileHitEvent e){
		// The TNT that replaces a TNT-bow arrow is not an Arrow, so it never reaches this handler.
		if(e.getEntity() instanceof Arrow){
			Arrow ok=(Arrow)e.getEntity();
			if(ok.getShooter()instanceof Player){
				Player o=(Player)ok.getShooter();
				// Arrows with no tag are skipped; the map key is the arrow entity stored by the
				// shoot handler.
				if(yayk.isEmpty()!=true && yayk.get(ok) != null){
					if(yayk.get(ok).equalsIgnoreCase("yayk1")){
						// Power 4.0 at the arrow's coordinates; the two false flags set no fire
						// and break no blocks.
						ok.getWorld().createExplosion(ok.getLocation().getX(),ok.getLocation().getY(),ok.getLocation().getZ(), 4.0F, false, false);
						efektpok.remove(ok);
					}
					if(yayk.get(ok).equalsIgnoreCase("yayk2")){
						// The shooter is moved to the arrow's full Location, where it landed.
						o.teleport(ok.getLocation());
						efektiok.remove(ok);
					}
					if(yayk.get(ok).equalsIgnoreCase("yayk3")){
						ok.getWorld().strikeLightning(ok.getLocation());
						efektyok.remove(ok);
					}
					// Every tagged arrow, yayk0 included, leaves the map here, whichever case ran,
					// so an arrow triggers its effect only once.
					yayk.remove(ok);
				}
			}
		}
	}

}
