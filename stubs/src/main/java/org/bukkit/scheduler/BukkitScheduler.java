// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;

    /**
     * Returns nothing, unlike Bukkit's runTaskLater, which returns a BukkitTask.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task);
    }

    public void advance(long ticks) {
        for (long end = tick + ticks; tick < end;) {
            List<Runnable> due = tasks.remove(++tick);
            if (due != null) {
                due.forEach(Runnable::run);
            }
        }
    }
}
