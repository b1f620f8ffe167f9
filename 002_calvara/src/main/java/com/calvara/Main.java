/*
 * Adds specially named bows to a Bukkit server, each changing what happens when its arrow is shot,
 * flies and lands. At enable time it writes missing config defaults, registers crafting recipes
 * for the bow kinds switched on in config, and starts per-tick particle tasks. Bows are recognised
 * only by display name: the shoot handler compares the held bow's name with the configured names
 * and records the projectile in a per-kind list. The hit and damage handlers then look the
 * projectile up in those lists, apply the effect and remove it, while the repeating tasks read the
 * same lists to draw trails.
 */
package com.calvara;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_8_R3.EnumParticle;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

/**
 * The plugin object is also its own event listener, so the lists below are shared by the event
 * handlers, the scheduled tasks and the command handler through this one instance; all of those
 * run on the server thread, so the lists are used without locking.
 */
public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Arrows from the teleport bow, added when shot and removed on hit after the shooter is moved
	 * to the impact point.
	 */
	public ArrayList<Projectile> isinlayiciok = new ArrayList<Projectile>();
	/**
	 * Snowballs launched by the ice bow; unlike the other lists it holds snowballs, which the hit
	 * handler matches by the Snowball type.
	 */
	public ArrayList<Projectile> buzkartopu = new ArrayList<Projectile>();
	/**
	 * Arrows from the explosive bow, removed when they hit after the explosion is created.
	 */
	public ArrayList<Projectile> patlayiciok = new ArrayList<Projectile>();
	/**
	 * Arrows from the poisoned bow, removed either by the damage handler after poisoning a living
	 * target or by a one-shot task scheduled from the hit handler.
	 */
	public ArrayList<Projectile> zehirliok = new ArrayList<Projectile>();
	/**
	 * Arrows from the lightning bow, removed on hit after the strike.
	 */
	public ArrayList<Projectile> yildirimok = new ArrayList<Projectile>();
	/**
	 * Arrows from the troll bow; membership is what keeps the per-tick task that rides the shooter
	 * along with the arrow running.
	 */
	public ArrayList<Projectile> trollok = new ArrayList<Projectile>();
	/**
	 * Arrows from the creeper bow; membership keeps the task that carries the spawned creeper
	 * running.
	 */
	public ArrayList<Projectile> creeperok = new ArrayList<Projectile>();
	
	/**
	 * Registers a default for every config key read elsewhere, so later getString and getBoolean
	 * calls find a value even on a fresh install. Crafting keys are on/off switches, name keys
	 * hold display names with & colour codes, and particle keys switch the trails.
	 */
	public void loadConfiguration() {
		String tntCrafting = "BowCraftings.TNTBow";
		String teleportCrafting = "BowCraftings.TeleportBow";
		String expCrafting = "BowCraftings.ExplosiveBow";
		String lightCrafting = "BowCraftings.LightningBow";
		String trollCrafting = "BowCraftings.TrollBow";
		String iceCrafting = "BowCraftings.IceBow";
		String poisonCrafting = "BowCraftings.PoisonedBow";
		String snowCrafting = "BowCraftings.SnowBow";
		String creeperCrafting = "BowCraftings.CreeperBow";
		
		String tntBow = "BowNames.TNTBow";
		String teleportBow = "BowNames.TeleportBow";
		String expBow = "BowNames.ExplosiveBow";
		String lightBow = "BowNames.LightningBow";
		String trollBow = "BowNames.TrollBow";
		String iceBow = "BowNames.IceBow";
		String poisonBow = "BowNames.PoisonedBow";
		String snowBow = "BowNames.SnowBow";
		String creeperBow = "BowNames.CreeperBow";
		
		String teleportParticles = "Particles.TeleportBow";
		String expParticles = "Particles.ExplosiveBow";
		String lightParticles = "Particles.LightningBow";
		String poisonParticles = "Particles.PoisonedBow";
		String iceParticles = "Particles.IceBow";
		
		getConfig().addDefault(tntCrafting, true);
		getConfig().addDefault(teleportCrafting, true);
		getConfig().addDefault(expCrafting, true);
		getConfig().addDefault(lightCrafting, true);
		getConfig().addDefault(trollCrafting, true);
		getConfig().addDefault(iceCrafting, true);
		getConfig().addDefault(poisonCrafting, true);
		getConfig().addDefault(snowCrafting, true);
		getConfig().addDefault(creeperCrafting, true);
		
		getConfig().addDefault(tntBow, "&cTNTBow");
		getConfig().addDefault(teleportBow, "&cTeleportBow");
		getConfig().addDefault(expBow, "&cExplosiveBow");
		getConfig().addDefault(lightBow, "&cLightningBow");
		// The troll bow defaults to the plain name "Bow"; because names are matched
		// case-insensitively, any bow a player renames to "bow" is treated as a troll bow.
		getConfig().addDefault(trollBow, "Bow");
		getConfig().addDefault(iceBow, "&cIceBow");
		getConfig().addDefault(poisonBow, "&cPoisonedBow");
		getConfig().addDefault(snowBow, "&cSnowBow");
		getConfig().addDefault(creeperBow, "&cCreeperBow");
		
		getConfig().addDefault(teleportParticles, true);
		getConfig().addDefault(expParticles, true);
		getConfig().addDefault(lightParticles, true);
		getConfig().addDefault(poisonParticles, true);
		getConfig().addDefault(iceParticles, true);
		
		// copyDefaults makes missing keys appear in the saved file while keeping values the user
		// already set; saveConfig then writes the merged result to disk.
		getConfig().options().copyDefaults(true);
        saveConfig();
	}

	/**
	 * Uses the shared "Minecraft" logger rather than the plugin's own logger, so messages carry
	 * only the "[Bows+]" prefix written into each string.
	 */
	public static final Logger log = Logger.getLogger("Minecraft");

	@Override
	public void onEnable() {

		// Registering this instance is what routes the three @EventHandler methods below to the
		// plugin.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		log.log(Level.INFO, "[Bows+]Plugin is activated!");
		
		// Must run before any getConfig lookups below, so that keys such as BowNames.TNTBow
		// already exist; otherwise getString could return null and the name translation would
		// fail.
		loadConfiguration();
		if(getConfig().getBoolean("Particles.TeleportBow", true)) {
			log.log(Level.INFO, "[Bows+]Added TeleportBow particle!");
		}
		if(getConfig().getBoolean("Particles.ExplosiveBow", true)) {
			log.log(Level.INFO, "[Bows+]Added ExplosiveBow particle!");
		}
		if(getConfig().getBoolean("Particles.LightningBow", true)) {
			log.log(Level.INFO, "[Bows+]Added LightningBow particle!");
		}
		if(getConfig().getBoolean("Particles.PoisonedBow", true)) {
			log.log(Level.INFO, "[Bows+]Added PoisonedBow particle!");
		}
		if(getConfig().getBoolean("Particles.IceBow", true)) {
			log.log(Level.INFO, "[Bows+]Added IceBow particle!");
		}

		// Each recipe block builds the same named bow the command hands out, so a crafted bow
		// matches the shoot handler's name comparison exactly. With the default "&cTNTBow",
		// translateAlternateColorCodes turns the & into the section sign, giving a red "TNTBow".
		if(getConfig().getBoolean("BowCraftings.TNTBow", true)) {
			ItemStack tntyay = new ItemStack(Material.BOW);
			ItemMeta tntyayMeta = tntyay.getItemMeta();
			tntyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TNTBow")));
			tntyay.setItemMeta(tntyayMeta);


			// The result is a copy of the named bow; the recipe keeps that stack as its output.
			ShapedRecipe tntyaycraft = new ShapedRecipe(new ItemStack(tntyay));
			// Three rows of three slots: '*' fills the eight outer slots and '%' is the centre, so
			// the recipe is eight TNT surrounding one bow.
			tntyaycraft.shape("***", "*%*", "***").setIngredient('*', Material.TNT).setIngredient('%', Material.BOW);

			Bukkit.getServer().addRecipe(tntyaycraft);
			log.log(Level.INFO, "[Bows+]Added TNTBow Recipe!");

		}
		if(getConfig().getBoolean("BowCraftings.TeleportBow", true)) {
			ItemStack iyay = new ItemStack(Material.BOW);
			ItemMeta iyayMeta = iyay.getItemMeta();
			iyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TeleportBow")));
			iyay.setItemMeta(iyayMeta);


			ShapedRecipe iyaycraft = new ShapedRecipe(new ItemStack(iyay));
			iyaycraft.shape("***", "*%*", "***").setIngredient('*', Material.EYE_OF_ENDER).setIngredient('%',
					Material.BOW);

			Bukkit.getServer().addRecipe(iyaycraft);
			log.log(Level.INFO, "[Bows+]Added TeleportBowRecipe!");

		}
		if(getConfig().getBoolean("BowCraftings.ExplosiveBow", true)) {
			ItemStack pyay = new ItemStack(Material.BOW);
			ItemMeta pyayMeta = pyay.getItemMeta();
			pyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.ExplosiveBow")));
			pyay.setItemMeta(pyayMeta);


			ShapedRecipe pyaycraft = new ShapedRecipe(new ItemStack(pyay));
			// Top and bottom rows are gold blocks, and the middle row is gunpowder, bow,
			// gunpowder.
			pyaycraft.shape("<<<", "*%*", "<<<").setIngredient('<', Material.GOLD_BLOCK)
					.setIngredient('*', Material.SULPHUR).setIngredient('%', Material.BOW);

			Bukkit.getServer().addRecipe(pyaycraft);
			log.log(Level.INFO, "[Bows+]Added ExplosiveBow Recipe!");

		}
		if(getConfig().getBoolean("BowCraftings.LightningBow", true)) {
			ItemStack lyay = new ItemStack(Material.BOW);
			ItemMeta lyayMeta = lyay.getItemMeta();
			lyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.LightningBow")));
			lyay.setItemMeta(lyayMeta);


			ShapedRecipe lyaycraft = new ShapedRecipe(new ItemStack(lyay));

			// The middle row flanks the bow with feathers; the other six slots are gold blocks.
			lyaycraft.shape("***", "<%<", "***").setIngredient('<', Material.FEATHER)
					.setIngredient('*', Material.GOLD_BLOCK).setIngredient('%', Material.BOW);

			Bukkit.getServer().addRecipe(lyaycraft);
			log.log(Level.INFO, "[Bows+]Added LightningBow Recipe!");

		}
		if(getConfig().getBoolean("BowCraftings.TrollBow", true)) {
			
			ItemStack tryay = new ItemStack(Material.BOW);
			ItemMeta tryayMeta = tryay.getItemMeta();
			tryayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TrollBow")));
			tryay.setItemMeta(tryayMeta);


			ShapedRecipe tryaycraft = new ShapedRecipe(new ItemStack(tryay));

			tryaycraft.shape("***", "*%*", "***").setIngredient('*', Material.SPONGE).setIngredient('%',
					Material.BOW);

			Bukkit.getServer().addRecipe(tryaycraft);
			log.log(Level.INFO, "[Bows+]Added TrollBow Recipe!");

		}
		if(getConfig().getBoolean("BowCraftings.IceBow", true)) {
			ItemStack buzyay = new ItemStack(Material.BOW);
			ItemMeta buzyayMeta = buzyay.getItemMeta();
			buzyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.IceBow")));
			buzyay.setItemMeta(buzyayMeta);


			ShapedRecipe buzyaycraft = new ShapedRecipe(new ItemStack(buzyay));

			buzyaycraft.shape("***", "<%<", "***").setIngredient('<', Material.GOLD_BLOCK)
					.setIngredient('*', Material.ICE).setIngredient('%', Material.BOW);

			Bukkit.getServer().addRecipe(buzyaycraft);
			log.log(Level.INFO, "[Bows+]Added IceBow Recipe!");

		}
		if(getConfig().getBoolean("BowCraftings.PoisonedBow", true)) {
			ItemStack zyay = new ItemStack(Material.BOW);
			ItemMeta zyayMeta = zyay.getItemMeta();
			zyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.PoisonedBow")));
			zyay.setItemMeta(zyayMeta);


			ShapedRecipe zyaycraft = new ShapedRecipe(new ItemStack(zyay));

			zyaycraft.shape("***", "<%<", "***").setIngredient('*', Material.SPIDER_EYE).setIngredient('%', Material.BOW)
					.setIngredient('<', Material.GOLD_BLOCK);

			Bukkit.getServer().addRecipe(zyaycraft);
			log.log(Level.INFO, "[Bows+]Added PoisonedBow Recipe!");
		}
		if(getConfig().getBoolean("BowCraftings.SnowBow", true)) {
			
			ItemStack karyay = new ItemStack(Material.BOW);
			ItemMeta karyayMeta = karyay.getItemMeta();
			karyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.SnowBow")));
			karyay.setItemMeta(karyayMeta);


			ShapedRecipe karyaycraft = new ShapedRecipe(new ItemStack(karyay));

			karyaycraft.shape("***", "*%*", "***").setIngredient('*', Material.SNOW_BLOCK).setIngredient('%',
					Material.BOW);

			Bukkit.getServer().addRecipe(karyaycraft);
			log.log(Level.INFO, "[Bows+]Added SnowBow Recipe!");

		}
		if(getConfig().getBoolean("BowCraftings.CreeperBow", true)) {
			ItemStack cyay = new ItemStack(Material.BOW);
			ItemMeta cyayMeta = cyay.getItemMeta();
			cyayMeta.setDisplayName(
					ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.CreeperBow")));
			cyay.setItemMeta(cyayMeta);


			ShapedRecipe cyaycraft = new ShapedRecipe(new ItemStack(cyay));

			cyaycraft.shape("***", "*%*", "***").setIngredient('*', Material.SULPHUR).setIngredient('%',
					Material.BOW);

			Bukkit.getServer().addRecipe(cyaycraft);
			log.log(Level.INFO, "[Bows+]Added CreeperBow Recipe!");

		}
		// Each enabled particle effect trails the tracked projectiles every tick
		if(getConfig().getBoolean("Particles.TeleportBow", true)) {
			// Each trail task starts with no delay and repeats every tick, so a tracked projectile
			// gets one particle burst per tick until the hit handler removes it from the list.
			BukkitScheduler scheduler1 = Bukkit.getServer().getScheduler();

			scheduler1.scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					if (!isinlayiciok.isEmpty()) {
						for (Projectile ok : isinlayiciok) {
							Location yer = ok.getLocation();
							// A Particle object is built at the projectile's current location and
							// sent with sendAll on every tick; the numeric arguments are passed as
							// they stand.
							Particle io = new Particle(EnumParticle.PORTAL, yer, true, 0, 0, 0, 0, 10);
							if (Bukkit.getOnlinePlayers() != null) {
								io.sendAll();

							}
						}

					}

				}

			}, 0l, 1l);
		}
		if(getConfig().getBoolean("Particles.ExplosiveBow", true)) {
			BukkitScheduler scheduler2 = Bukkit.getServer().getScheduler();

			scheduler2.scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					if (!patlayiciok.isEmpty()) {
						for (Projectile ok : patlayiciok) {
							Location yer = ok.getLocation();
							Particle po = new Particle(EnumParticle.FLAME, yer, true, 0, 0, 0, 0, 10);
							if (Bukkit.getOnlinePlayers() != null) {
								po.sendAll();

							}
						}

					}

				}

			}, 0l, 1l);
		}
		if(getConfig().getBoolean("Particles.LightningBow", true)) {
			BukkitScheduler scheduler3 = Bukkit.getServer().getScheduler();

			scheduler3.scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					if (!yildirimok.isEmpty()) {
						for (Projectile ok : yildirimok) {
							Location yer = ok.getLocation();
							// Same pattern as the other trails, but with SPELL_MOB and a larger
							// last argument than the other trails.
							Particle yo = new Particle(EnumParticle.SPELL_MOB, yer, true, 0, 0, 0, 0, 100);
							if (Bukkit.getOnlinePlayers() != null) {
								yo.sendAll();

							}
						}
					}

				}

			}, 0l, 1l);
		}
		if(getConfig().getBoolean("Particles.PoisonedBow", true)) {
			BukkitScheduler scheduler4 = Bukkit.getServer().getScheduler();

			scheduler4.scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					if (!zehirliok.isEmpty()) {
						for (Projectile ok : zehirliok) {
							Location yer = ok.getLocation();
							Particle zo = new Particle(EnumParticle.SPELL, yer, true, 0, 0, 0, 0, 10);
							if (Bukkit.getOnlinePlayers() != null) {
								zo.sendAll();
							}
						}
					}

				}

			}, 0l, 1l);
		}
		if(getConfig().getBoolean("Particles.IceBow", true)) {
			BukkitScheduler scheduler5 = Bukkit.getServer().getScheduler();

			scheduler5.scheduleSyncRepeatingTask(this, new Runnable() {
				@Override
				public void run() {
					// The ice trail iterates the snowball list, so it only draws while an ice-bow
					// snowball is still flying.
					if (!buzkartopu.isEmpty()) {
						for (Projectile kartopu : buzkartopu) {
							Location yer = kartopu.getLocation();
							Particle k = new Particle(EnumParticle.TOWN_AURA, yer, true, 0, 0, 0, 0, 10);
							if (Bukkit.getOnlinePlayers() != null) {
								k.sendAll();

							}
						}
					}

				}

			}, 0l, 1l);
		}
	}

	@Override
	public void onDisable() {
		// Disabling only logs a message; the tracked lists are not cleared here.
		log.log(Level.INFO, "[Bows+]Plugin is deactivated!");

	}

	/**
	 * Handles /bow for players only; console senders fall through to the final return. Each
	 * sub-command is a separate if, but with exactly one argument matched against distinct words
	 * at most one giving branch runs; an unknown word produces no output.
	 */
	@Override
	public boolean onCommand(CommandSender gonderen, Command komut, String label, String[] args) {

		// The command name check lets this method ignore any other command that might be routed to
		// the plugin.
		if (komut.getName().equalsIgnoreCase("bow") && gonderen instanceof Player) {
			Player oyuncu = (Player) gonderen;
			// Help is shown only for a bare /bow, and only with the main permission.
			if (oyuncu.hasPermission("bow.maincommand") && args.length == 0) {
				oyuncu.sendMessage("§7[§6Bow+§7]§aCommands: §c/bow <bowname>, /bow info, /bow allbows");
				oyuncu.sendMessage(
						"§7[§6Bow+§7]§bBow List: tntbow, teleportbow, explosivebow, lightningbow, trollbow, icebow, poisonedbow, snowbow, creeperbow");
			}
			// Every giving branch builds the bow from the configured name at call time, so
			// renaming a bow in config changes both given and recognised bows together; an item
			// handed out under an old name is no longer matched after the change.
			if (args.length == 1 && args[0].equalsIgnoreCase("tntbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack tntbow = new ItemStack(Material.BOW);
				ItemMeta tntbowMeta = tntbow.getItemMeta();
				tntbowMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TNTBow")));
				tntbow.setItemMeta(tntbowMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(tntbow);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took TNT Bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("icebow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack buzyay = new ItemStack(Material.BOW);
				ItemMeta buzyayMeta = buzyay.getItemMeta();
				buzyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.IceBow")));
				buzyay.setItemMeta(buzyayMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(buzyay);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Ice Bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("poisonedbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack zyay = new ItemStack(Material.BOW);
				ItemMeta zyayMeta = zyay.getItemMeta();
				zyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.PoisonedBow")));
				zyay.setItemMeta(zyayMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(zyay);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Poisoned Bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("teleportbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack iy = new ItemStack(Material.BOW);
				ItemMeta iyMeta = iy.getItemMeta();
				iyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TeleportBow")));
				iy.setItemMeta(iyMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(iy);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Teleport bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("explosivebow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack py = new ItemStack(Material.BOW);
				ItemMeta pyMeta = py.getItemMeta();
				pyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.ExplosiveBow")));
				py.setItemMeta(pyMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(py);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Explosive Bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("lightningbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack yy = new ItemStack(Material.BOW);
				ItemMeta yyMeta = yy.getItemMeta();
				yyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.LightningBow")));
				yy.setItemMeta(yyMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(yy);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Ligntning Bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("trollbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack ty = new ItemStack(Material.BOW);
				ItemMeta tyMeta = ty.getItemMeta();
				tyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TrollBow")));
				ty.setItemMeta(tyMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(ty);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Trollbow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("snowbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack karyay = new ItemStack(Material.BOW);
				ItemMeta karyayMeta = karyay.getItemMeta();
				karyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.SnowBow")));
				karyay.setItemMeta(karyayMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(karyay);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Snow Bow.");

			}
			if (args.length == 1 && args[0].equalsIgnoreCase("creeperbow") && oyuncu.hasPermission("bow.maincommand")) {
				ItemStack cyay = new ItemStack(Material.BOW);
				ItemMeta cyayMeta = cyay.getItemMeta();
				cyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.CreeperBow")));
				cyay.setItemMeta(cyayMeta);
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				oyuncuEnvanter.addItem(cyay);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took Creeper Bow.");

			}
			// Gives all nine kinds in one go, in the same order as the help list.
			if (args.length == 1 && args[0].equalsIgnoreCase("allbows") && oyuncu.hasPermission("bow.maincommand")) {
				Inventory oyuncuEnvanter = oyuncu.getInventory();
				ItemStack tntbow = new ItemStack(Material.BOW);
				ItemMeta tntbowMeta = tntbow.getItemMeta();
				tntbowMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TNTBow")));
				tntbow.setItemMeta(tntbowMeta);
				oyuncuEnvanter.addItem(tntbow);
				ItemStack iy = new ItemStack(Material.BOW);
				ItemMeta iyMeta = iy.getItemMeta();
				iyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TeleportBow")));
				iy.setItemMeta(iyMeta);
				oyuncuEnvanter.addItem(iy);
				ItemStack py = new ItemStack(Material.BOW);
				ItemMeta pyMeta = py.getItemMeta();
				pyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.ExplosiveBow")));
				py.setItemMeta(pyMeta);
				oyuncuEnvanter.addItem(py);
				ItemStack yy = new ItemStack(Material.BOW);
				ItemMeta yyMeta = yy.getItemMeta();
				yyMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.LightningBow")));
				yy.setItemMeta(yyMeta);
				oyuncuEnvanter.addItem(yy);
				ItemStack ty = new ItemStack(Material.BOW);
				ItemMeta tyMeta = ty.getItemMeta();
				tyMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TrollBow")));
				ty.setItemMeta(tyMeta);
				oyuncuEnvanter.addItem(ty);
				ItemStack buzyay = new ItemStack(Material.BOW);
				ItemMeta buzyayMeta = buzyay.getItemMeta();
				buzyayMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.IceBow")));
				buzyay.setItemMeta(buzyayMeta);
				oyuncuEnvanter.addItem(buzyay);
				ItemStack zyay = new ItemStack(Material.BOW);
				ItemMeta zyayMeta = zyay.getItemMeta();
				zyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.PoisonedBow")));
				zyay.setItemMeta(zyayMeta);
				oyuncuEnvanter.addItem(zyay);
				ItemStack karyay = new ItemStack(Material.BOW);
				ItemMeta karyayMeta = karyay.getItemMeta();
				karyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.SnowBow")));
				karyay.setItemMeta(karyayMeta);
				oyuncuEnvanter.addItem(karyay);
				ItemStack cyay = new ItemStack(Material.BOW);
				ItemMeta cyayMeta = cyay.getItemMeta();
				cyayMeta.setDisplayName(
						ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.CreeperBow")));
				cyay.setItemMeta(cyayMeta);
				oyuncuEnvanter.addItem(cyay);
				oyuncu.sendMessage("§7[§6Bow+§7]§aYou took all bows.");
			}
			// The info text needs no permission, unlike the other sub-commands.
			if (args.length == 1 && args[0].equalsIgnoreCase("info")) {
				oyuncu.sendMessage(
						"§7[§6Bow+§7]§aTNT Bow: Throws TNT." + "If you're in survival mod you need to have TNT and arrow in your inventory");
				oyuncu.sendMessage("§7[§6Bow+§7]§bTeleport Bow: Teleports player");
				oyuncu.sendMessage("§7[§6Bow+§7]§cExplosive Bow: Creates explosion at arrow.");
				oyuncu.sendMessage("§7[§6Bow+§7]§dLightning Bow: Strikes lightning at arrow.");
				oyuncu.sendMessage(
						"§7[§6Bow+§7]§eTrollbow: It has same name with normal bow.It launches player insted of arrow");
				oyuncu.sendMessage(
						"§7[§6Bow+§7]§eIce Bow: It creates 3x3x3 ice blocks around the arrow.");
				oyuncu.sendMessage("§7[§6Bow+§7]§ePoisoned Bow: Apply 10 second poison II to hitted entity.");
				oyuncu.sendMessage("§7[§6Bow+§7]§eSnow Bow: Shoots snowball instead of arrow.");

			}

		}
		// Returning true in every case stops Bukkit from printing the command's usage text, even
		// for senders that were ignored.
		return true;

	}

	/**
	 * Classifies a player's shot by the held bow's display name and either records the projectile
	 * for the later hit handlers or replaces it with something else. Each name check is a separate
	 * if, so if two configured names are equal (ignoring case) one shot triggers several effects.
	 */
	@EventHandler
	public void okatilinca(EntityShootBowEvent e) {
		if (e.getEntity() instanceof Player) {
			Player o = (Player) e.getEntity();
			// Plain bows without item meta are skipped before any name comparison.
			if (o.getInventory().getItemInHand().hasItemMeta()) {
				ItemStack yay = o.getItemInHand();
				ItemMeta yayMeta = yay.getItemMeta();
				if (yayMeta.hasDisplayName()) {
					// The configured name is colour-translated before comparing, since display
					// names store the section-sign codes rather than &; the comparison ignores
					// case.
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.ExplosiveBow")))) {
						if (o.hasPermission("bow.use.explosivebow")) {
							Projectile ok = (Projectile) e.getProjectile();
							patlayiciok.add(ok);
						} else {
							// Without permission the shot is not cancelled; the arrow still flies
							// as a normal arrow because it is not added to any list.
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");
						}

					}
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.SnowBow")))) {
						if (o.hasPermission("bow.use.snowbow")) {
							Projectile ok = (Projectile) e.getProjectile();
							// Cancelling the event stops the arrow from being fired, and a
							// snowball is launched from the player with the arrow's velocity
							// instead; the snowball is not tracked, so it lands as an ordinary
							// snowball.
							e.setCancelled(true);
							Snowball kartopu = o.launchProjectile(Snowball.class);
							kartopu.setVelocity(ok.getVelocity());
						} else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}

					}
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TeleportBow")))) {
						if (o.hasPermission("bow.use.teleportbow")) {
							Projectile ok = (Projectile) e.getProjectile();
							isinlayiciok.add(ok);
						}
						else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}

					}
					// The ice bow launches its own snowball and installs it as the event's
					// projectile instead of cancelling, and only that snowball is added to the
					// list the hit handler checks.
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.IceBow")))) {
						if (o.hasPermission("bow.use.icebow")) {
							Projectile ok = (Projectile) e.getProjectile();

							Snowball kartopu = o.launchProjectile(Snowball.class);
							kartopu.setVelocity(ok.getVelocity());
							// setProjectile swaps the entity the event fires, so the arrow created
							// for the shot is replaced by the snowball rather than flying
							// alongside it.
							e.setProjectile(kartopu);
							buzkartopu.add(kartopu);
						}
						else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}

					}
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.PoisonedBow")))) {
						if (o.hasPermission("bow.use.poisonedbow")) {
							Projectile ok = (Projectile) e.getProjectile();
							zehirliok.add(ok);
						}
						else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}

					}
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.LightningBow")))) {
						if (o.hasPermission("bow.use.lightningbow")) {
							Projectile ok = (Projectile) e.getProjectile();
							yildirimok.add(ok);
						}
						else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}

					}
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TrollBow")))) {
						if (o.hasPermission("bow.use.trollbow")) {
							Projectile ok = (Projectile) e.getProjectile();
							// The arrow must be in the list before the task starts, because the
							// task's first run checks membership and would cancel itself
							// otherwise.
							trollok.add(ok);

							// Keeps the shooter on the arrow while it is still in flight, then stops
							new BukkitRunnable() {
								@Override
								public void run() {
									if (trollok.contains(ok)) {
										Location yer = ok.getLocation();
										Location oyuncuyer = o.getLocation();
										// Copying the player's yaw onto the arrow's location keeps
										// the player facing the same way while being moved each
										// tick.
										yer.setYaw(oyuncuyer.getYaw());
										o.teleport(yer);
									} else {
										cancel();
									}
								}
							}.runTaskTimer(this, 0l, 1l);
						}
						else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}
					}
					// Unlike the other kinds, the permission test is part of the name condition,
					// so a player without permission gets no message and the arrow flies normally.
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.CreeperBow")))
							&& o.hasPermission("bow.use.creeperbow")) {
						Projectile ok = (Projectile) e.getProjectile();

						// The creeper is spawned at the arrow's starting position and kept in a
						// local captured by the task below.
						Entity creeper = o.getWorld().spawnEntity(ok.getLocation(), EntityType.CREEPER);
						creeperok.add(ok);
						// Carries the spawned creeper just above the arrow while it flies, then stops
						new BukkitRunnable() {
							@Override
							public void run() {

								if (creeperok.contains(ok)) {
									// add mutates the location returned for the arrow, placing the
									// creeper two blocks above the arrow on each tick.
									Location yer = ok.getLocation().add(0, 2, 0);
									creeper.teleport(yer);
								} else {
									cancel();
								}

							}

						}.runTaskTimer(this, 0l, 1l);

					}

					// The TNT bow replaces the arrow with primed TNT carrying the arrow's
					// velocity; in adventure or spectator mode neither branch applies and the
					// arrow is fired unchanged.
					if (yayMeta.getDisplayName()
							.equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', getConfig().getString("BowNames.TNTBow")))) {
						if (o.hasPermission("bow.use.tntbow")) {
							// Creative players need no TNT in their inventory.
							if (o.getGameMode() == GameMode.CREATIVE) {
								// The TNT spawns at the player's feet rather than at the arrow's
								// position, then takes the arrow's velocity.
								Entity tnt = o.getWorld().spawnEntity(o.getLocation(), EntityType.PRIMED_TNT);
								tnt.setVelocity(e.getProjectile().getVelocity());
								e.setProjectile(tnt);
							}
							if (o.getGameMode() == GameMode.SURVIVAL) {
								if (o.getInventory().contains(Material.TNT)) {
									// Removing a one-item stack takes exactly one TNT from the
									// inventory per shot.
									o.getInventory().removeItem(new ItemStack(Material.TNT));
									Entity tnt = o.getWorld().spawnEntity(o.getLocation(), EntityType.PRIMED_TNT);
									tnt.setVelocity(e.getProjectile().getVelocity());
									e.setProjectile(tnt);
								} else {
									// Without TNT the shot is not cancelled, so a plain arrow is
									// fired.
									o.sendMessage("§7[§6Bows+§7]§aYou dont have TNT in you inventory!");
								}
							}
						} else {
							o.sendMessage("§7[§6Bow+§7]§aYou don't have permission to use this bow.");

						}

					}

				}

			}

		}
	}

	/**
	 * Applies landing effects by looking the projectile up in the tracking lists and removes it
	 * afterwards, which also ends the trail and riding tasks tied to it. Only projectiles shot by
	 * players are considered.
	 */
	@EventHandler
	public void okCarptiginda(ProjectileHitEvent e) {
		if (e.getEntity() instanceof Snowball) {
			Snowball kartopu = (Snowball) e.getEntity();
			if (kartopu.getShooter() instanceof Player) {
				// Only snowballs from the ice bow are in this list, so snowballs from the snow bow
				// or from plain throws never place ice.
				if (buzkartopu.contains(kartopu)) {
					Location yer = kartopu.getLocation();
					// Two separate copies are made because Location.add changes the object in
					// place; adding to yer itself would move both corners. The corners sit one
					// block below and one above on each axis around the impact point, and every
					// block the Cuboid yields between them is set to ice.
					Location yer2 = new Location(yer.getWorld(), yer.getX(), yer.getY(), yer.getZ());
					yer2.add(new Vector(-1, -1, -1));
					Location yer3 = new Location(yer.getWorld(), yer.getX(), yer.getY(), yer.getZ());
					yer3.add(new Vector(1, 1, 1));
					Cuboid cuboid = new Cuboid(yer2, yer3);
					for (Block blok : cuboid) {
						blok.setType(Material.ICE);
					}
					// Removal also ends the ice trail for this snowball.
					buzkartopu.remove(kartopu);
				}
			}
		}
		if (e.getEntity() instanceof Arrow) {
			Arrow ok = (Arrow) e.getEntity();

			if (ok.getShooter() instanceof Player) {
				Player o = (Player) ok.getShooter();
				// The teleport happens only if the shooter is still alive; either way the arrow is
				// dropped from tracking, which also ends its particle trail.
				if (isinlayiciok.contains(ok)) {
					if (!o.isDead()) {
						Location yer = ok.getLocation();
						Location oyuncuyer = o.getLocation();
						yer.setYaw(oyuncuyer.getYaw());
						o.teleport(yer);
					}
					isinlayiciok.remove(ok);
				}
				if (yildirimok.contains(ok)) {
					// Lightning strikes at the arrow's landing point; removing the arrow from the
					// list also stops its trail.
					ok.getWorld().strikeLightning(ok.getLocation());
					yildirimok.remove(ok);
				}
				if (patlayiciok.contains(ok)) {
					// Power 4 with both flags false: the explosion sets no fire and breaks no
					// blocks, but still deals its damage and knockback.
					ok.getWorld().createExplosion(ok.getLocation().getX(), ok.getLocation().getY(),
							ok.getLocation().getZ(), 4f, false, false);
					patlayiciok.remove(ok);
				}
				if (creeperok.contains(ok)) {
					// Removing the arrow makes the creeper-carrying task cancel itself on its next
					// run, leaving the creeper where it was last placed.
					creeperok.remove(ok);
				}
				// Final placement for the troll bow: one block above the landing point with the
				// player's current yaw; removal then makes the per-tick riding task cancel.
				if (trollok.contains(ok)) {
					Location oyuncuyer = o.getLocation();
					Location yer = ok.getLocation();
					yer.setYaw(oyuncuyer.getYaw());
					yer.add(0, 1, 0);
					o.teleport(yer);
					trollok.remove(ok);
				}
				if (creeperok.contains(ok)) {
					creeperok.remove(ok);
				}
				// An arrow that lands without hurting a living target would otherwise stay in the
				// list. The task below uses a delay of 0, so it runs on the next tick, removes the
				// arrow and cancels itself, running once despite the 20-tick period.
				if (zehirliok.contains(ok)) {
					// Here the `this` passed to runTaskTimer sits outside the anonymous class
					// body, so it refers to the plugin, as the scheduler requires.
					new BukkitRunnable() {
						public void run() {
							if (zehirliok.contains(ok)) {
								zehirliok.remove(ok);
							}
							cancel();
						}
					}.runTaskTimer(this, 0, 20);

				}

			}
		}

	}
	/**
	 * Applies the poisoned bow's effect when one of its tracked arrows damages a living entity.
	 * Removing the arrow afterwards means a single arrow can poison only once.
	 */
	@EventHandler
	public void okMobacarptinca(EntityDamageByEntityEvent e) {
		if(e.getDamager() instanceof Arrow) {
			Arrow ok = (Arrow) e.getDamager();
			if(ok.getShooter() instanceof Player) {
				// Non-living targets such as item frames are skipped, and the arrow stays tracked
				// until the hit handler's cleanup task removes it.
				if (zehirliok.contains(ok) && e.getEntity() instanceof LivingEntity) {
					LivingEntity vurulan = (LivingEntity) e.getEntity();
					// 200 ticks at 20 per second is 10 seconds, and amplifier 1 is the second
					// level, Poison II.
					vurulan.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 200, 1));
					zehirliok.remove(ok);

				}
			}

		}
	}

}
