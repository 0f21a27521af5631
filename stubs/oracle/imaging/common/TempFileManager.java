// Stand-in for the imaging server's temp file manager: prefixed temp files in java.io.tmpdir.
package oracle.imaging.common;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Makes temporary files in java.io.tmpdir and deletes them again by their prefix.
 */
public class TempFileManager {

    /**
     * Creates a new empty file in java.io.tmpdir whose name starts with prefix and ends with suffix.
     */
    public static File createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, tempDir());
    }

    /**
     * Deletes every file in java.io.tmpdir whose name starts with prefix, logging each to logger.
     */
    public static void cleanupTempFiles(Logger logger, String prefix) {
        File[] files = tempDir().listFiles(f -> f.isFile() && f.getName().startsWith(prefix));
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.delete()) {
                logger.log(Level.FINE, "Deleted temporary file " + file);
            } else {
                logger.log(Level.WARNING, "Could not delete temporary file " + file);
            }
        }
    }

    private static File tempDir() {
        return new File(System.getProperty("java.io.tmpdir"));
    }
}
