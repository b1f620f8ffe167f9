// Stand-in for the game API: the plug-in base class; its config is config.yml in the plug-in's data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private URLClassLoader jar;
    private FileConfiguration config;

    /** Called by the server before onEnable: the data folder and the plug-in's own jar. */
    public void init(File dataFolder, URLClassLoader jar) {
        this.dataFolder = dataFolder;
        this.jar = jar;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml again, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = new FileConfiguration();
        URL defaults = jar.findResource("config.yml");
        try {
            if (configFile().exists()) {
                try (InputStream in = new FileInputStream(configFile())) {
                    config.load(in, false);
                }
            }
            if (defaults != null) {
                try (InputStream in = defaults.openStream()) {
                    config.load(in, true);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInServer.say("config saved to " + configFile());
    }

    /** Copies the jar's config.yml into the data folder when none is there. */
    public void saveDefaultConfig() {
        URL defaults = jar.findResource("config.yml");
        if (defaults == null || configFile().exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = defaults.openStream()) {
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInServer.say("config saved to " + configFile());
    }

    private File configFile() {
        return new File(dataFolder, "config.yml");
    }
}
