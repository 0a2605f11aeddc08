/*
 * Main class of the Bukkit plug-in, which builds the shared services and wires modules, executors
 * and listeners. onEnable copies the default config files if absent and then creates the logger,
 * TPS manager, player manager, executor manager and scheduler once. It hands off to load(), which
 * makes a fresh locale, messager and config, loads and enables the modules, starts executors, the
 * scheduler and the TPS task, and registers the helper listener and the command. reloadPlugin
 * tears down what load set up before calling it again. Objects created in onEnable survive a
 * reload, while those made in load are replaced.
 */
package com.github.obtetor.bukkit.plugins.julysafe;

import com.github.obtetor.bukkit.plugins.julysafe.command.CommandExecutor;
import com.github.obtetor.bukkit.plugins.julysafe.config.Config;
import com.github.obtetor.bukkit.plugins.julysafe.config.ConfigLoader;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorManager;
import com.github.obtetor.bukkit.plugins.julysafe.listeners.EntityHelperListener;
import com.github.obtetor.bukkit.plugins.julysafe.locale.Locale;
import com.github.obtetor.bukkit.plugins.julysafe.player.PlayerManager;
import com.github.obtetor.bukkit.plugins.julysafe.scheduler.Scheduler;
import com.github.obtetor.bukkit.plugins.julysafe.tps.TpsManager;
import com.github.obtetor.mcsp.julylibrary.logger.Logger;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class JulySafe extends JavaPlugin {
    private Logger julyLogger;
    private Locale locale;
    private Messager messager;
    private TpsManager tpsManager;
    /**
     * Created only in onEnable and never in load, so per-player state such as the entity helper
     * switch outlives a reload.
     */
    private PlayerManager playerManager;
    private Config pluginConfig;
    private ExecutorManager executorManager;
    private Scheduler scheduler;

    @Override
    public void onEnable() {
        // Written only when absent, so a server owner's edits are kept.
        for (String resource : new String[] {"config/config.yml", "config/locale.yml"}) {
            if (!new File(getDataFolder(), resource).exists()) {
                saveResource(resource, false);
            }
        }

        // Built before load() because the tasks and listeners it creates reach the logger through
        // getJulyLogger.
        this.julyLogger = new Logger(getName());
        this.tpsManager = new TpsManager(this);
        this.playerManager = new PlayerManager();
        this.executorManager = new ExecutorManager(this);
        this.scheduler = new Scheduler(this);
        load();
    }

    @Override
    public void onDisable() {
        // The scheduler stops first so no countdown fires while executors are being unregistered;
        // the logger closes last.
        scheduler.stop();
        executorManager.unregisterAll();
        julyLogger.close();
    }

    /**
     * Stops and forgets every executor, listener and task of this plug-in, then loads and starts
     * again as on enable, so nothing runs twice.
     */
    public void reloadPlugin() {
        scheduler.stop();
        scheduler.removeAllExecutors();
        executorManager.unregisterAll();
        // Removes every listener this plug-in registered, including the EntityHelperListener that
        // load registers again; without it each event would be handled twice after a reload.
        HandlerList.unregisterAll(this);
        // This also cancels the TPS measuring timer, which tpsManager.start creates anew inside
        // load.
        Bukkit.getScheduler().cancelTasks(this);
        load();
    }

    private void load() {
        this.locale = new Locale(this);
        this.messager = new Messager(locale);
        // Assigned before the loader runs, since the loader is given only the plugin and
        // getPluginConfig must already return this new, empty config.
        this.pluginConfig = new Config();
        new ConfigLoader(this).load();
        // Runs after loading so modules see the values just read; tasks and listeners fetch their
        // module in their constructors.
        pluginConfig.enableAllModules(this);
        // SchedulerExecutor.start adds itself to the scheduler, which refuses that while running.
        executorManager.startAll();
        scheduler.start();
        tpsManager.start();
        Bukkit.getPluginManager().registerEvents(new EntityHelperListener(this), this);
        // "julysafe" must be declared in the plug-in description, otherwise getCommand returns
        // null here.
        getCommand("julysafe").setExecutor(new CommandExecutor(this));
    }

    /**
     * True when the QuickShop fork by Ghost_chu, which fixes the chest bug itself, is enabled.
     */
    public boolean isGhostChuQuickShopEnabled() {
        Plugin quickShop = Bukkit.getPluginManager().getPlugin("QuickShop");

        // The plugin is looked up by name and accepted only when it is both enabled and lists that
        // author, so a same-named plugin by others gives false.
        return quickShop != null && quickShop.isEnabled() && quickShop.getDescription().getAuthors().contains("Ghost_chu");
    }

    public Logger getJulyLogger() {
        return julyLogger;
    }

    public Locale getLocale() {
        return locale;
    }

    public Messager getMessager() {
        return messager;
    }

    public TpsManager getTpsManager() {
        return tpsManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public Config getPluginConfig() {
        return pluginConfig;
    }

    public ExecutorManager getExecutorManager() {
        return executorManager;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }
}
