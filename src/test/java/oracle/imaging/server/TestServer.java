/*
 * Prepares a temporary imaging home for a test: it copies the sample settings, appends the
 * overrides, creates the input folder and sets the imaging.home system property. It can start the
 * server, and it records every message the agents logger publishes. The home and the recorder must
 * be in place before AppServer.start, and close undoes them in reverse. Tests read records
 * directly or through logged and await.
 */
package oracle.imaging.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Runs the module in the stand-in server on a temporary imaging home made from the sample
 * settings, and records what the agents log.
 */
public class TestServer implements AutoCloseable {
    public final Path home;
    public final Path input;
    public final AppServer server;
    /**
     * A copy-on-write list, because agent threads add records while the test thread streams over
     * them.
     */
    public final List<LogRecord> records = new CopyOnWriteArrayList<LogRecord>();
    private final Logger agentLogger = Logger.getLogger("oracle.imaging.agents");
    private final Handler recorder = new Handler() {
        public void publish(LogRecord record) {
            records.add(record);
        }

        public void flush() {
        }

        public void close() {
        }
    };

    private TestServer(Path home, boolean start) throws Exception {
        this.home = home;
        this.input = home.resolve("input");
        Files.createDirectories(input);
        // Set before AppServer.start so the server can locate the home; close clears it again.
        System.setProperty("imaging.home", home.toString());
        agentLogger.addHandler(recorder);
        this.server = start ? AppServer.start() : null;
    }

    /**
     * Starts the server on the home with the sample settings, each given {@code Key=Value} line
     * overriding them.
     */
    public static TestServer start(Path home, String... settings) throws Exception {
        writeSettings(home, settings);
        return new TestServer(home, true);
    }

    /**
     * Prepares the home and the log recorder without starting the server.
     */
    public static TestServer prepare(Path home, String... settings) throws Exception {
        writeSettings(home, settings);
        return new TestServer(home, false);
    }

    private static void writeSettings(Path home, String... settings) throws IOException {
        Path file = home.resolve("settings.properties");
        // Files.copy without REPLACE_EXISTING throws if settings.properties already exists, so
        // each home can be set up only once. The sample path is relative to the working directory.
        Files.copy(Paths.get("stubs/sample-home/settings.properties"), file);
        // Appended Key=Value lines come after the sample's lines.
        Files.write(file, Arrays.asList(settings), StandardOpenOption.APPEND);
    }

    public Path write(String name, String... lines) throws IOException {
        return Files.write(input.resolve(name), Arrays.asList(lines));
    }

    public boolean logged(String messageId) {
        return records.stream().anyMatch(r -> messageId.equals(r.getMessage()));
    }

    /**
     * Waits up to 30 seconds for the condition.
     */
    public void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms until the condition holds or 30 seconds have passed.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure lists every logged message id, to show where the run stopped.
                throw new AssertionError("Timed out; logged: " + records.stream().map(LogRecord::getMessage).toList());
            }
            Thread.sleep(50);
        }
    }

    public void close() {
        if (server != null) {
            // The server stops before the recorder is removed, so messages logged during shutdown
            // are still captured.
            server.stop();
        }
        agentLogger.removeHandler(recorder);
        System.clearProperty("imaging.home");
    }
}
