/*
 * Drives the cleanup agent's timer by hand on a temporary home and checks which backdated files
 * under the input folder survive each tick. Settings lines are appended between ticks, so each
 * tick changes one setting. The first tick runs with 0 expiry days. The second uses 2 days with
 * processed cleanup off. The third turns processed cleanup back on. The assertions only hold if
 * each tick reads the settings file as it stands then.
 */
package oracle.imaging.inputagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.server.TestServer;

/**
 * Job 8: on each tick the cleanup agent deletes holding files older than
 * {@code CleanupExpireDays} days, processed files too when {@code CleanupInputFiles} is on, and
 * nothing when the days are 0.
 */
class InputAgentCleanupBeanTest {
    /**
     * Milliseconds in a day, held as a long so that daysOld * DAY is computed in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    void deletesExpiredHoldingAndProcessedFilesAsTheSettingsSay(@TempDir Path home) throws Exception {
        TestServer test = TestServer.start(home, "CleanupExpireDays=0", "CleanupInputFiles=true");
        try {
            File oldHolding = file(test, "holding/old.tif", 3);
            File newHolding = file(test, "holding/new.tif", 1);
            File oldProcessed = file(test, "processed/old.txt", 3);

            // With CleanupExpireDays=0, even the three-day-old files stay.
            test.server.fireTimeout(InputAgentCleanupBean.class);
            assertTrue(oldHolding.exists() && newHolding.exists() && oldProcessed.exists());

            // A 2-day limit falls between the 1-day and 3-day ages, so only old.tif in holding
            // expires, and CleanupInputFiles=false spares the old processed file.
            settings(home, "CleanupExpireDays=2", "CleanupInputFiles=false");
            test.server.fireTimeout(InputAgentCleanupBean.class);
            assertFalse(oldHolding.exists());
            assertTrue(newHolding.exists() && oldProcessed.exists());

            settings(home, "CleanupInputFiles=true");
            test.server.fireTimeout(InputAgentCleanupBean.class);
            assertFalse(oldProcessed.exists());
            // Holding is left with exactly the one-day-old file.
            assertEquals(List.of(newHolding), List.of(newHolding.getParentFile().listFiles()));
        } finally {
            test.close();
        }
    }

    private static File file(TestServer test, String name, int daysOld) throws Exception {
        Path path = test.input.resolve(name);
        Files.createDirectories(path.getParent());
        File file = Files.write(path, List.of("content")).toFile();
        // Backdates the modification time the expiry is measured against; daysOld 3 sets it
        // 259,200,000 ms before now.
        file.setLastModified(System.currentTimeMillis() - daysOld * DAY);
        return file;
    }

    private static void settings(Path home, String... lines) throws Exception {
        // APPEND keeps the earlier lines, so the overrides pile up across ticks.
        Files.write(home.resolve("settings.properties"), List.of(lines), StandardOpenOption.APPEND);
    }
}
