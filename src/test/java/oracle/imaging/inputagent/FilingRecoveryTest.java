/*
 * Each test starts a TestServer in a temp home and may swap services inside InputFilingMDB through
 * injectDependencies. Work is queued either by dropping a file and firing the agent timer, or by
 * publishing an InputJob straight to the filing queue. Results are awaited through log ids and
 * read from the batches, documents, filingstates and workflow folders of the home and from the
 * input folder's stage, processed and error subfolders. The count, list, lines and read helpers
 * make those checks tolerate folders and files that do not exist yet.
 */
package oracle.imaging.inputagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.stream.Collectors;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.Session;
import javax.naming.InitialContext;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.Batch;
import oracle.imaging.BatchService;
import oracle.imaging.Document;
import oracle.imaging.ImagingException;
import oracle.imaging.InputService;
import oracle.imaging.batch.BatchServiceImpl;
import oracle.imaging.common.JMSPublisher;
import oracle.imaging.factory.InProcessServicesFactory;
import oracle.imaging.input.inputsources.InputJob;
import oracle.imaging.server.TestServer;

/**
 * Filing recovery through {@link InputFilingMDB}: a repository error leaves the job for
 * redelivery and the redelivered filing resumes in the same batch; an input gone offline rolls
 * the job back; a missing stage file is republished; other errors abort the job.
 */
class FilingRecoveryTest {
    /**
     * The middle of a record line, between the number fields and the file name; "A|1|1" + DOC +
     * "scan.tif" gives a complete record.
     */
    private static final String DOC = "|2024-01-31|2024-01-31 10:15:00|";

    @Test
    void redeliveredFilingResumesInTheSameBatch(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            test.write("scan.tif", "image");
            // The first delivery files A and B, then C fails with a repository error; the
            // redelivery logs in again, files C and records D (a bad number) as failed.
            test.server.getBean(InputFilingMDB.class).injectDependencies(new InProcessServicesFactory() {
                // The counter lives in the injected factory, so it survives across deliveries.
                // Only the third index call ever fails, and the redelivery's call for C is the
                // fourth, which succeeds.
                private final BatchServiceImpl failingThird = new BatchServiceImpl() {
                    private int calls;

                    public String indexBatchDocument(Batch batch, InputStream content, List<Document.FieldValue> values,
                            String fileName, boolean checkDuplicates, String tenant) throws ImagingException {
                        if (++calls == 3) {
                            throw new ImagingException(Locale.getDefault(), "TCM-00787");
                        }
                        return super.indexBatchDocument(batch, content, values, fileName, checkDuplicates, tenant);
                    }
                };

                public BatchService getBatchService() {
                    return failingThird;
                }
            });
            test.write("jobs.txt", "A|1|1" + DOC + "scan.tif", "B|2|2" + DOC + "scan.tif", "C|3|3" + DOC + "scan.tif",
                    "D|x|4" + DOC + "scan.tif");
            test.server.fireTimeout(InputAgentBean.class);
            Path injections = home.resolve("workflow/injections.txt");
            // Both conditions are needed: the processed file marks the end of the job, and 1-3
            // shows that C was filed on redelivery.
            test.await(() -> Files.exists(test.input.resolve("processed/jobs.txt")) && lines(injections).contains("1-3"));

            // One TCM-00166 for the single failed delivery and two TCM-00153 filing starts, one
            // per delivery.
            assertEquals(1, count(test, "TCM-00166"));
            assertEquals(2, count(test, "TCM-00153"));
            // A single batch file shows the redelivery resumed batch 1; document ids run
            // batch-sequence, so 1-1 to 1-3 all belong to it.
            assertEquals(Arrays.asList("1.properties"), list(home.resolve("batches")));
            assertEquals(Arrays.asList("1-1", "1-2", "1-3"), list(home.resolve("documents")));
            // Document 1-3 holding C shows the resumed filing went on from C rather than refiling
            // A or B.
            assertEquals("C", read(home.resolve("documents/1-3/document.properties")).getProperty("value.Vendor"));
            Properties batch = read(home.resolve("batches/1.properties"));
            // Three successes (A, B, C) and one failure: D has "x" in a number field.
            assertEquals("3", batch.getProperty("successfulDocCount"));
            assertEquals("1", batch.getProperty("failedDocCount"));
            assertEquals(Arrays.asList("1-1", "1-2", "1-3"), lines(injections));
            // The filing state is deleted once the job completes, so the folder is empty.
            assertEquals(0, list(home.resolve("filingstates")).size());
        }
    }

    @Test
    void jobOfAnInputGoneOfflineIsRolledBack(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            test.server.getBean(InputFilingMDB.class).injectDependencies(new InProcessServicesFactory() {
                // Settings are appended before the real input service is returned, so the input
                // reads as offline only once filing of the already-queued job begins.
                public InputService getInputService() {
                    // The input is switched offline after its job was queued.
                    try {
                        Files.write(home.resolve("settings.properties"), Arrays.asList("input.1.online=false"),
                                StandardOpenOption.APPEND);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                    return super.getInputService();
                }
            });
            test.write("jobs.txt", "A|1|1" + DOC);
            test.server.fireTimeout(InputAgentBean.class);
            test.await(() -> test.logged("TCM-00165") && list(home.resolve("filingstates")).isEmpty());

            // Rollback returns the file to the input folder, removes the staged copy, creates no
            // batch and never logs a filing start.
            assertTrue(Files.exists(test.input.resolve("jobs.txt")));
            assertFalse(Files.exists(test.input.resolve("stage/jobs.txt")));
            assertEquals(0, list(home.resolve("batches")).size());
            assertFalse(test.logged("TCM-00153"));
        }
    }

    @Test
    void missingStageFileIsRepublishedWithItsPriority(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            // The staged file was never written, so the filing bean finds nothing to open; 7 is
            // the priority the republished job must keep.
            JMSPublisher.getInstance().sendInputFiling(
                    new InputJob(test.input.resolve("stage/gone.txt").toString(), "FileSystem", 1, null), 7);
            test.await(() -> test.records.stream().anyMatch(r -> r.getMessage().startsWith("Unable to access file")));

            // A second consumer on the queue takes one of the republished jobs, which ends the loop.
            InitialContext jndi = new InitialContext();
            Connection connection = ((ConnectionFactory) jndi.lookup("jms/ipm/IpmConnectionFactory")).createConnection();
            try {
                connection.start();
                Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
                ObjectMessage message = (ObjectMessage) session
                        .createConsumer((Queue) jndi.lookup("jms/ipm/InputFilingQueue")).receive(10000);
                InputJob job = (InputJob) message.getObject();
                // The republished job is flagged STAGEFILENOTAVBL=TRUE and still points at the
                // same missing file.
                assertEquals("TRUE", job.getCustomValues().get("STAGEFILENOTAVBL"));
                assertTrue(job.getJobDataSource().endsWith("gone.txt"));
                assertEquals(7, message.getJMSPriority());
            } finally {
                connection.close();
            }
        }
    }

    @Test
    void errorsAbortTheJobAtOnceOrAfterTheRetryCount(@TempDir Path home) throws Exception {
        // The extra setting limits a recoverable job to two deliveries before it is aborted.
        try (TestServer test = TestServer.start(home, "InputAgentRetryCount=2")) {
            // Not recoverable (TCM-00015): aborted on the first delivery.
            test.write("bad.txt", "@NO_SUCH_COMMAND|x");
            test.server.fireTimeout(InputAgentBean.class);
            // TCM-00157 marks an abort; the empty filingstates folder shows the abort also removed
            // the job's state.
            test.await(() -> test.logged("TCM-00157") && list(home.resolve("filingstates")).isEmpty());
            assertTrue(Files.exists(test.input.resolve("error/bad.txt")));
            assertTrue(Files.readString(test.input.resolve("error/bad.txt.err")).contains("TCM-00015"));
            assertEquals(0, count(test, "TCM-00166"));

            // Recoverable (no filing state, TCM-71013): redelivered until the retry count is spent.
            Path staged = Files.writeString(test.input.resolve("stage/lost.txt"), "A|1|1" + DOC);
            JMSPublisher.getInstance().sendInputFiling(new InputJob(staged.toString(), "FileSystem", 1, null), 4);
            // Two aborts in all: one for bad.txt and one for lost.txt.
            test.await(() -> count(test, "TCM-00157") == 2);
            assertTrue(Files.exists(test.input.resolve("error/lost.txt")));
            assertEquals(2, count(test, "TCM-00166"));
            // Neither job comes back after its abort.
            Thread.sleep(300);
            assertEquals(1, count(test, "TCM-00150"));
            assertEquals(2, count(test, "TCM-00157"));
            // lost.txt existed, so the missing-file republish path must not have run.
            assertFalse(test.records.stream().anyMatch(r -> r.getMessage().startsWith("Unable to access file")));
        }
    }

    private static long count(TestServer test, String id) {
        return test.records.stream().filter(r -> id.equals(r.getMessage())).count();
    }

    private static List<String> list(Path folder) {
        String[] names = folder.toFile().list();
        // File.list returns null for a missing folder, which is mapped to an empty list; names are
        // sorted so comparisons don't depend on directory order.
        return (names == null) ? Arrays.asList() : Arrays.stream(names).sorted().collect(Collectors.toList());
    }

    private static List<String> lines(Path file) {
        try {
            // Keeps only the first field of each line, the document id, and returns an empty list
            // until the file exists so awaits can poll it.
            return Files.exists(file) ? Files.readAllLines(file).stream().map(l -> l.split("\\|")[0])
                    .collect(Collectors.toList()) : Arrays.asList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Properties read(Path file) throws IOException {
        Properties values = new Properties();
        try (InputStream in = Files.newInputStream(file)) {
            values.load(in);
        }
        return values;
    }
}
