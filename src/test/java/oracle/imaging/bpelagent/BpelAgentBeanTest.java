package oracle.imaging.bpelagent;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.inputagent.InputAgentBean;
import oracle.imaging.server.TestServer;

/**
 * Workflow injection through {@link BpelAgentBean}: the documents filed into an application with
 * workflow on are injected, and an injection that keeps failing is redelivered until the retry
 * count and then recorded as one fault.
 */
class BpelAgentBeanTest {
    @Test
    void injectsFiledDocumentsAndRecordsAFaultAtTheRetryCount(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            // The home holds earlier batches, so the new batch id (5) differs from the application id.
            Files.createDirectories(home.resolve("batches"));
            Files.createFile(home.resolve("batches/4.properties"));
            test.write("scan.tif", "image");
            test.write("jobs.txt", "Acme|1|1|2024-01-31|2024-01-31 10:15:00|scan.tif",
                    "Bolt|2|2|2024-01-31|2024-01-31 10:15:00|scan.tif", "@WF_INJECT_DOC|9-9");
            test.server.fireTimeout(InputAgentBean.class);
            Path injections = home.resolve("workflow/injections.txt");
            Path faults = home.resolve("workflow/faults.txt");
            test.await(() -> Files.exists(faults) && Files.exists(injections) && lines(injections).size() == 2);

            assertEquals(Arrays.asList("5-1", "5-2"), lines(injections).stream().map(l -> l.split("\\|")[0]).sorted()
                    .collect(Collectors.toList()));
            assertEquals(Arrays.asList("9-9|1|5|oracle.imaging.ImagingException:No document 9-9"), lines(faults));
            assertEquals(2, test.records.stream().filter(r -> "TCM-00105".equals(r.getMessage())).count());
            assertEquals(1, test.records.stream().filter(r -> "TCM-00106".equals(r.getMessage())).count());
        }
    }

    private static List<String> lines(Path file) {
        try {
            return Files.readAllLines(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
