// Stand-in for a Minecraft server: loads the plug-in of plugin.yml and plays its players from console lines.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Bukkit's Server is an interface and not a command sender; this class also acts as the console,
 * named CONSOLE, and runs a single plug-in read from the plugin.yml resource.
 */
public class Server implements CommandSender {
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;

    public Server(File pluginsFolder) throws Exception {
        Bukkit.server = this;
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), "UTF-8"));
        plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
        plugin.dataFolder = new File(pluginsFolder, description.getString("name"));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        Scanner in = new Scanner(System.in);
        String line;
        while (in.hasNextLine() && !(line = in.nextLine()).trim().equals("stop")) {
            server.command(line);
        }
        server.stop();
    }

    public String getName() {
        return "CONSOLE";
    }

    /**
     * Exact, case-sensitive lookup only; Bukkit also matches a name prefix, ignoring case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void stop() {
        plugin.onDisable();
    }

    public void command(String line) {
        String[] words = line.trim().split(" +");
        try {
            if (words[0].startsWith("/")) {
                dispatch(this, words, 0);
            } else if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length)));
            } else {
                act(players.get(words[0]), words);
            }
        } catch (Exception e) {
            System.out.println("Cannot do '" + line + "': " + e);
        }
    }

    private void act(Player player, String[] words) throws ReflectiveOperationException {
        String name = player.getName();
        PlayerInventory inventory = player.getInventory();
        ItemStack hand = inventory.getItemInHand();
        switch (words[1]) {
        case "gamemode":
            player.gameMode = GameMode.valueOf(words[2]);
            break;
        case "give":
            inventory.addItem(new ItemStack(words[2], words.length > 3 ? Integer.parseInt(words[3]) : 1));
            break;
        case "hold":
            inventory.held = Objects.checkIndex(Integer.parseInt(words[2]), inventory.slots.length);
            break;
        case "inv":
            for (int i = 0; i < inventory.slots.length; i++) {
                if (inventory.slots[i] != null) {
                    System.out.println(i + ": " + inventory.slots[i] + (i == inventory.held ? " (held)" : ""));
                }
            }
            break;
        case "drop":
            PlayerDropItemEvent drop = new PlayerDropItemEvent(player, new Item(hand));
            pluginManager.callEvent(drop);
            if (!drop.cancelled) {
                player.setItemInHand(null);
                System.out.println(name + " dropped " + hand);
            }
            break;
        case "click":
            InventoryClickEvent click = new InventoryClickEvent(player, hand);
            pluginManager.callEvent(click);
            if (!click.cancelled) {
                player.setItemInHand(null);
                System.out.println(name + " took " + hand);
            }
            break;
        case "use":
            pluginManager.callEvent(new PlayerInteractEvent(player, hand));
            break;
        case "die":
            List<ItemStack> drops = new ArrayList<>(Arrays.asList(inventory.slots));
            drops.removeIf(item -> item == null);
            pluginManager.callEvent(new PlayerDeathEvent(player, drops));
            Arrays.fill(inventory.slots, null);
            System.out.println(name + " died and dropped " + drops);
            break;
        case "respawn":
            pluginManager.callEvent(new PlayerRespawnEvent(player));
            break;
        default:
            if (words[1].startsWith("/")) {
                dispatch(player, words, 1);
            } else {
                System.out.println("Unknown word '" + words[1] + "'");
            }
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        // Any slash word reaches onCommand, whether or not the command is registered, and a false
        // result sends no usage text, unlike Bukkit, which sends it.
        plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length));
    }
}
