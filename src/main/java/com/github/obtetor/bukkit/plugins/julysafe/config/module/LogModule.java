/*
 * Holds the logging settings in a Storage object that has its own on/off flag and a flush
 * interval. The module itself reports enabled regardless of configuration, and it does not
 * override onEnable.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config.module;

import com.github.obtetor.bukkit.plugins.julysafe.config.Module;
import com.google.common.base.Preconditions;

import org.jetbrains.annotations.NotNull;

public class LogModule implements Module {
    /**
     * Stays null until setStorage is called, and that setter refuses null.
     */
    private Storage storage;

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(@NotNull Storage storage) {
        Preconditions.checkNotNull(storage, "storage cannot be null");
        this.storage = storage;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public static class Storage {
        private boolean enabled;
        private int flushInterval;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public int getFlushInterval() {
            return flushInterval;
        }

        // 设置刷新间隔
        public void setFlushInterval(int flushInterval) {
            // Zero or a negative value throws IllegalStateException, so the field keeps its
            // default of 0 until a valid value is set.
            Preconditions.checkState(flushInterval > 0, "flushInterval must > 0");
            this.flushInterval = flushInterval;
        }
    }
}
