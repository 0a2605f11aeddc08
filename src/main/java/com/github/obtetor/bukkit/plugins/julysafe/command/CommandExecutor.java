/*
 * Handles the plugin's single-argument subcommands gii, teh, tps, reload and version, matched
 * case-insensitively, and checks each one's permission before acting. Any other input, including
 * no arguments or more than one, prints the localized help list. The locale, messager and managers
 * are taken from the plugin once, in the constructor. Every path returns true, so Bukkit never
 * sends the command's usage text.
 */
package com.github.obtetor.bukkit.plugins.julysafe.command;

import com.github.obtetor.bukkit.plugins.julysafe.JulySafe;
import com.github.obtetor.bukkit.plugins.julysafe.Messager;
import com.github.obtetor.bukkit.plugins.julysafe.Permissions;
import com.github.obtetor.bukkit.plugins.julysafe.locale.Locale;
import com.github.obtetor.bukkit.plugins.julysafe.player.PlayerManager;
import com.github.obtetor.bukkit.plugins.julysafe.tps.TpsManager;
import com.github.obtetor.mcsp.julylibrary.text.PlaceholderContainer;
import com.github.obtetor.mcsp.julylibrary.utilv2.ItemUtil;
import com.google.common.base.Preconditions;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class CommandExecutor implements org.bukkit.command.CommandExecutor {
	private final JulySafe plugin;
	private final Locale locale;
	private final Messager messager;
	private final TpsManager tpsManager;
	private final PlayerManager playerManager;
	
	public CommandExecutor(@NotNull JulySafe plugin) {
		Preconditions.checkNotNull(plugin, "plugin cannot be null");
		
		this.plugin = plugin;
		this.locale = plugin.getLocale();
		this.messager = plugin.getMessager();
		this.tpsManager = plugin.getTpsManager();
		this.playerManager = plugin.getPlayerManager();
	}

	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
		// The permission check comes before the player check, so a console sender without the
		// permission gets the no-permission message rather than the player-only one.
		if (args.length == 1 && args[0].equalsIgnoreCase("gii")) {
			if (!checkPermission(Permissions.CMD_ITEM_HELPER, sender))
				return true;

			if (!checkOnlyPlayer(sender))
				return true;

			Player player = (Player)sender;
			ItemStack itemInHand = player.getItemInHand();
			// The reply is a raw string, not a locale key: for a held stone block it reads
			// "material = STONE, durability = 0", and it goes to both the console and the sender.
			String msg = !ItemUtil.isValid(itemInHand) ? "invalid_item" : String.format("material = %s, durability = %d", itemInHand.getType().name(), itemInHand.getDurability());
			
			Bukkit.getConsoleSender().sendMessage(msg);
			messager.sendMessage(sender, msg);
			return true;
		}

		if (args.length == 1 && args[0].equalsIgnoreCase("teh")) {
			if (!checkPermission(Permissions.CMD_ENTITY_HELPER, sender))
				return true;

			if (!checkOnlyPlayer(sender))
				return true;

			// The cast relies on checkOnlyPlayer having already confirmed that the sender is a
			// Player.
			com.github.obtetor.bukkit.plugins.julysafe.player.Player p = playerManager.getPlayer((OfflinePlayer)sender);

			// Flips the stored flag, then reads it back, so the reply always shows the new state.
			p.setEntityHelperEnabled(!p.isEntityHelperEnabled());
			messager.sendMessage(sender, p.isEntityHelperEnabled() ? "enabled" : "disabled");
			return true;
		}

		if (args.length == 1 && args[0].equalsIgnoreCase("tps")) {
			if (!checkPermission(Permissions.CMD_TPS, sender))
				return true;

			// The current TPS value fills the "tps" placeholder of the localized cmd.tps text.
			messager.sendMessage(sender, locale.getString("cmd.tps"), new PlaceholderContainer().add("tps", String.valueOf(tpsManager.getTps())));
			return true;
		}

		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			if (!checkPermission(Permissions.CMD_RELOAD, sender))
				return true;

			// The success message is sent only after reloadPlugin returns; an exception there
			// skips it.
			plugin.reloadPlugin();
			messager.sendMessage(sender, locale.getString("cmd.reload.success"));
			return true;
		}

		if (args.length == 1 && args[0].equalsIgnoreCase("version")) {
			if (!checkPermission(Permissions.CMD_VERSION, sender))
				return true;

			messager.sendMessage(sender, locale.getString("cmd.version.success"), new PlaceholderContainer().add("version", String.valueOf(plugin.getDescription().getVersion())));
			return true;
		}

		// Fallback for unknown subcommands and wrong argument counts.
		messager.sendMessages(sender, locale.getStringList("cmd.all"));
		return true;
	}

	/**
	 * Sends the player-only message itself; callers just return true when this yields false.
	 */
	private boolean checkOnlyPlayer(@NotNull CommandSender sender) {
		Preconditions.checkNotNull(sender, "sender cannot be null");

		if (!(sender instanceof Player)) {
			messager.sendMessage(sender, locale.getString("cmd.only_player_can_use"));
			return false;
		}

		return true;
	}

	private boolean checkPermission(@NotNull Permissions permissions, @NotNull CommandSender sender) {
		Preconditions.checkNotNull(permissions, "permission cannot be null");
		Preconditions.checkNotNull(sender, "sender cannot be null");

		if (!permissions.hasPermission(sender)) {
			// The "perm" placeholder carries the Bukkit permission node, so the sender can see
			// which permission is missing.
			messager.sendMessage(sender, locale.getString("cmd.no_permission"), new PlaceholderContainer().add("perm", permissions.getBukkitPermission()));
			return false;
		}

		return true;
	}
}
