/*
 * Runs the five-bow plugin inside StandInServer with the v1_8_R1 version and checks what it
 * prints. config gives the path of the plugin's config.yml under 003_calvara in the temporary
 * plugins folder. Tests either read that file after the first start, or write it before a second
 * start or before /bow reload to see edited settings take effect. Other tests check the five
 * recipes, the /bow usage with reload, the inventory, and that each arrow's effect and particle
 * trail belong to the bow that shot it.
 */
package com.calvara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Loads the part from its plugin.yml into the stand-in server, playing v1_8_R1, and types to it as the player. */
public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The version string matches the v1_8_R1 game classes that Particle imports.
        server = new StandInServer(plugins.getRoot(), new PrintStream(out, true, "UTF-8"), "v1_8_R1");
        server.load(new File("target/classes"));
    }

    /** What the server printed since the last call, after running the lines. */
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.run(line);
        }
        String printed = out.toString("UTF-8");
        out.reset();
        return printed;
    }

    private File config() {
        return new File(plugins.getRoot(), "003_calvara/config.yml");
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the end of the text still adds
        // one.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void firstStartWritesTheDefaultConfigAndAddsFiveRecipes() throws Exception {
        String said = run();
        assertTrue(said.contains("[INFO] [Bows+]Plugin is activated!"));
        assertTrue(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).contains("TrollBow: true"));
        assertEquals(5, count(said, "recipe added"));
        server.stop();
        assertTrue(run().contains("[INFO] [Bows+]Plugin is deactivated!"));
    }

    @Test
    public void aCraftingSetFalseAddsNoRecipe() throws Exception {
        // The file is written after @Before has built a server; out.reset drops that server's
        // output, and start builds a second server, which loads the plugin over this file.
        Files.write(config().toPath(), "BowCraftings:\n  TrollBow: false\n".getBytes(StandardCharsets.UTF_8));
        out.reset();
        start();
        String said = run();
        assertEquals(4, count(said, "recipe added"));
        // The recipe left out is the troll bow's, the one whose result shows as plain "Bow".
        assertFalse(said.contains("BOW \"Bow\""));
    }

    @Test
    public void recipesAreTheShapesOnEnableBuilds() throws Exception {
        String said = run();
        assertTrue(said.contains("BOW \"§cTNT Bow\" from ***/*%*/*** {*=TNT, %=BOW}"));
        assertTrue(said.contains("BOW \"§cTeleport Bow\" from ***/*%*/*** {*=EYE_OF_ENDER, %=BOW}"));
        assertTrue(said.contains("BOW \"§cExplosive Bow\" from <<</*%*/<<< {<=GOLD_BLOCK, *=SULPHUR, %=BOW}"));
        assertTrue(said.contains("BOW \"§cLightning Bow\" from ***/<%</*** {<=FEATHER, *=GOLD_BLOCK, %=BOW}"));
        assertTrue(said.contains("BOW \"Bow\" from ***/*%*/*** {*=SPONGE, %=BOW}"));
    }

    @Test
    public void mainCommandShowsUsageWithReload() throws Exception {
        run();
        String said = run("/bow");
        assertTrue(said.contains("§aUsage: §c/bow bowname, /bow info, /bow reload"));
        assertTrue(said.contains("§bBow List: §btntbow, teleportbow, explosivebow, lightningbow, trollbow"));
        // Lines without a leading slash must print nothing.
        assertEquals("", run("bow", "bow tntbow"));
    }

    @Test
    public void eachBowGoesIntoTheInventory() throws Exception {
        run();
        assertTrue(run("/bow tntbow", "/bow teleportbow", "/bow explosivebow", "/bow lightningbow", "/bow trollbow", "inv")
                .contains("* 0: BOW \"§cTNT Bow\"\n  1: BOW \"§cTeleport Bow\"\n  2: BOW \"§cExplosive Bow\"\n"
                        + "  3: BOW \"§cLightning Bow\"\n  4: BOW \"Bow\"\n"));
        assertEquals("", run("deny bow.maincommand", "/bow tntbow", "/bow teleportbow", "/bow explosivebow", "/bow lightningbow",
                "/bow trollbow"));
    }

    @Test
    public void infoListsTheFiveBows() throws Exception {
        run();
        // Counts only prefixes that are directly followed by a colour code from §a to §e.
        assertEquals(5, count(run("/bow info"), "§7\\[§6Bow\\+§7\\]§[a-e]"));
    }

    @Test
    public void reloadReadsTheEditedConfig() throws Exception {
        Files.write(config().toPath(), "BowCraftings:\n  TNTBow: false\n".getBytes(StandardCharsets.UTF_8));
        // The file is written while the plugin is running, so only /bow reload makes the plugin
        // read the change.
        assertTrue(run("/bow reload").contains("§aConfig reloaded successfully!"));
        assertFalse(server.plugin.getConfig().getBoolean("BowCraftings.TNTBow", true));
        // TrollBow is absent from the written file, yet it must still read true after the reload.
        assertTrue(server.plugin.getConfig().getBoolean("BowCraftings.TrollBow", false));
    }

    @Test
    public void bowsDoWhatTheyDo() throws Exception {
        // Slots follow give order: explosive 0, teleport 1, lightning 2, troll 3, TNT 4.
        run("/bow explosivebow", "/bow teleportbow", "/bow lightningbow", "/bow trollbow", "/bow tntbow");
        assertTrue(run("shoot", "hit 5 64 5").contains("explosion at 5.0 64.0 5.0, power 4.0"));
        assertTrue(run("hold 1", "shoot", "hit 7 64 7").contains("Player teleported to 7.0 64.0 7.0"));
        assertTrue(run("hold 2", "shoot", "hit 1 64 1").contains("lightning at 1.0 64.0 1.0"));
        assertTrue(run("hold 3", "shoot").contains("Player rides ARROW"));
        assertTrue(run("hold 4", "gamemode creative", "shoot").contains("PRIMED_TNT flies"));
        // Back in survival with no TNT in the inventory, the TNT bow refuses to fire TNT.
        assertTrue(run("gamemode survival", "shoot").contains("You dont have TNT in you inventory!"));
    }

    @Test
    public void eachArrowDoesWhatItsOwnBowDoesAndStopsItsParticles() throws Exception {
        run("/bow explosivebow", "/bow teleportbow", "shoot", "hold 1", "shoot");
        assertTrue(run("hit 7 64 7").contains("Player teleported to 7.0 64.0 7.0"));
        assertTrue(run("hit 5 64 5").contains("explosion at 5.0 64.0 5.0"));
        // Both arrows have landed, so no trail packet is sent on the following tick.
        assertFalse(run("tick").contains("packet"));
    }

    @Test
    public void particlesTrailEachArrowWhileItFlies() throws Exception {
        run("/bow explosivebow", "/bow teleportbow", "/bow lightningbow", "shoot");
        // One tick after the shot, the explosive arrow's FLAME trail is sent at the arrow's
        // position, 0,64,3.
        assertTrue(run("tick").contains("packet to Player: particle FLAME at 0.0 64.0 3.0, long distance true,"));
        // tick 2 advances two ticks, and neither tick may send a packet once the arrow has landed.
        assertFalse(run("hit 3 64 3", "tick 2").contains("packet"));
        assertTrue(run("hold 1", "shoot", "tick").contains("particle PORTAL"));
        // Offsets 0, speed 0 and amount 100 are the values the plugin gives the lightning bow's
        // SPELL_MOB trail.
        assertTrue(run("hit 0 64 0", "hold 2", "shoot", "tick").contains("particle SPELL_MOB at 0.0 64.0 3.0, long distance true, "
                + "offset 0.0 0.0 0.0, speed 0.0, amount 100"));
    }
}
