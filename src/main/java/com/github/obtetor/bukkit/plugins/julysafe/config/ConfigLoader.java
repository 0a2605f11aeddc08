/*
 * Reads config/config.yml from the plugin data folder and turns each top-level section into a
 * freshly built module object, which is handed to the plugin's Config through setModule. load()
 * drives the whole pass: it reloads the plugin config, parses the YAML file, then calls one
 * private builder per section in a fixed order. Each builder reads the enabled flag first and
 * reads the remaining keys only when the module is enabled. Nested structures go to the target,
 * executor and checker parsers. The logger is reconfigured right after the log module is
 * registered, because updateLogger reads that module back from Config.
 */
package com.github.obtetor.bukkit.plugins.julysafe.config;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.AutoRestartModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.ChatLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanCrowedEntityModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanDropModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CleanEntityModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.CommandLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.EntitySpawnIntervalLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.IllegalPlayerLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.LogModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.PlayerDropRecordModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.PlayerPickupRecordModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.QuickShopBugFixModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.RedstoneLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.SchedulerModule;
import com.github.obtetor.bukkit.plugins.julysafe.config.module.TrampleCropLimitModule;
import com.github.obtetor.bukkit.plugins.julysafe.executor.ExecutorParser;
import com.github.obtetor.bukkit.plugins.julysafe.redstone.RedstoneCheckerParser;
import com.github.obtetor.bukkit.plugins.julysafe.target.drop.DropTargetParser;
import com.github.obtetor.bukkit.plugins.julysafe.target.entity.EntityTargetParser;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasySection;
import com.github.obtetor.bukkit.plugins.julysafe.yaml.EasyYaml;
import com.github.obtetor.mcsp.julylibrary.logger.Logger;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class ConfigLoader {
    private final JulySafe plugin;
    /**
     * Taken from the plugin once, in the constructor; every later call to load() writes its
     * modules into this same Config instance.
     */
    private final Config config;

    public ConfigLoader(@NotNull JulySafe plugin) {
        // Guava's checkNotNull throws a NullPointerException with this message, so a loader cannot
        // be built without a plugin.
        Preconditions.checkNotNull(plugin, "plugin cannot be null");
        this.plugin = plugin;
        this.config = plugin.getPluginConfig();
    }

    public void load() {
        plugin.reloadConfig();
        // The path is built with File.separator, so on Unix-like systems the file is
        // <dataFolder>/config/config.yml, in a subfolder rather than beside the plugin jar's usual
        // config.yml.
        EasyYaml easyYaml = EasyYaml.fromFile(new File(plugin.getDataFolder(), "config" + File.separator + "config.yml"));

        // setLog has to come before updateLogger, which fetches the LogModule back from config;
        // the other builders do not depend on one another's results.
        setLog(easyYaml.getSection("log"));
        updateLogger(); // 立即更新记录器
        setScheduler(easyYaml.getSection("scheduler"));
        setPlayerDropRecord(easyYaml.getSection("player_drop_record"));
        setPlayerPickupRecord(easyYaml.getSection("player_pickup_record"));
        setCleanEntity(easyYaml.getSection("clean_entity"));
        setCleanDrop(easyYaml.getSection("clean_drop"));
        setCleanCrowedEntity(easyYaml.getSection("clean_crowed_entity"));
        setAutoRestart(easyYaml.getSection("auto_restart"));
        setEntitySpawnIntervalLimit(easyYaml.getSection("entity_spawn_interval_limit"));
        setQuickShopBugFix(easyYaml.getSection("quickshop_bug_fix"));
        setIllegalPlayerLimit(easyYaml.getSection("illegal_player_limit"));
        setRedstoneLimit(easyYaml.getSection("redstone_limit"));
        setTrampleCropLimit(easyYaml.getSection("trample_crop_limit"));
        setChatLimit(easyYaml.getSection("chat_limit"));
        setCommandLimit(easyYaml.getSection("command_limit"));
    }

    private void setLog(@NotNull EasySection section) {
        // Every builder starts with this check, and load() has no try/catch, so a null section
        // throws a NullPointerException and stops load() before the later sections are read.
        Preconditions.checkNotNull(section, "section cannot be null");

        LogModule logModule = new LogModule();
        LogModule.Storage storage = new LogModule.Storage();

        storage.setEnabled(section.getBoolean("storage.enabled"));

        // flush_interval is read only when storage is enabled; otherwise the Storage keeps
        // whatever value it was created with.
        if (storage.isEnabled()) {
            storage.setFlushInterval(section.getInt("storage.flush_interval"));
        }

        logModule.setStorage(storage);
        config.setModule(logModule);
    }

    private void setScheduler(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        SchedulerModule schedulerModule = new SchedulerModule();

        // later falls back to 0 when absent; execute_interval is read with no fallback, so what a
        // missing key gives is up to EasySection.
        schedulerModule.setLater(section.getInt("later", 0));
        schedulerModule.setExecuteInterval(section.getInt("execute_interval"));

        config.setModule(schedulerModule);
    }

    /**
     * The drop and pickup record modules carry only an enabled flag; no other key in their
     * sections is read.
     */
    private void setPlayerDropRecord(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        PlayerDropRecordModule playerDropRecordModule = new PlayerDropRecordModule();
        playerDropRecordModule.setEnabled(section.getBoolean("enabled"));
        config.setModule(playerDropRecordModule);
    }

    private void setPlayerPickupRecord(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        PlayerPickupRecordModule playerPickupRecordModule = new PlayerPickupRecordModule();
        playerPickupRecordModule.setEnabled(section.getBoolean("enabled"));
        config.setModule(playerPickupRecordModule);
    }

    private void setCleanEntity(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        CleanEntityModule cleanEntityModule = new CleanEntityModule();
        cleanEntityModule.setEnabled(section.getBoolean("enabled"));

        // worlds, target and executor are parsed only when enabled, so a disabled module is still
        // registered, just with these left unset.
        if (cleanEntityModule.isEnabled()) {
            cleanEntityModule.setWorlds(section.getStringList("worlds"));
            cleanEntityModule.setTarget(EntityTargetParser.parse(section.getSection("target")));
            cleanEntityModule.setExecutor(ExecutorParser.parse(section.getSection("executor")));
        }

        config.setModule(cleanEntityModule);
    }

    private void setCleanDrop(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        CleanDropModule cleanDropModule = new CleanDropModule();
        cleanDropModule.setEnabled(section.getBoolean("enabled"));

        if (cleanDropModule.isEnabled()) {
            cleanDropModule.setWorlds(section.getStringList("worlds"));
            // Same shape as clean_entity, except the target is parsed by DropTargetParser rather
            // than EntityTargetParser.
            cleanDropModule.setTarget(DropTargetParser.parse(section.getSection("target")));
            cleanDropModule.setExecutor(ExecutorParser.parse(section.getSection("executor")));
        }

        config.setModule(cleanDropModule);
    }

    private void setCleanCrowedEntity(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        CleanCrowedEntityModule cleanCrowedEntityModule = new CleanCrowedEntityModule();
        cleanCrowedEntityModule.setEnabled(section.getBoolean("enabled"));

        if (cleanCrowedEntityModule.isEnabled()) {
            cleanCrowedEntityModule.setWorlds(section.getStringList("worlds"));
            cleanCrowedEntityModule.setCheckEvent(section.getBoolean("check_event"));
            cleanCrowedEntityModule.setExecutor(ExecutorParser.parse(section.getSection("executor")));
            // Each subsection of limits becomes one Limit, and the results are collected into a
            // set. The YAML order is therefore not kept, and Limits that are equal collapse into
            // one entry; for example, three subsections give at most three limits.
            cleanCrowedEntityModule.setLimits(section.getSection("limits").getSubSections().stream().map(CleanCrowedEntityModule.Limit.Parser::parse).collect(Collectors.toSet()));
        }

        config.setModule(cleanCrowedEntityModule);
    }

    private void setAutoRestart(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        AutoRestartModule autoRestartModule = new AutoRestartModule();
        autoRestartModule.setEnabled(section.getBoolean("enabled"));

        if (autoRestartModule.isEnabled()) {
            autoRestartModule.setBeforeRestartCommands(section.getStringList("before_commands"));
            autoRestartModule.setExecutor(ExecutorParser.parse(section.getSection("executor")));
        }

        config.setModule(autoRestartModule);
    }

    private void setEntitySpawnIntervalLimit(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        EntitySpawnIntervalLimitModule entitySpawnIntervalLimitModule = new EntitySpawnIntervalLimitModule();
        entitySpawnIntervalLimitModule.setEnabled(section.getBoolean("enabled"));

        if (entitySpawnIntervalLimitModule.isEnabled()) {
            entitySpawnIntervalLimitModule.setWorlds(section.getStringList("worlds"));
            // Parsed like the crowded-entity limits: one Limit per subsection of limits, gathered
            // into an unordered set.
            entitySpawnIntervalLimitModule.setLimits(section.getSection("limits")
                    .getSubSections().stream()
                    .map(EntitySpawnIntervalLimitModule.Limit.Parser::parse).collect(Collectors.toSet()));
        }

        config.setModule(entitySpawnIntervalLimitModule);
    }

    private void setQuickShopBugFix(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        QuickShopBugFixModule quickShopBugFixModule = new QuickShopBugFixModule();
        // Like the trample-crop builder below, this reads only the enabled flag.
        quickShopBugFixModule.setEnabled(section.getBoolean("enabled"));
        config.setModule(quickShopBugFixModule);
    }

    private void setIllegalPlayerLimit(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        IllegalPlayerLimitModule illegalPlayerLimitModule = new IllegalPlayerLimitModule();
        illegalPlayerLimitModule.setEnabled(section.getBoolean("enabled"));

        // Both whitelists are stored as the string lists written in the YAML. The two on-quit
        // flags are read separately, so either can be true without the other.
        if (illegalPlayerLimitModule.isEnabled()) {
            illegalPlayerLimitModule.setCreativeModeWhitelist(section.getStringList("creative_mode_whitelist"));
            illegalPlayerLimitModule.setOpWhitelist(section.getStringList("op_whitelist"));
            illegalPlayerLimitModule.setDeopOnQuit(section.getBoolean("deop_on_quit"));
            illegalPlayerLimitModule.setSetSurvivalModeOnQuit(section.getBoolean("set_survival_mode_on_quit"));
        }

        config.setModule(illegalPlayerLimitModule);
    }

    private void setRedstoneLimit(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        RedstoneLimitModule redstoneLimitModule = new RedstoneLimitModule();
        redstoneLimitModule.setEnabled(section.getBoolean("enabled"));

        if (redstoneLimitModule.isEnabled()) {
            redstoneLimitModule.setWorlds(section.getStringList("worlds"));
            // The whole checker subsection is passed to RedstoneCheckerParser, which decides how
            // it is interpreted.
            redstoneLimitModule.setChecker(RedstoneCheckerParser.parse(section.getSection("checker")));
        }

        config.setModule(redstoneLimitModule);
    }

    private void setTrampleCropLimit(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        TrampleCropLimitModule trampleCropLimitModule = new TrampleCropLimitModule();
        trampleCropLimitModule.setEnabled(section.getBoolean("enabled"));
        config.setModule(trampleCropLimitModule);
    }

    private void setChatLimit(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        ChatLimitModule chatLimitModule = new ChatLimitModule();
        chatLimitModule.setEnabled(section.getBoolean("enabled"));

        if (chatLimitModule.isEnabled()) {
            // interval, bad_words, replace_string and cancelled are read only when chat limiting
            // is enabled; a disabled module leaves them unset.
            chatLimitModule.setInterval(section.getInt("interval"));
            chatLimitModule.setBadWords(section.getStringList("bad_words"));
            chatLimitModule.setReplaceString(section.getString("replace_string"));
            chatLimitModule.setCancelled(section.getBoolean("cancelled"));
        }

        config.setModule(chatLimitModule);
    }

    private void setCommandLimit(@NotNull EasySection section) {
        Preconditions.checkNotNull(section, "section cannot be null");

        CommandLimitModule commandLimitModule = new CommandLimitModule();
        commandLimitModule.setEnabled(section.getBoolean("enabled"));

        if (commandLimitModule.isEnabled()) {
            // The blacklist is kept as a raw string list, exactly as written under command_limit.
            commandLimitModule.setBlacklist(section.getStringList("blacklist"));
        }

        config.setModule(commandLimitModule);
    }

    private void updateLogger() {
        // Depends on setLog having already registered a LogModule during this load.
        LogModule.Storage storage = config.getModule(LogModule.class).getStorage();

        Logger logger = plugin.getJulyLogger();

        // 更新 logger
        if (storage.isEnabled()) {
            logger.setStorageLevel(Logger.Level.DEBUG);
            // Files go to the logs folder under the data folder, use the ${date}.log name pattern,
            // and are flushed at the interval read by setLog.
            logger.setStorage(new Logger.Storage(new File(plugin.getDataFolder(), "logs"), "${date}.log", storage.getFlushInterval()));
        }
    }
}
