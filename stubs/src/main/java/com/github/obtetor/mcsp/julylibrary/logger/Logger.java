// Replacement for the maker's JulyLibrary Logger, written from JulySafe's calls: console records from INFO
// up, and, with a Storage, records from the storage level up in a dated file flushed every few seconds.
package com.github.obtetor.mcsp.julylibrary.logger;

import com.google.common.base.Preconditions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class Logger {
    private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final String name;
    private Level storageLevel = Level.INFO;
    private Storage storage;

    public Logger(@NotNull String name) {
        Preconditions.checkNotNull(name, "name cannot be null");
        this.name = name;
    }

    public enum Level {
        DEBUG, INFO, WARNING, ERROR
    }

    public void debug(@NotNull String message) {
        log(Level.DEBUG, message);
    }

    public void info(@NotNull String message) {
        log(Level.INFO, message);
    }

    public void warning(@NotNull String message) {
        log(Level.WARNING, message);
    }

    public void error(@NotNull String message) {
        log(Level.ERROR, message);
    }

    public synchronized void log(@NotNull Level level, @NotNull String message) {
        Preconditions.checkNotNull(level, "level cannot be null");
        Preconditions.checkNotNull(message, "message cannot be null");

        String record = String.format("[%s] [%s] %s", LocalDateTime.now().format(TIME_FORMAT), level, message);

        if (level.compareTo(Level.INFO) >= 0) {
            System.out.println("[" + name + "] " + record);
        }

        if (storage != null && level.compareTo(storageLevel) >= 0) {
            storage.write(record);
        }
    }

    public synchronized void setStorageLevel(@NotNull Level storageLevel) {
        Preconditions.checkNotNull(storageLevel, "storageLevel cannot be null");
        this.storageLevel = storageLevel;
    }

    /**
     * A storage that is replaced is flushed and closed.
     */
    public synchronized void setStorage(@NotNull Storage storage) {
        Preconditions.checkNotNull(storage, "storage cannot be null");

        if (this.storage != null) {
            this.storage.close();
        }

        this.storage = storage;
    }

    /**
     * Flushes and closes the storage, if any; later records reach the console only.
     */
    public synchronized void close() {
        if (storage != null) {
            storage.close();
            storage = null;
        }
    }

    /**
     * Writes records to folder/fileName, with ${date} in the name as yyyy-MM-dd.
     */
    public static class Storage {
        private final File folder;
        private final String fileName;
        private final ScheduledExecutorService flusher;
        private File file;
        private BufferedWriter writer;

        public Storage(@NotNull File folder, @NotNull String fileName, int flushInterval) {
            Preconditions.checkNotNull(folder, "folder cannot be null");
            Preconditions.checkNotNull(fileName, "fileName cannot be null");
            Preconditions.checkArgument(flushInterval > 0, "flushInterval must > 0");

            this.folder = folder;
            this.fileName = fileName;
            this.flusher = Executors.newSingleThreadScheduledExecutor(runnable -> {
                Thread thread = new Thread(runnable, "JulyLibrary Logger flusher");
                thread.setDaemon(true);
                return thread;
            });
            flusher.scheduleAtFixedRate(this::flush, flushInterval, flushInterval, TimeUnit.SECONDS);
        }

        private synchronized void write(@NotNull String record) {
            File current = new File(folder, fileName.replace("${date}", LocalDate.now().toString()));

            try {
                if (!current.equals(file)) {
                    closeWriter();
                    folder.mkdirs();
                    writer = new BufferedWriter(new FileWriter(current, true));
                    file = current;
                }

                writer.write(record);
                writer.newLine();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        private synchronized void flush() {
            try {
                if (writer != null) {
                    writer.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private synchronized void close() {
            flusher.shutdown();

            try {
                closeWriter();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private void closeWriter() throws IOException {
            if (writer != null) {
                writer.close();
                writer = null;
                file = null;
            }
        }
    }
}
