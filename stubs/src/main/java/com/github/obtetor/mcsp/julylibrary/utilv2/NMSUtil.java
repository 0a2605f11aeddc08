// Replacement for the maker's JulyLibrary NMSUtil, written from JulySafe's calls: the server's version against another.
package com.github.obtetor.mcsp.julylibrary.utilv2;

import com.google.common.base.Preconditions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public class NMSUtil {
    private static final Pattern NMS_VERSION = Pattern.compile("v(\\d+)_(\\d+)_R\\d+");
    private static final Pattern BUKKIT_VERSION = Pattern.compile("(\\d+)\\.(\\d+).*");

    /**
     * Compares the server's version, e.g. "1.16.5-R0.1-SNAPSHOT", with one like "v1_12_R1" by major
     * and minor number: negative when the server is older, 0 when the same, positive when newer.
     */
    public static int compareVersion(@NotNull String nmsVersion) {
        Preconditions.checkNotNull(nmsVersion, "nmsVersion cannot be null");

        Matcher other = NMS_VERSION.matcher(nmsVersion);
        Matcher server = BUKKIT_VERSION.matcher(Bukkit.getBukkitVersion());
        Preconditions.checkArgument(other.matches(), "invalid version: " + nmsVersion);
        Preconditions.checkState(server.matches(), "invalid server version: " + Bukkit.getBukkitVersion());

        int major = Integer.compare(Integer.parseInt(server.group(1)), Integer.parseInt(other.group(1)));

        return major != 0 ? major : Integer.compare(Integer.parseInt(server.group(2)), Integer.parseInt(other.group(2)));
    }
}
