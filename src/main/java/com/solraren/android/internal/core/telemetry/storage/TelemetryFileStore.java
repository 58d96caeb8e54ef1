package com.solraren.android.internal.core.telemetry.storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One JSON text file of the telemetry storages under the app's files directory.
 */
final class TelemetryFileStore {
    private final File file;

    TelemetryFileStore(File directory, String name) {
        this.file = new File(new File(directory, "solraren_telemetry"), name + ".json");
    }

    synchronized String read() {
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    synchronized void write(String text) {
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // Telemetry is best effort: a failed write only loses this report's data.
        }
    }

    synchronized void delete() {
        file.delete();
    }
}
