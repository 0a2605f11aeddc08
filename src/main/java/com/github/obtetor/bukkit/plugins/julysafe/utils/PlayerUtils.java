/*
 * Decides admin rights solely by whether the sender holds the JulySafe.admin permission node; a
 * null sender fails the precondition with NullPointerException.
 */
package com.github.obtetor.bukkit.plugins.julysafe.utils;

import com.google.common.base.Preconditions;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class PlayerUtils {
  public static final String ADMIN_PERMISSION = "JulySafe.admin";

  public static boolean isAdmin(@NotNull CommandSender sender) {
    Preconditions.checkNotNull(sender, "sender cannot be null");

    return sender.hasPermission(ADMIN_PERMISSION);
  }
}
