// Stand-in for a Bukkit server, written for this project: it loads one plug-in jar, puts the named players online
// and reads what they type from standard input. No world, network or game; what players receive goes to standard output.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** java -jar stand-in.jar PLUGIN_JAR PLAYER..., where PLAYER is NAME or NAME=node,node; then NAME TEXT a line. */
public class StandInServer {
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
		for (int i = 1; i < args.length; i++) {
			String[] player = args[i].split("=", 2);
			Bukkit.getOnlinePlayers().add(new ConsolePlayer(player[0], player.length > 1 ? List.of(player[1].split(",")) : List.of()));
		}
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, StandInServer.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.onEnable();

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null;) {
			String[] words = line.split(" ", 2);
			String text = words.length > 1 ? words[1] : "";
			Player player = Bukkit.getPlayer(words[0]);
			if (player == null) {
				System.err.println("No player named '" + words[0] + "' is online; line skipped.");
			} else if (text.startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
				Bukkit.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					player.sendMessage("Unknown command.");
				}
			} else {
				Bukkit.broadcastMessage("<" + player.getName() + "> " + text);
			}
		}
		Bukkit.getPluginManager().disablePlugin(plugin);
	}

	/** An online player whose every received message is printed as [NAME] text. */
	private record ConsolePlayer(String name, List<String> permissions) implements Player {
		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String node) {
			return permissions.contains(node);
		}

		@Override
		public boolean isOnline() {
			return true;
		}
	}
}
