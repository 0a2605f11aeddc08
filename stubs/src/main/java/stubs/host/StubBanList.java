// The host's org.bukkit.BanList: targets (case-insensitive) with their reasons and expiry dates.
package stubs.host;

import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps only target, reason and expiry: the source argument of addBan is dropped, unlike Bukkit,
 * whose ban entries also report their source and creation date.
 */
public class StubBanList implements BanList {
    private final Map<String, Entry> entries = new HashMap<>();

    StubBanList() {
    }

    @Override
    public BanEntry addBan(@NotNull String target, @Nullable String reason, @Nullable Date expires, @Nullable String source) {
        Preconditions.checkNotNull(target, "target cannot be null");
        Entry entry = new Entry(target, reason, expires);
        entries.put(target.toLowerCase(Locale.ROOT), entry);
        return entry;
    }

    // True while a ban exists and has not expired.
    @Override
    public boolean isBanned(@NotNull String target) {
        Preconditions.checkNotNull(target, "target cannot be null");
        Entry entry = entries.get(target.toLowerCase(Locale.ROOT));
        return entry != null && (entry.expires == null || entry.expires.after(new Date()));
    }

    private record Entry(String target, String reason, Date expires) implements BanEntry {
        @Override
        public String getTarget() {
            return target;
        }

        @Override
        public String getReason() {
            return reason;
        }
    }
}
