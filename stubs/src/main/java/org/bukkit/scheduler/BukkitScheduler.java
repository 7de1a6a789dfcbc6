// Stand-in for Bukkit (the Bukkit API and server are served by no registry here): not the real one.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private static class Task {
        int id;
        long due;
        long period;
        Runnable runnable;
    }

    private final List<Task> tasks = new ArrayList<>();
    private long now;
    private int ids;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        return scheduleSyncRepeatingTask(plugin, runnable, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        if (plugin == null) throw new IllegalArgumentException("Plugin cannot be null");
        Task task = new Task();
        task.id = ++ids;
        task.due = now + Math.max(1, delay);
        task.period = period;
        task.runnable = runnable;
        tasks.add(task);
        return task.id;
    }

    public void cancelTask(int id) {
        tasks.removeIf(task -> task.id == id);
    }

    // Host part: one server tick; runs the tasks due now, in the order they were scheduled.
    public void tick() {
        now++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due != now || !tasks.contains(task)) continue;
            if (task.period > 0) task.due = now + task.period;
            else tasks.remove(task);
            task.runnable.run();
        }
    }
}
