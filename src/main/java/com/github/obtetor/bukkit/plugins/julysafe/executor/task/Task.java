package com.github.obtetor.bukkit.plugins.julysafe.executor.task;

/**
 * The work an executor runs when its countdown reaches 0.
 */
public interface Task {
    void execute();
}
