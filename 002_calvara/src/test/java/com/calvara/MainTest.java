/*
 * Runs the nine-bow plugin inside StandInServer with the v1_8_R3 version, feeding it commands and
 * game actions through run and checking the printed text. Each test starts from an empty temporary
 * plugins folder; the plugin saves its config.yml under 002_calvara there, and config reads that
 * file back so tests can check the saved defaults. Tests that edit the config write the file and
 * then call start again, so that a second server loads the plugin over the edited file. count
 * tallies regex matches in the output, and comparing taskCount before a shot with its value after
 * the landing checks that the scheduler holds no extra tasks.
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

import org.bukkit.Location;
import org.bukkit.Material;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/** Loads the part from its plugin.yml into the stand-in server, playing v1_8_R3, and types to it. */
public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The version string matches the v1_8_R3 game classes that Particle imports.
        server = new StandInServer(plugins.getRoot(), new PrintStream(out, true, "UTF-8"), "v1_8_R3");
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

    private String config() throws Exception {
        return new String(Files.readAllBytes(new File(plugins.getRoot(), "002_calvara/config.yml").toPath()), StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a match at the very end still counts:
        // "a-b-" split on "-" gives a, b and an empty piece, count 2, where the default limit
        // would drop the last piece and give 1.
        return text.split(part, -1).length - 1;
    }

    @Test
    public void firstStartSavesTheDefaultsAndAddsEveryRecipeAndParticle() throws Exception {
        String said = run();
        // The saved YAML nests each key two spaces under its section and keeps & colour codes raw
        // inside single quotes.
        assertTrue(config().contains("BowCraftings:\n  TNTBow: true"));
        assertTrue(config().contains("BowNames:\n  TNTBow: '&cTNTBow'"));
        assertTrue(config().contains("Particles:\n  TeleportBow: true"));
        // With all defaults on, a first start prints nine recipes and five particle messages.
        assertEquals(9, count(said, "recipe added"));
        assertEquals(5, count(said, "particle!"));
        server.stop();
        assertTrue(run().contains("[INFO] [Bows+]Plugin is deactivated!"));
    }

    @Test
    public void editedConfigTakesEffectAtTheNextStart() throws Exception {
        // The file is written after @Before has already built a server; out.reset drops that
        // server's output, and start builds a second server over this folder so the plugin loads
        // the edited file.
        Files.write(new File(plugins.getRoot(), "002_calvara/config.yml").toPath(), ("BowNames:\n  TNTBow: '&eBoom'\n"
                + "BowCraftings:\n  IceBow: false\nParticles:\n  ExplosiveBow: false\n").getBytes(StandardCharsets.UTF_8));
        out.reset();
        start();
        String said = run();
        // IceBow crafting is off, so one of the nine recipes is missing.
        assertEquals(8, count(said, "recipe added"));
        assertTrue(said.contains("recipe added: BOW \"§eBoom\""));
        assertFalse(said.contains("Added ExplosiveBow particle!"));
        // Edited values survive, while keys left out, such as SnowBow, are filled back in from the
        // defaults and saved.
        assertTrue(config().contains("TNTBow: '&eBoom'") && config().contains("IceBow: false") && config().contains("SnowBow: true"));
        assertTrue(run("/bow tntbow", "inv").contains("0: BOW \"§eBoom\""));
        // The TNT bow still shoots TNT under its renamed display name.
        assertTrue(run("gamemode creative", "shoot").contains("PRIMED_TNT flies"));
        // Particles for the explosive bow are off in the edited file, so its arrow leaves no FLAME
        // trail.
        assertFalse(run("/bow explosivebow", "hold 1", "shoot", "tick").contains("particle FLAME"));
    }

    @Test
    public void mainCommandListsTheBowsToAPlayerAndNothingToTheConsole() throws Exception {
        run();
        String said = run("/bow");
        assertTrue(said.contains("§aCommands: §c/bow <bowname>, /bow info, /bow allbows"));
        assertTrue(said.contains("tntbow, teleportbow, explosivebow, lightningbow, trollbow, icebow, poisonedbow, snowbow, creeperbow"));
        // Lines without a leading slash must print nothing at all.
        assertEquals("", run("bow", "bow info"));
    }

    @Test
    public void eachBowGoesIntoTheInventoryNamedFromTheConfig() throws Exception {
        run();
        String said = run("/bow tntbow", "/bow teleportbow", "/bow explosivebow", "/bow lightningbow", "/bow trollbow",
                "/bow icebow", "/bow poisonedbow", "/bow snowbow", "/bow creeperbow", "inv");
        assertTrue(said.contains("* 0: BOW \"§cTNTBow\"\n  1: BOW \"§cTeleportBow\"\n  2: BOW \"§cExplosiveBow\"\n"
                + "  3: BOW \"§cLightningBow\"\n  4: BOW \"Bow\"\n  5: BOW \"§cIceBow\"\n  6: BOW \"§cPoisonedBow\"\n"
                + "  7: BOW \"§cSnowBow\"\n  8: BOW \"§cCreeperBow\"\n"));
    }

    @Test
    public void allBowsGivesNine() throws Exception {
        run();
        assertEquals(9, count(run("/bow allbows"), "given: BOW"));
        // With bow.maincommand denied, neither allbows nor a single bow gives anything or prints
        // anything.
        assertEquals("", run("deny bow.maincommand", "/bow allbows", "/bow icebow"));
    }

    @Test
    public void infoListsTheBows() throws Exception {
        run();
        // Counts only prefixes that are directly followed by a colour code from §a to §e; eight
        // such lines are expected.
        assertEquals(8, count(run("/bow info"), "§7\\[§6Bow\\+§7\\]§[a-e]"));
    }

    @Test
    public void recipesAreTheShapesOnEnableBuilds() throws Exception {
        String said = run();
        // Each recipe prints its result name, its three shape rows joined by slashes and its
        // ingredient symbols in braces.
        assertTrue(said.contains("\"§cTNTBow\" from ***/*%*/*** {*=TNT, %=BOW}"));
        assertTrue(said.contains("\"§cTeleportBow\" from ***/*%*/*** {*=EYE_OF_ENDER, %=BOW}"));
        assertTrue(said.contains("\"§cExplosiveBow\" from <<</*%*/<<< {<=GOLD_BLOCK, *=SULPHUR, %=BOW}"));
        assertTrue(said.contains("\"§cLightningBow\" from ***/<%</*** {<=FEATHER, *=GOLD_BLOCK, %=BOW}"));
        assertTrue(said.contains("\"Bow\" from ***/*%*/*** {*=SPONGE, %=BOW}"));
        assertTrue(said.contains("\"§cIceBow\" from ***/<%</*** {<=GOLD_BLOCK, *=ICE, %=BOW}"));
        assertTrue(said.contains("\"§cPoisonedBow\" from ***/<%</*** {*=SPIDER_EYE, %=BOW, <=GOLD_BLOCK}"));
        assertTrue(said.contains("\"§cSnowBow\" from ***/*%*/*** {*=SNOW_BLOCK, %=BOW}"));
        assertTrue(said.contains("\"§cCreeperBow\" from ***/*%*/*** {*=SULPHUR, %=BOW}"));
    }

    @Test
    public void aBowNeedsItsUsePermission() throws Exception {
        // The ice bow goes to slot 0 and the creeper bow to slot 1, and then the use permissions
        // for both are denied.
        run("/bow icebow", "/bow creeperbow", "deny bow.use.icebow", "deny bow.use.creeperbow");
        String said = run("shoot");
        assertTrue(said.contains("§aYou don't have permission to use this bow."));
        assertFalse(said.contains("SNOWBALL"));
        // The exact output shows only the plain arrow from the creeper bow: no creeper spawns and
        // no message is printed.
        assertEquals("ARROW flies, velocity 0.0,0.0,3.0\n", run("hold 1", "shoot", "tick"));
    }

    @Test
    public void explosiveArrowExplodesWhereItLands() throws Exception {
        assertTrue(run("/bow explosivebow", "shoot", "hit 5 64 5").contains("explosion at 5.0 64.0 5.0, power 4.0"));
    }

    @Test
    public void snowBowThrowsASnowballInsteadOfTheArrow() throws Exception {
        String said = run("/bow snowbow", "shoot");
        // The arrow is cancelled first, and a snowball then flies with the arrow's velocity of
        // 0,0,3.
        assertTrue(said.contains("the arrow is cancelled\nSNOWBALL flies, velocity 0.0,0.0,3.0\n"));
        assertFalse(said.contains("ARROW"));
    }

    @Test
    public void teleportArrowTakesTheShooterThereFacingTheSameWay() throws Exception {
        Location facing = server.player.getLocation();
        facing.setYaw(90);
        // The player faces yaw 90 before the shot, and the teleport at the landing point must keep
        // that yaw.
        server.player.teleport(facing);
        assertTrue(run("/bow teleportbow", "shoot", "hit 4 64 4").contains("Player teleported to 4.0 64.0 4.0, yaw 90.0"));
    }

    @Test
    public void iceSnowballTurnsTheBlocksAroundItToIce() throws Exception {
        String said = run("/bow icebow", "shoot", "hit 10 64 10");
        assertTrue(said.contains("SNOWBALL flies, velocity 0.0,0.0,3.0"));
        // The world's blocks map holds 27 entries, the 3 by 3 by 3 box from 9,63,9 to 11,65,11
        // around the hit at 10,64,10.
        assertEquals(27, server.world.blocks.size());
        assertEquals(Material.ICE, server.world.blocks.get("9 63 9"));
        assertEquals(Material.ICE, server.world.blocks.get("11 65 11"));
    }

    @Test
    public void poisonedArrowPoisonsTheMobItStrikes() throws Exception {
        assertTrue(run("/bow poisonedbow", "shoot", "tick").contains("particle SPELL at 0.0 64.0 3.0"));
        // The trailing word mob makes the arrow strike a mob, here a zombie, which gets poison
        // amplifier 1 for 200 ticks, ten seconds at 20 ticks per second.
        assertTrue(run("hit 1 64 1 mob").contains("ZOMBIE gets POISON amplifier 1 for 200 ticks"));
        // Once the arrow has struck, the SPELL trail stops.
        assertFalse(run("tick").contains("particle SPELL"));
    }

    @Test
    public void poisonedArrowOnTheGroundIsForgottenATickLater() throws Exception {
        int tasks = server.taskCount();
        // An arrow that lands on the ground still trails SPELL at its resting spot on the next
        // tick and then stops, and the task count returns to its starting value.
        assertTrue(run("/bow poisonedbow", "shoot", "hit 1 64 1", "tick").contains("particle SPELL at 1.0 64.0 1.0"));
        assertFalse(run("tick").contains("particle SPELL"));
        assertEquals(tasks, server.taskCount());
    }

    @Test
    public void lightningStrikesWhereTheArrowLands() throws Exception {
        assertTrue(run("/bow lightningbow", "shoot", "hit 1 64 1").contains("lightning at 1.0 64.0 1.0"));
    }

    @Test
    public void trollArrowCarriesTheShooterAndSetsThemDownAboveIt() throws Exception {
        int tasks = server.taskCount();
        // While the troll arrow flies, each tick moves the shooter to the arrow's position.
        assertTrue(run("/bow trollbow", "shoot", "tick").contains("Player teleported to 0.0 64.0 3.0"));
        // On landing, the shooter is set down one block above the hit point, so 64 becomes 65.
        assertTrue(run("hit 6 64 6").contains("Player teleported to 6.0 65.0 6.0"));
        assertFalse(run("tick").contains("teleported"));
        assertEquals(tasks, server.taskCount());
    }

    @Test
    public void creeperRidesTwoBlocksAboveTheArrowUntilItLands() throws Exception {
        int tasks = server.taskCount();
        // The creeper spawns at the shooter's position, and each tick it is teleported two blocks
        // above the arrow, 64 plus 2 giving 66.
        assertTrue(run("/bow creeperbow", "shoot").contains("spawned CREEPER at 0.0 64.0 0.0"));
        assertTrue(run("tick").contains("CREEPER teleported to 0.0 66.0 3.0"));
        assertFalse(run("hit 4 64 4", "tick").contains("teleported"));
        assertEquals(tasks, server.taskCount());
    }

    @Test
    public void tntBowTakesTntInSurvivalAndRefusesWithoutIt() throws Exception {
        assertTrue(run("/bow tntbow", "give TNT", "shoot").contains("taken: TNT"));
        assertTrue(run("shoot").contains("You dont have TNT in you inventory!"));
    }

    @Test
    public void particlesTrailEachBowsProjectileWhileItFlies() throws Exception {
        run("/bow allbows");
        // Slot 1 holds the teleport bow, whose trail is PORTAL; each later line first lands the
        // previous projectile with a hit at 0,64,0.
        assertTrue(run("hold 1", "shoot", "tick").contains("particle PORTAL at 0.0 64.0 3.0, long distance true,"));
        assertTrue(run("hit 0 64 0", "hold 2", "shoot", "tick").contains("particle FLAME"));
        assertTrue(run("hit 0 64 0", "hold 3", "shoot", "tick").contains("particle SPELL_MOB"));
        assertTrue(run("hit 0 64 0", "hold 5", "shoot", "tick").contains("particle TOWN_AURA"));
        // After the last projectile lands, a tick sends no packet at all.
        assertFalse(run("hit 0 64 0", "tick").contains("packet"));
    }
}
