// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public boolean op;

    public Player(String name, PrintStream out) {
        super(name, out);
    }

    public Player getPlayer() {
        return this;
    }

    public boolean hasPermission(String permission) {
        return op;
    }
}
