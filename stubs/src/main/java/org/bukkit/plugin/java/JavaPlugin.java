// Stand-in for the Bukkit server API, written for this project: only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final File dataFolder;
	private final Logger logger;

	/**
	 * Takes the plugin's name from its plugin.yml. The data folder is named after it and lies beside the jar or class
	 * folder that the plugin was loaded from, as plugins/X.jar has plugins/X/.
	 */
	protected JavaPlugin() {
		String name;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			Map<String, Object> description = new Yaml().load(in);
			name = String.valueOf(description.get("name"));
			File source = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			dataFolder = new File(source.getParentFile(), name);
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Cannot read plugin.yml", e);
		}
		logger = Logger.getLogger(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Copies a resource of the plugin's jar into the data folder; an existing file is kept unless replace is true. */
	public void saveResource(String resourcePath, boolean replace) {
		File target = new File(dataFolder, resourcePath);
		if (target.exists() && !replace) {
			return;
		}
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
			target.getParentFile().mkdirs();
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Could not save " + target, e);
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
