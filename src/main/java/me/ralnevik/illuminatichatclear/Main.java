/*
 * Clears chat for all players or for one named player, driven by commands and messages read from a
 * YAML config in the plugin's data folder. onEnable registers this class as its own event
 * listener, copies the bundled config.yml out if none exists, loads it into the shared config
 * field and writes it back. onCommand then inspects every player command before the server
 * dispatches it. Only commands whose first word matches the configured main command are handled
 * and cancelled. A reload subcommand re-reads the same file into the same config object, so later
 * commands see the new names and messages.
 */
package me.ralnevik.illuminatichatclear;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin and its own Listener, so the PlayerCommandPreprocessEvent handler below
 * can use the file and config fields directly.
 */
public class Main extends JavaPlugin implements Listener{
	/**
	 * Points at config.yml inside the data folder; it is set in onEnable and reused by saveConfig
	 * and by the reload subcommand.
	 */
	File file;
	/**
	 * Holds every command name and message text; it is null until onEnable runs, so onCommand
	 * depends on onEnable having run first.
	 */
	YamlConfiguration config;
	Logger logger = this.getLogger();
	
	/**
	 * Overrides JavaPlugin.saveConfig to write this class's own YamlConfiguration rather than the
	 * plugin's default config; an IOException is printed and swallowed, so callers carry on as if
	 * the save worked.
	 */
	public void saveConfig(){
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Every text sent through here has '&' color codes turned into Minecraft formatting, so config
	 * messages such as "&cNo permission" show up colored.
	 */
	public void playerMessage(Player player,String str){
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', str));
	}
	@Override
	public void onEnable(){
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this, this);
		logger.info("IlliminatiChatClear enabled.");
		// Builds the path by string concatenation onto the data folder, giving the same location
		// that saveResource writes to.
		file = new File(getDataFolder()+"/config.yml");
		// saveResource with replace=false copies the config.yml packed in the plugin jar only on
		// first run, so a server owner's edits are kept.
		if(!file.exists()){
			saveResource("config.yml", false);
		}
		// Loads the file into a fresh YamlConfiguration; saving it right after writes the parsed
		// content back to the same path.
		config = YamlConfiguration.loadConfiguration(file);
		saveConfig();
	}
	
	
	
	@Override
	public void onDisable(){
		logger.info("IlliminatiChatClear disabled.");
	}
	
	/**
	 * Watching the preprocess event catches the raw command text before normal command dispatch.
	 * Nothing here is registered with the server's command map. The checked exceptions come from
	 * config.load in the reload branch and are not caught in this method.
	 */
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) throws FileNotFoundException, IOException, InvalidConfigurationException{
		Player player = e.getPlayer();
		String message = e.getMessage();
		// Splitting on a single space means doubled spaces give empty tokens: "/cc  all" yields
		// ["/cc", "", "all"], so args[1] is empty and the input falls to the argsError branch.
		String args[] = message.split(" ");
		// The main command name is stored without a slash, so "/" is prepended. With command.main
		// "cc", both "/cc" and "/CC" match because the comparison ignores case.
		if(args[0].equalsIgnoreCase("/"+config.getString("command.main"))){
			// A bare "/cc" has one token and skips to the usage branch at the end.
			if(args.length >= 2){
				if(args[1].equalsIgnoreCase(config.getString("command.all"))){
					if(player.hasPermission("illuminati.command.all")){
						// One hundred empty broadcast lines push the earlier messages up and out
						// of the visible chat area for every online player.
						for(int i=0;i<100;i++){
							Bukkit.broadcastMessage("");
						}
						// When illuminatiMode is true, a fixed set of colored lines is broadcast
						// after the blank lines and before the sender's confirmation.
						if(config.getBoolean("illuminatiMode")){
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2584\u2584\u2584\u2584\u2584\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2584\u2580\u2500\u2500\u2500\u2500\u2500\u2580\u2584\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2584\u2580\u2500\u2500\u2500\u2588\u2588\u2588\u2500\u2500\u2500\u2580\u2584\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2500\u2500\u2580\u2584\u2500\u2500\u2500\u2580\u2580\u2580\u2500\u2500\u2500\u2584\u2580\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2500\u2588\u2588\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2500");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2588\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588");
							Bukkit.broadcastMessage(ChatColor.GREEN+"\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
							Bukkit.broadcastMessage("");
							Bukkit.broadcastMessage(ChatColor.GRAY+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2580\u2500\u2588\u2500\u2588\u2500\u2588\u2580\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GRAY+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2500\u2500\u2588\u2580\u2588\u2500\u2588\u2580\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GRAY+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2500\u2500\u2580\u2500\u2580\u2500\u2580\u2580\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
							Bukkit.broadcastMessage(ChatColor.GRAY+"\u2580\u2500\u2588\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2580\u2584\u2580\u2588\u2500\u2588\u2500\u2588\u2584\u2500\u2588\u2500\u2588\u2580\u2588\u2500\u2580\u2588\u2580\u2500\u2588");
							Bukkit.broadcastMessage(ChatColor.GRAY+"\u2588\u2500\u2588\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2500\u2580\u2500\u2588\u2500\u2588\u2500\u2588\u2580\u2588\u2588\u2500\u2588\u2584\u2588\u2500\u2500\u2588\u2500\u2500\u2588");
							Bukkit.broadcastMessage(ChatColor.GRAY+"\u2580\u2500\u2580\u2500\u2580\u2500\u2580\u2580\u2580\u2580\u2500\u2580\u2500\u2500\u2500\u2580\u2500\u2580\u2500\u2580\u2500\u2500\u2580\u2500\u2580\u2500\u2580\u2500\u2500\u2580\u2500\u2500\u2580");
						}
						// The confirmation goes only to the sender, not to everyone whose chat was
						// cleared.
						this.playerMessage(player, config.getString("message.clearedForEveryone"));
					} else {
						this.playerMessage(player, config.getString("message.noPermission"));
					}
				} else if(args[1].equalsIgnoreCase(config.getString("command.player"))){
					if(player.hasPermission("illuminati.command.player")){
						// Exactly three tokens are required. "/cc player Steve" passes, while "/cc
						// player" or "/cc player Steve now" gets argsError.
						if(args.length == 3){
							// The player is looked up by the typed name. A name with no online
							// match sends notOnlineError to the sender, and nobody's chat is
							// touched.
							if(Bukkit.getPlayer(args[2]) != null && Bukkit.getPlayer(args[2]).isOnline()){
								// Same 100-line clear as the broadcast branch, but sent only to
								// the target player through playerMessage, so the target's chat
								// alone is cleared.
								for(int i=0;i<100;i++){
									this.playerMessage(Bukkit.getPlayer(args[2]), "");
								}
								// The same optional lines as in the broadcast branch are sent to
								// the target player only.
								if(config.getBoolean("illuminatiMode")){
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2584\u2584\u2584\u2584\u2584\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2584\u2580\u2500\u2500\u2500\u2500\u2500\u2580\u2584\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2584\u2580\u2500\u2500\u2500\u2588\u2588\u2588\u2500\u2500\u2500\u2580\u2584\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2500\u2500\u2588\u2588\u2580\u2500\u2500\u2500\u2500\u2580\u2584\u2500\u2500\u2500\u2580\u2580\u2580\u2500\u2500\u2500\u2584\u2580\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2500\u2588\u2588\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2584\u2584\u2584\u2584\u2584\u2584\u2584\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2588\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2588\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GREEN+"\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588");
									this.playerMessage(Bukkit.getPlayer(args[2]), "");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GRAY+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2588\u2580\u2500\u2588\u2500\u2588\u2500\u2588\u2580\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GRAY+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2588\u2500\u2500\u2588\u2580\u2588\u2500\u2588\u2580\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GRAY+"\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2580\u2500\u2500\u2580\u2500\u2580\u2500\u2580\u2580\u2580\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GRAY+"\u2580\u2500\u2588\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2580\u2584\u2580\u2588\u2500\u2588\u2500\u2588\u2584\u2500\u2588\u2500\u2588\u2580\u2588\u2500\u2580\u2588\u2580\u2500\u2588");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GRAY+"\u2588\u2500\u2588\u2500\u2588\u2500\u2588\u2500\u2500\u2588\u2500\u2588\u2500\u2580\u2500\u2588\u2500\u2588\u2500\u2588\u2580\u2588\u2588\u2500\u2588\u2584\u2588\u2500\u2500\u2588\u2500\u2500\u2588");
									this.playerMessage(Bukkit.getPlayer(args[2]), ChatColor.GRAY+"\u2580\u2500\u2580\u2500\u2580\u2500\u2580\u2580\u2580\u2580\u2500\u2580\u2500\u2500\u2500\u2580\u2500\u2580\u2500\u2580\u2500\u2500\u2580\u2500\u2580\u2500\u2580\u2500\u2500\u2580\u2500\u2500\u2580");
								}
								// The sender is told first, then the target. If senders name
								// themselves, they receive both messages.
								this.playerMessage(player, config.getString("message.clearedForPlayer"));
								this.playerMessage(Bukkit.getPlayer(args[2]), config.getString("message.adminClearedYourChat"));
							} else {
								this.playerMessage(player, config.getString("message.notOnlineError"));
							}
							
						} else {
							this.playerMessage(player, config.getString("message.argsError"));
						}
					} else {
						this.playerMessage(player, config.getString("message.noPermission"));
					}
				} else if(args[1].equalsIgnoreCase(config.getString("command.reload"))){
					if(player.hasPermission("illuminati.command.reload")){
						// Re-reads config.yml into the existing config object. Command names
						// therefore change immediately, including the main command name matched
						// above.
						config.load(file);
						this.playerMessage(player, config.getString("message.reload"));
					} else {
						this.playerMessage(player, config.getString("message.noPermission"));
					}
				} else {
					// Any second word that matches none of the three configured subcommand names
					// ends up here.
					this.playerMessage(player, config.getString("message.argsError"));
				}
			} else {
				// With no subcommand, a fixed header line is shown and then message.available
				// followed by the three configured subcommand names. For example, "Available: " +
				// "all player reload" when the keys hold those values.
				this.playerMessage(player, "IlluminatiChatClear - Zorvanek");
				this.playerMessage(player,config.getString("message.available")+config.getString("command.all")+" "+config.getString("command.player")+" "+config.getString("command.reload") );
			}
			// Only commands that matched the main name reach this point. Cancelling stops the
			// server from dispatching them further, while other commands pass through untouched.
			e.setCancelled(true);
		}
		
	}
	
	
	
	
	


}
