// Stand-in for a Minecraft server, which no registry here serves: loads a plug-in, runs its commands and ticks.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private static final Pattern LINE = Pattern.compile("(?:(\\S+) +)?/(\\S+) *(.*)");

    final CommandSender console;
    final Map<String, Player> players = new LinkedHashMap<>();
    private final PrintStream out;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Map<String, String>> commands;
    private final JavaPlugin plugin;

    /** Loads and enables the main class that plugin.yml names. */
    public Server(ClassLoader loader, PrintStream out) throws Exception {
        this.out = out;
        console = new CommandSender("Console", out);
        Bukkit.server = this;
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, online -> new Player(online, out));
    }

    /** "op NAME", "NAME /command args" or "/command args". */
    public void type(String line) {
        Matcher typed = LINE.matcher(line.trim());
        String name = typed.matches() ? typed.group(2).toLowerCase() : "";
        if (line.startsWith("op ")) {
            player(line.substring(3).trim()).op = true;
        } else if (!commands.containsKey(name)) {
            console.sendMessage("Unknown command.");
        } else {
            CommandSender sender = typed.group(1) == null ? console : player(typed.group(1));
            String[] args = typed.group(3).isEmpty() ? new String[0] : typed.group(3).split(" +");
            // Unlike Bukkit, which replaces <command> in the usage text with the typed label and
            // sends it line by line, this stub sends the usage text from plugin.yml unchanged when
            // onCommand returns false.
            if (!plugin.onCommand(sender, new Command(name), typed.group(2), args)) {
                sender.sendMessage(commands.get(name).get("usage"));
            }
        }
    }

    /** 20 ticks pass a second while it waits for console lines. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(Server.class.getClassLoader(), System.out);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            if (console.ready()) {
                server.type(console.readLine());
            } else {
                Thread.sleep(50);
                server.scheduler.advance(1);
            }
        }
    }
}
