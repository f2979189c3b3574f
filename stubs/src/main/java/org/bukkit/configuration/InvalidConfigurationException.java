// Stand-in for the Bukkit server API, written for this project.
package org.bukkit.configuration;

/** The text of a configuration file is not a valid YAML mapping. */
public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
