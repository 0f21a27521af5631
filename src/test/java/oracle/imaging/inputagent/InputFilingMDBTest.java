/*
 * Writes pipe-separated record files plus image files into the input folder, fires the polling
 * agent's timer, and waits on the recorded log for a message id before reading what the filing
 * left behind. Batches and documents are read back as properties files under the home, by path ids
 * such as batches/1 and documents/1-2. Bad records are checked through the error file, where each
 * record line is followed by a "# " line. Each test starts its own server on a fresh temporary
 * home, so batch and document numbering restart at 1.
 */
package oracle.imaging.inputagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.batch.BatchServiceImpl;
import oracle.imaging.server.TestServer;

/**
 * Files input files through the polling agent and {@code InputFilingMDB} on a temporary imaging
 * home: each record becomes a document of a new batch with typed values, bad records go to the
 * error file, and the batch counts and the input file's folder follow the result.
 */
class InputFilingMDBTest {
    /**
     * Supplies the date and date-time fields and the pipes around them, so "Acme|1001|1234.56789"
     * + DATES + "scan1.tif" yields six fields: vendor, number, amount, date, date-time and image
     * file.
     */
    static final String DATES = "|2024-01-31|2024-01-31 10:15:00|";

    @Test
    void filesTheGoodRecordsIntoANewBatchWithTypedValues(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            test.write("scan1.tif", "one");
            test.write("scan2.tif", "two");
            // The third record puts 12.5 in the number field, which fails with TCM-70022, while
            // 2024-02-29 is a valid leap day, so two records are filed.
            test.write("a.txt", "Acme|1001|1234.56789" + DATES + "scan1.tif",
                    "Bolt|1002|7|2024-02-29|2024-02-29 23:59:59|scan2.tif",
                    "Bad|12.5|1" + DATES + "scan1.tif");
            // The filing finishes on another thread after this tick, so the test polls the log
            // instead of asserting at once.
            test.server.fireTimeout(InputAgentBean.class);
            test.await(() -> test.logged("TCM-00154"));

            Properties batch = BatchServiceImpl.read(home.resolve("batches/1.properties").toFile());
            assertEquals("2", batch.getProperty("successfulDocCount"));
            assertEquals("1", batch.getProperty("failedDocCount"));
            Properties first = document(home, "1-1");
            assertEquals("NUMBER", first.getProperty("type.InvoiceNumber"));
            assertEquals("1001", first.getProperty("value.InvoiceNumber"));
            assertEquals("DECIMAL", first.getProperty("type.Amount"));
            assertEquals("1234.56789", first.getProperty("value.Amount"));
            assertEquals("DATE", first.getProperty("type.InvoiceDate"));
            assertEquals("2024-01-31", first.getProperty("value.InvoiceDate"));
            assertEquals("DATETIME", first.getProperty("type.Received"));
            assertEquals("2024-01-31 10:15:00", first.getProperty("value.Received"));
            Properties second = document(home, "1-2");
            assertEquals("Bolt", second.getProperty("value.Vendor"));
            assertEquals("2024-02-29 23:59:59", second.getProperty("value.Received"));
            // Documents take ids in the order they are filed within batch 1, and the failed record
            // gets none.
            assertFalse(Files.exists(home.resolve("documents/1-3")));

            assertTrue(errors(test.input.resolve("error/a.txt.err")).get("Bad|12.5|1" + DATES + "scan1.tif")
                    .contains("TCM-70022"));
            assertTrue(Files.exists(test.input.resolve("processed/a.txt")));
            // After the run the input file exists only in processed, not in the input or stage
            // folders.
            assertFalse(Files.exists(test.input.resolve("a.txt")) || Files.exists(test.input.resolve("stage/a.txt")));
            // Compares the first TCM-00154 record's parameters as one array string, so their order
            // and count matter.
            assertEquals("[InvoiceInput, 2, 3]", Arrays.toString(parameters(test, "TCM-00154")));
        }
    }

    @Test
    void badValuesBecomeErrorRecordsAndAFileWithNoGoodRecordFails(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            test.write("scan.tif", "one");
            // Four records, each testing one rule. An empty vendor with 12.0 is filed. The others
            // fail: the impossible date 2024-02-30, a record with no image file, and an amount of
            // 12abc.
            test.write("a.txt", "|12.0|0.5" + DATES + "scan.tif",
                    "Acme|1|1|2024-02-30|2024-01-31 10:15:00|scan.tif",
                    "Acme|2|1" + DATES,
                    "Acme|3|12abc" + DATES + "scan.tif");
            test.server.fireTimeout(InputAgentBean.class);
            test.await(() -> test.logged("TCM-00154"));

            Properties filed = document(home, "1-1");
            // The empty vendor is filed as Unknown, and 12.0 is stored as the whole number 12.
            assertEquals("Unknown", filed.getProperty("value.Vendor"));
            assertEquals("12", filed.getProperty("value.InvoiceNumber"));
            Map<String, String> errors = errors(test.input.resolve("error/a.txt.err"));
            assertTrue(errors.get("Acme|1|1|2024-02-30|2024-01-31 10:15:00|scan.tif").contains("TCM-70021"));
            assertTrue(errors.get("Acme|2|1" + DATES).contains("TCM-70010"));
            assertTrue(errors.get("Acme|3|12abc" + DATES + "scan.tif").contains("TCM-70023"));
            Properties batch = BatchServiceImpl.read(home.resolve("batches/1.properties").toFile());
            assertEquals("1", batch.getProperty("successfulDocCount"));
            assertEquals("3", batch.getProperty("failedDocCount"));

            // A field map naming a field the application lacks fails every record.
            Files.write(home.resolve("settings.properties"), List.of("input.1.map.6.section=1", "input.1.map.6.field=9"),
                    StandardOpenOption.APPEND);
            // This file is filed after the map line is appended, so that one extra mapping makes
            // its only record fail.
            test.write("b.txt", "Acme|4|1" + DATES + "scan.tif");
            test.server.fireTimeout(InputAgentBean.class);
            // With no record filed, a different message id ends the run.
            test.await(() -> test.logged("TCM-00155"));
            assertTrue(errors(test.input.resolve("error/b.txt.err")).get("Acme|4|1" + DATES + "scan.tif")
                    .contains("TCM-70013"));
            // A failed file moves to the error folder beside its .err file instead of going to
            // processed.
            assertTrue(Files.exists(test.input.resolve("error/b.txt")));
            assertFalse(Files.exists(test.input.resolve("processed/b.txt")));
            assertEquals("[InvoiceInput, 1]", Arrays.toString(parameters(test, "TCM-00155")));
        }
    }

    @Test
    void aCompleteFilingMovesAllButExcludedFilesToHolding(@TempDir Path home) throws Exception {
        // keep.tif is on the exclusion list, so it should stay in the input folder while scan.tif
        // goes to holding.
        try (TestServer test = TestServer.start(home, "CleanupExpireDays=2", "CleanupFileExclusionList=keep.tif")) {
            test.write("keep.tif", "one");
            test.write("scan.tif", "two");
            test.write("a.txt", "Acme|1|1" + DATES + "keep.tif", "Acme|2|2" + DATES + "scan.tif");
            test.server.fireTimeout(InputAgentBean.class);
            test.await(() -> test.logged("TCM-00154"));

            assertTrue(Files.exists(test.input.resolve("keep.tif")));
            assertFalse(Files.exists(test.input.resolve("holding/keep.tif")));
            assertTrue(Files.exists(test.input.resolve("holding/scan.tif")));
            assertFalse(Files.exists(test.input.resolve("scan.tif")));
            Properties batch = BatchServiceImpl.read(home.resolve("batches/1.properties").toFile());
            assertEquals("2", batch.getProperty("successfulDocCount"));
            assertEquals("0", batch.getProperty("failedDocCount"));
            assertTrue(Files.exists(test.input.resolve("processed/a.txt")));
            // No .err file is written when every record is filed.
            assertFalse(Files.exists(test.input.resolve("error/a.txt.err")));
        }
    }

    static Properties document(Path home, String id) throws Exception {
        return BatchServiceImpl.read(home.resolve("documents/" + id + "/document.properties").toFile());
    }

    /**
     * @return each record of an error file mapped to the error line that follows it
     */
    static Map<String, String> errors(Path file) throws IOException {
        // Maps each record line to the "# " line right after it.
        List<String> lines = Files.readAllLines(file);
        Map<String, String> errors = new HashMap<String, String>();
        // The bound i + 1 < size keeps the look-ahead in range, so a last line with nothing after
        // it is never read as a record.
        for (int i = 0; i + 1 < lines.size(); i++) {
            // Only a following "# " line counts, so two records in a row are never mapped to each
            // other; a repeated record keeps its last error.
            if (lines.get(i + 1).startsWith("# ")) {
                errors.put(lines.get(i), lines.get(i + 1));
            }
        }
        return errors;
    }

    static Object[] parameters(TestServer test, String messageId) {
        // Returns the parameters of the first record with this message id; get() throws
        // NoSuchElementException if none was logged.
        return test.records.stream().filter(r -> messageId.equals(r.getMessage())).findFirst().get().getParameters();
    }
}
