/* Stand-in for the Bukkit server API of a Minecraft server: only what the plug-in calls. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in loaded from its jar. Its plugin.yml, data folder plugins/NAME/ and resources are known from the
 * constructor on, so a subclass's field initialisers may already read the configuration.
 */
public abstract class JavaPlugin implements Plugin {

	private final YamlConfiguration description = resource("plugin.yml");
	private final File dataFolder = new File("plugins", getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;

	protected JavaPlugin() {
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) {
				commands.put(name.toString(), new PluginCommand());
			}
		}
	}

	@Override
	public String getName() {
		return description.getString("name");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** The command of that name from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	/** config.yml from the data folder, with the jar's config.yml as its defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		config.setDefaults(resource("config.yml"));
	}

	/** Copies the jar's config.yml into the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A YAML resource of the plug-in's jar; one it doesn't hold reads as empty. */
	private YamlConfiguration resource(String name) {
		InputStream in = getClass().getClassLoader().getResourceAsStream(name);
		if (in == null) {
			return new YamlConfiguration();
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return YamlConfiguration.loadConfiguration(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
