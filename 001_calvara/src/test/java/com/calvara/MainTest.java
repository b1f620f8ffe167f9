/*
 * Drives the plugin end to end through StandInServer: each test gets a fresh server over an empty
 * temporary plugins folder, feeds it commands and game actions such as shoot, hold, hit and give
 * through run, and checks the text the server printed. All output goes into one UTF-8 buffer that
 * run drains, so each check sees only what its own lines produced, and a bare run() returns the
 * startup messages. The tests cover the enable and disable messages, the /bow command and its
 * permission, the five bows reaching the inventory, and what each bow's shot does.
 */
package com.calvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Loads the part from its plugin.yml into the stand-in server and types to it as the player. */
public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(plugins.getRoot(), new PrintStream(out, true, "UTF-8"), null);
        // Reads the compiled plugin from target/classes, so the main sources must be built before
        // these tests run.
        server.load(new File("target/classes"));
    }

    /** What the server printed since the last call, after running the lines. */
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        // Decoded as UTF-8 to match the PrintStream, so § colour codes come back intact; the reset
        // that follows keeps output from piling up across calls.
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }

    @Test
    public void enablesAndDisables() throws Exception {
        assertTrue(run().contains("[INFO] [Bows+]Plugin is activated!"));
        server.stop();
        assertTrue(run().contains("[INFO] [Bows+]Plugin is deactivated!"));
    }

    @Test
    public void mainCommandShowsUsageAndBows() throws Exception {
        String said = run("/bow");
        assertTrue(said.contains("§aUsage: §c/bow bowname, /bow info"));
        assertTrue(said.contains("§bBow List: §btntbow, teleportbow, explosivebow, lightningbow, trollbow"));
        // Lines without a leading slash must produce no output at all.
        assertEquals("", run("bow", "bow tntbow"));
    }

    @Test
    public void eachBowGoesIntoTheInventory() throws Exception {
        // Drains the startup messages first, so the empty-output check below sees only the reply
        // to /bow foo.
        run();
        assertEquals("", run("/bow foo"));
        String said = run("/bow tntbow", "/bow teleportbow", "/bow explosivebow", "/bow lightningbow", "/bow trollbow", "inv");
        assertTrue(said.contains("§aYou took TNT Bow."));
        assertTrue(said.contains("§aYou took Trollbow."));
        // Slots follow the order in which the bows were given, only slot 0 carries the leading
        // star, and the troll bow is listed as plain "Bow" without a colour code.
        assertTrue(said.contains("* 0: BOW \"§cTNT Bow\"\n  1: BOW \"§cITeleport Bow\"\n  2: BOW \"§cExplosive Bow\"\n"
                + "  3: BOW \"§cLightning Bow\"\n  4: BOW \"Bow\"\n"));
        assertEquals("", run("deny bow.maincommand", "/bow tntbow", "/bow teleportbow", "/bow explosivebow", "/bow lightningbow",
                "/bow trollbow"));
    }

    @Test
    public void infoListsTheFiveBows() throws Exception {
        run();
        // split cuts the text at each regex match of the prefix, so the number of pieces minus one
        // counts the prefixes: two prefixes in "x[p]a[p]b" give three pieces, hence 2.
        assertEquals(5, run("/bow info").split("§7\\[§6Yay\\+§7\\]").length - 1);
    }

    @Test
    public void explosiveArrowExplodesWhereItLands() throws Exception {
        assertTrue(run("/bow explosivebow", "shoot", "hit 5 64 5").contains("explosion at 5.0 64.0 5.0, power 4.0"));
    }

    @Test
    public void teleportArrowTakesTheShooterWhereItLands() throws Exception {
        assertTrue(run("/bow teleportbow", "shoot", "hit 7 64 7").contains("Player teleported to 7.0 64.0 7.0"));
    }

    @Test
    public void eachArrowDoesWhatItsOwnBowDoes() throws Exception {
        // The explosive bow lands in slot 0 and the teleport bow in slot 1, and one arrow is shot
        // from each; the checks expect the first hit to land the teleport arrow, shot last, and
        // the second hit to land the explosive one.
        run("/bow explosivebow", "/bow teleportbow", "shoot", "hold 1", "shoot");
        assertTrue(run("hit 7 64 7").contains("Player teleported to 7.0 64.0 7.0"));
        assertTrue(run("hit 5 64 5").contains("explosion at 5.0 64.0 5.0"));
        // A bow whose display name is just Yay goes into slot 2; its arrow must not cause an
        // explosion where it lands.
        ItemStack named = new ItemStack(Material.BOW);
        ItemMeta meta = named.getItemMeta();
        meta.setDisplayName("Yay");
        named.setItemMeta(meta);
        server.player.getInventory().addItem(named);
        assertFalse(run("hold 0", "shoot", "hit 1 64 1", "hold 2", "shoot", "hit 2 64 2").contains("explosion at 2.0"));
    }

    @Test
    public void lightningStrikesWhereTheArrowLands() throws Exception {
        assertTrue(run("/bow lightningbow", "shoot", "hit 1 64 1").contains("lightning at 1.0 64.0 1.0"));
    }

    @Test
    public void trollBowShooterRidesTheArrow() throws Exception {
        // The shooter mounts the arrow as soon as it is shot, before any hit.
        assertTrue(run("/bow trollbow", "shoot").contains("Player rides ARROW"));
    }

    @Test
    public void tntBowShootsTntInCreative() throws Exception {
        String said = run("/bow tntbow", "gamemode creative", "shoot");
        assertTrue(said.contains("spawned PRIMED_TNT"));
        assertTrue(said.contains("PRIMED_TNT flies, velocity 0.0,0.0,3.0"));
    }

    @Test
    public void tntBowTakesTntInSurvivalAndRefusesWithoutIt() throws Exception {
        String said = run("/bow tntbow", "give TNT", "shoot");
        assertTrue(said.contains("taken: TNT"));
        assertTrue(said.contains("PRIMED_TNT flies"));
        // The single TNT given was used by the previous shot, so this shot is refused and a plain
        // arrow flies instead.
        said = run("shoot");
        assertTrue(said.contains("You dont have TNT in you inventory!"));
        assertFalse(said.contains("PRIMED_TNT"));
        assertTrue(said.contains("ARROW flies"));
    }
}
