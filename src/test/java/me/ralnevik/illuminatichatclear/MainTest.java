/*
 * Tests the plug-in by driving it like a server. Before each test, two players are put online (one
 * holding the three permission nodes, one with none), the log is emptied, config.yml is deleted
 * and a new Main is enabled. Commands go through PlayerCommandPreprocessEvent on the plugin
 * manager, and the assertions check the cancel flag, what each TestPlayer recorded and what was
 * logged. After each test the plug-in is disabled, so its handlers stop receiving the next test's
 * events.
 */
package me.ralnevik.illuminatichatclear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Enables the plug-in as a server does, its data folder under target/, and sends commands through the server's event. */
class MainTest {
	/** An online player that records what it receives. */
	record TestPlayer(String name, List<String> received, List<String> permissions) implements Player {
		TestPlayer(String name, String... permissions) {
			// A fresh mutable list per player lets tests clear what was received between steps,
			// while the permission list stays fixed.
			this(name, new ArrayList<>(), List.of(permissions));
		}

		public String getName() {
			return name;
		}

		public void sendMessage(String message) {
			// Messages are kept in arrival order, so tests can compare whole sequences and check
			// entries by index.
			received.add(message);
		}

		public boolean hasPermission(String node) {
			return permissions.contains(node);
		}

		public boolean isOnline() {
			return true;
		}
	}

	/**
	 * The handler only sees the plug-in's records if the plug-in logs under this same logger name.
	 */
	static final Logger pluginLogger = Logger.getLogger("IlluminatiChatClear");
	static final List<LogRecord> logged = new ArrayList<>();
	static {
		// Adding the handler once, when the class loads, avoids stacking one handler per test,
		// which would record every message several times.
		pluginLogger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logged.add(record);
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	final TestPlayer admin = new TestPlayer("Admin", "illuminati.command.all", "illuminati.command.player", "illuminati.command.reload");
	final TestPlayer steve = new TestPlayer("Steve");
	Main main;
	File config;

	@BeforeEach
	void enable() throws IOException {
		// The online player list is static in Bukkit, so it must be cleared or players from the
		// previous test would stay online.
		Bukkit.getOnlinePlayers().clear();
		Bukkit.getOnlinePlayers().addAll(List.of(admin, steve));
		logged.clear();
		main = new Main();
		config = new File(main.getDataFolder(), "config.yml");
		// Deleting the file makes every test's onEnable start from the default config, so
		// editConfig always replaces known text.
		Files.deleteIfExists(config.toPath());
		main.onEnable();
	}

	@AfterEach
	void disable() {
		// disablePlugin removes the handlers registered for this exact instance; otherwise
		// callEvent would keep reaching earlier Main instances.
		Bukkit.getPluginManager().disablePlugin(main);
	}

	/** Types the text as the player; true when the plug-in cancelled the command. */
	boolean type(TestPlayer player, String text) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
		Bukkit.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	void editConfig(String from, String to) throws IOException {
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(from, to));
	}

	@Test
	void enableWritesTheDefaultConfigOnceAndReadsAnExistingOne() throws IOException {
		assertEquals("IlliminatiChatClear enabled.", logged.get(0).getMessage());
		editConfig("main: illuminati", "main: cc");
		// Disabling first means only the second instance handles "/cc", and that instance must
		// read the edited file rather than write the default over it.
		disable();
		main = new Main();
		main.onEnable();
		assertTrue(Files.readString(config.toPath()).contains("main: cc"));
		assertTrue(type(steve, "/cc"));
		assertEquals("IlluminatiChatClear - Zorvanek", steve.received.get(0));
	}

	@Test
	void disableLogs() {
		disable();
		assertEquals("IlliminatiChatClear disabled.", logged.get(logged.size() - 1).getMessage());
	}

	@Test
	void mainCommandAloneListsTheSubcommands() {
		// Upper-case input is still treated as the main command.
		assertTrue(type(steve, "/ILLUMINATI"));
		assertEquals(List.of("IlluminatiChatClear - Zorvanek", "§7Subcommands: all player reload"), steve.received);
	}

	@Test
	void allClearsEveryonesChatWithThePermission() throws IOException {
		assertTrue(type(steve, "/illuminati all"));
		assertEquals(List.of("§cYou do not have permission."), steve.received);
		assertTrue(admin.received.isEmpty());

		steve.received.clear();
		assertTrue(type(admin, "/illuminati ALL"));
		assertEquals(Collections.nCopies(100, ""), steve.received.subList(0, 100));
		// Steve gets 100 blank lines and 17 further lines (117 in total); the admin gets the same
		// 117 plus the confirmation at index 117, making 118.
		assertEquals(117, steve.received.size());
		assertTrue(steve.received.get(100).startsWith("§a─"));
		assertEquals(118, admin.received.size());
		assertEquals("§aChat cleared for everyone.", admin.received.get(117));

		editConfig("illuminatiMode: true", "illuminatiMode: false");
		type(admin, "/illuminati reload");
		steve.received.clear();
		type(admin, "/illuminati all");
		// With illuminatiMode off, only the 100 blank lines arrive.
		assertEquals(Collections.nCopies(100, ""), steve.received);
	}

	@Test
	void playerClearsOnlyThatPlayersChat() {
		assertTrue(type(admin, "/illuminati Player steve"));
		assertEquals(List.of("§aChat cleared for that player."), admin.received);
		assertEquals(Collections.nCopies(100, ""), steve.received.subList(0, 100));
		assertTrue(steve.received.get(100).startsWith("§a─"));
		// That is 100 blanks, 17 lines and the notice at index 117.
		assertEquals(118, steve.received.size());
		assertEquals("§7An admin cleared your chat.", steve.received.get(117));

		admin.received.clear();
		steve.received.clear();
		type(admin, "/illuminati player Nobody");
		type(admin, "/illuminati player");
		type(admin, "/illuminati player Steve extra");
		type(steve, "/illuminati player Admin");
		assertEquals(List.of("§cThat player is not online.", "§cWrong arguments.", "§cWrong arguments."), admin.received);
		assertEquals(List.of("§cYou do not have permission."), steve.received);
	}

	@Test
	void reloadReadsTheConfigAgain() throws IOException {
		editConfig("main: illuminati", "main: clear");
		assertTrue(type(admin, "/illuminati reload"));
		assertEquals(List.of("§aConfig reloaded."), admin.received);
		assertTrue(type(admin, "/Clear"));
		// After the rename, "/illuminati" is no longer cancelled, so the three messages are the
		// reload confirmation plus the two lines from "/Clear".
		assertFalse(type(admin, "/illuminati"));
		assertEquals(3, admin.received.size());

		type(steve, "/clear reload");
		assertEquals(List.of("§cYou do not have permission."), steve.received);

		admin.received.clear();
		// Unparsable YAML: reload is expected to send nothing, and the last log record is expected
		// to carry an InvalidConfigurationException.
		Files.writeString(config.toPath(), "command: [");
		type(admin, "/clear reload");
		assertTrue(admin.received.isEmpty());
		assertInstanceOf(InvalidConfigurationException.class, logged.get(logged.size() - 1).getThrown());
	}

	@Test
	void anyOtherSubcommandGivesTheArgumentsError() {
		assertTrue(type(steve, "/illuminati word"));
		assertEquals(List.of("§cWrong arguments."), steve.received);
	}

	@Test
	void otherCommandsPassThroughUntouched() {
		// Only the command word is matched, so "illuminati" as an argument to /help leaves the
		// event uncancelled.
		assertFalse(type(admin, "/help illuminati"));
		assertTrue(admin.received.isEmpty());
	}
}
