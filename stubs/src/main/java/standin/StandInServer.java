// Stand-in for the game server, not the game: it loads one plug-in jar as the server does, keeps one player
// online and runs the words that README.md lists, printing a line for each thing the plug-in makes happen.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    /** The server's own logger, which the plug-ins log to; held here so that it keeps its handler. */
    private static final Logger LOG = Logger.getLogger("Minecraft");
    private static StandInServer current;

    static {
        LOG.setUseParentHandlers(false);
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                say("[" + record.getLevel() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private final File pluginsFolder;
    private final PrintStream out;
    public final StandInWorld world = new StandInWorld();
    public final StandInPlayer player;
    public JavaPlugin plugin;
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Entity> inFlight = new ArrayList<>();
    private long now;
    private int lastTaskId;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            say("console: " + message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** build: the game server build whose player class to play (such as v1_8_R1), or null for the plain one. */
    public StandInServer(File pluginsFolder, PrintStream out, String build) throws ReflectiveOperationException {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        current = this;
        Bukkit.setServer(this);
        player = build == null ? new StandInPlayer(world) : (StandInPlayer) Class
                .forName("org.bukkit.craftbukkit." + build + ".entity.CraftPlayer")
                .getConstructor(StandInWorld.class).newInstance(world);
    }

    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        StandInServer server = new StandInServer(new File("plugins"), out, args.length > 1 ? args[1] : null);
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.run(line);
        }
        server.stop();
    }

    public static void say(String line) {
        current.out.println(line);
    }

    static void launched(Entity projectile) {
        current.inFlight.add(projectile);
    }

    /** Loads a plug-in jar (or classes folder) from its plugin.yml and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Object name : ((Map<?, ?>) declared).keySet()) {
                commands.put(name.toString().toLowerCase(), new Command(name.toString()));
            }
        }
        plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, description.get("name").toString()), loader);
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one line typed by the player or at the console. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    break;
                case "hold":
                    player.inventory.held = Integer.parseInt(words[1]);
                    break;
                case "inv":
                    player.inventory.list();
                    break;
                case "give":
                    int amount = words.length > 2 ? Integer.parseInt(words[2]) : 1;
                    player.inventory.addItem(new ItemStack(Material.valueOf(words[1].toUpperCase()), amount));
                    break;
                case "gamemode":
                    player.gameMode = GameMode.valueOf(words[1].toUpperCase());
                    break;
                case "deny":
                    player.denied.add(words[1]);
                    break;
                case "shoot":
                    shoot();
                    break;
                case "hit":
                    hit(new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                            Double.parseDouble(words[3])), words.length > 4 && words[4].equals("mob"));
                    break;
                case "tick":
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                        tick();
                    }
                    break;
                default:
                    command(line.trim());
            }
        } catch (Exception e) {
            say("error in '" + line + "': " + e);
        }
    }

    private void command(String line) {
        CommandSender sender = line.startsWith("/") ? player : console;
        String[] words = line.substring(line.startsWith("/") ? 1 : 0).split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else {
            plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void shoot() {
        ItemStack bow = player.getItemInHand();
        if (bow == null || bow.getType() != Material.BOW) {
            say("Player holds no bow");
            return;
        }
        int before = inFlight.size();
        Arrow arrow = player.launchProjectile(Arrow.class);
        EntityShootBowEvent event = new EntityShootBowEvent(player, arrow);
        callEvent(event);
        // The arrow leaves the list first, so that whichever projectile the event ends with is
        // added back exactly once. Anything a handler launched sits past index before and is
        // printed too.
        inFlight.remove(arrow);
        if (event.isCancelled()) {
            say("the arrow is cancelled");
        } else if (!inFlight.contains(event.getProjectile())) {
            inFlight.add(event.getProjectile());
        }
        for (Entity flying : inFlight.subList(before, inFlight.size())) {
            say(flying + " flies, velocity " + flying.getVelocity());
        }
    }

    /** The newest projectile in flight lands at a place, or strikes a mob standing there. */
    private void hit(Location where, boolean mob) {
        Projectile projectile = null;
        // The loop keeps the last projectile it meets, which is the newest in flight.
        for (Entity flying : inFlight) {
            if (flying instanceof Projectile) {
                projectile = (Projectile) flying;
            }
        }
        if (projectile == null) {
            say("nothing is in flight");
            return;
        }
        inFlight.remove(projectile);
        ((StandInEntity) projectile).location = where;
        say(projectile + " lands at " + where);
        callEvent(new ProjectileHitEvent(projectile));
        if (mob) {
            callEvent(new EntityDamageByEntityEvent(projectile, new StandInEntity.Mob(EntityType.ZOMBIE, where)));
        }
    }

    /** Moves what flies by its velocity, then runs the tasks due. */
    private void tick() {
        now++;
        for (Entity flying : inFlight) {
            ((StandInEntity) flying).location.add(flying.getVelocity());
        }
        for (Task task : new ArrayList<>(tasks)) {
            // Looping over a copy lets tasks cancel or schedule others mid-loop, and the contains
            // check skips a task that an earlier task cancelled in the same tick.
            if (task.next <= now && tasks.contains(task)) {
                task.next = now + task.period;
                task.work.run();
            }
        }
    }

    private void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        // For an InvocationTargetException, the cause is what the handler threw.
                        say("could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    }
                }
            }
        }
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        listeners.add(listener);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin owner, Runnable task, long delay, long period) {
        // Delay and period are both raised to at least one tick, so a delay of 0 at tick 5 gives a
        // first run at tick 6, then one run every period.
        tasks.add(new Task(++lastTaskId, task, now + Math.max(1, delay), Math.max(1, period)));
        return lastTaskId;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.removeIf(task -> task.id == taskId);
    }

    /** How many repeating tasks are scheduled. */
    public int taskCount() {
        return tasks.size();
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public void addRecipe(ShapedRecipe recipe) {
        say("recipe added: " + recipe);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.singletonList(player);
    }

    /** A repeating task: its id, what it runs, the tick it is next due and the ticks between runs. */
    private static class Task {
        final int id;
        final Runnable work;
        long next;
        final long period;

        Task(int id, Runnable work, long next, long period) {
            this.id = id;
            this.work = work;
            this.next = next;
            this.period = period;
        }
    }
}
