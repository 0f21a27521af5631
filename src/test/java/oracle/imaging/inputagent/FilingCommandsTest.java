/*
 * One test writes a command file, fires the input agent's timer and waits for the end-of-filing
 * record and the workflow injection. It then checks the stored document value, the supporting
 * file, the annotations, the injection line and the .err file, which maps each rejected line to
 * its code. The other test hooks a handler on the agents logger. Each time a document finishes,
 * that handler reads the FilingStateBean MBean registered under the current thread id. Filing then
 * runs on two fresh servers under two default locales, and each MBean description is compared with
 * the matching resource bundle. Both tests share InputFilingMDBTest's DATES fragment and its
 * document and errors readers.
 */
package oracle.imaging.inputagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.inputagent.mbeans.resources.MBeanResources;
import oracle.imaging.inputagent.mbeans.resources.MBeanResources_de;
import oracle.imaging.server.TestServer;

/**
 * Files input files with command records (parsing locale, supporting content, annotations,
 * workflow inject) and watches the filing thread's status MBean while and after it files.
 */
class FilingCommandsTest {
    /**
     * Resource key read from both the base and the German bundle to get the expected MBean
     * description.
     */
    static final String DESCRIPTION = "InputAgentInstanceMBean.description";

    @Test
    void commandsSetTheLocaleAddContentAndAnnotationsAndInject(@TempDir Path home) throws Exception {
        try (TestServer test = TestServer.start(home)) {
            test.write("scan1.tif", "one");
            test.write("receipt.pdf", "receipt");
            test.write("notes.xml", "<annotations><annotation id=\"17\" type=\"note\" page=\"1\">Paid</annotation></annotations>");
            // The unknown locale is rejected, and fr_FR then makes "1 234,5" parse as 1234.5. The
            // supporting-content and inject commands before the first record are rejected, while
            // their repeats after it apply to document 1-1. The last three lines each leave one
            // required field empty.
            test.write("a.txt", "@PARSING_LOCALE|nowhere",
                    "@PARSING_LOCALE|fr_FR",
                    "@ADD_SUPPORTING_CONTENT||receipt|receipt.pdf",
                    "@WF_INJECT_DOC|",
                    "Acme|1001|1 234,5" + InputFilingMDBTest.DATES + "scan1.tif",
                    "@ADD_SUPPORTING_CONTENT||receipt|receipt.pdf",
                    "@ANNOTATE_DOCUMENT||notes.xml",
                    "@WF_INJECT_DOC|",
                    "@ADD_SUPPORTING_CONTENT|||receipt.pdf",
                    "@ADD_SUPPORTING_CONTENT||other|",
                    "@ANNOTATE_DOCUMENT||");
            test.server.fireTimeout(InputAgentBean.class);
            Path injections = home.resolve("workflow/injections.txt");
            // TCM-00154 serves as the end-of-filing signal; the injection file is awaited too
            // because it may appear separately.
            test.await(() -> test.logged("TCM-00154") && Files.exists(injections));

            assertEquals("1234.5", InputFilingMDBTest.document(home, "1-1").getProperty("value.Amount"));
            assertEquals("receipt", Files.readString(home.resolve("documents/1-1/supporting/receipt/receipt.pdf")).trim());
            String annotations = Files.readString(home.resolve("documents/1-1/annotations.xml"));
            // The annotation text is stored but the id 17 given in the source file is not carried
            // over.
            assertTrue(annotations.contains("Paid") && !annotations.contains("17"), annotations);
            assertTrue(Files.readAllLines(injections).get(0).startsWith("1-1|"));
            Map<String, String> errors = InputFilingMDBTest.errors(test.input.resolve("error/a.txt.err"));
            assertTrue(errors.get("@PARSING_LOCALE|nowhere").contains("TCM-04052"));
            assertTrue(errors.get("@ADD_SUPPORTING_CONTENT||receipt|receipt.pdf").contains("TCM-70025"));
            assertTrue(errors.get("@WF_INJECT_DOC|").contains("TCM-70025"));
            assertTrue(errors.get("@ADD_SUPPORTING_CONTENT|||receipt.pdf").contains("TCM-70026"));
            assertTrue(errors.get("@ADD_SUPPORTING_CONTENT||other|").contains("TCM-70027"));
            assertTrue(errors.get("@ANNOTATE_DOCUMENT||").contains("TCM-70028"));
            // Exactly the six lines checked above are rejected; every other line of a.txt was
            // applied.
            assertEquals(6, errors.size());

            // A parsing-locale command that comes after a record is rejected with its own code,
            // TCM-04053.
            test.write("b.txt", "Acme|1002|1" + InputFilingMDBTest.DATES + "scan1.tif", "@PARSING_LOCALE|fr_FR");
            test.server.fireTimeout(InputAgentBean.class);
            // TCM-00154 is already in the log from the first file, so the arrival of b.txt in
            // processed is awaited instead.
            test.await(() -> Files.exists(test.input.resolve("processed/b.txt")));
            errors = InputFilingMDBTest.errors(test.input.resolve("error/b.txt.err"));
            assertTrue(errors.get("@PARSING_LOCALE|fr_FR").contains("TCM-04053"));
        }
    }

    @Test
    void theFilingThreadShowsItsStatusInAnMBeanDescribedInTheDefaultLocale(@TempDir Path home) throws Exception {
        // The platform MBean server is JVM-wide, so the filing thread's MBeans from every
        // TestServer appear in it.
        MBeanServer platform = ManagementFactory.getPlatformMBeanServer();
        List<String> seen = new ArrayList<String>();
        List<ObjectName> names = new ArrayList<ObjectName>();
        // java.util.logging calls publish on the logging thread, so the current thread id names
        // the filing thread's own MBean. Exceptions are stored as text so that the list assertion
        // shows them.
        Handler probe = new Handler() {
            public void publish(LogRecord record) {
                if ("document processing complete, moving to next document".equals(record.getMessage())) {
                    try {
                        ObjectName name = new ObjectName("oracle.imaging:type=state,name=FilingStateBean,threadid="
                                + Thread.currentThread().getId());
                        names.add(name);
                        seen.add(platform.getAttribute(name, "CurrentlyFiling") + " "
                                + platform.getAttribute(name, "CurrentDataSource") + " "
                                + platform.getAttribute(name, "CurrentDocumentNumber"));
                    } catch (Exception e) {
                        seen.add(e.toString());
                    }
                }
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Logger.getLogger("oracle.imaging.agents");
        // The default locale is restored in finally because it is JVM-wide and would leak into
        // later tests.
        Locale original = Locale.getDefault();
        logger.addHandler(probe);
        try {
            Locale.setDefault(Locale.ENGLISH);
            assertEquals(new MBeanResources().getString(DESCRIPTION), fileAndDescribe(home, names));
            String staged = home.resolve("input/stage/a.txt").toString();
            // With two records, the two snapshots read "true <staged path> 1" and "true <staged
            // path> 2": filing is on, the source is the staged copy, and the document number
            // counts up.
            assertEquals(List.of("true " + staged + " 1", "true " + staged + " 2"), seen);
            // fileAndDescribe has closed its server by now, and closing it unregisters the
            // thread's MBean.
            assertFalse(platform.isRegistered(names.get(0)));

            Locale.setDefault(Locale.GERMAN);
            // A separate home directory gives the German run a fresh server; the description must
            // now come from the German bundle.
            assertEquals(new MBeanResources_de().getString(DESCRIPTION), fileAndDescribe(home.resolve("de"), names));
        } finally {
            Locale.setDefault(original);
            logger.removeHandler(probe);
        }
    }

    /**
     * Files a file of two records on a new server and checks the MBean after the filing.
     *
     * @return the MBean's description
     */
    private static String fileAndDescribe(Path home, List<ObjectName> names) throws Exception {
        MBeanServer platform = ManagementFactory.getPlatformMBeanServer();
        Files.createDirectories(home);
        try (TestServer test = TestServer.start(home)) {
            test.write("scan.tif", "one");
            test.write("a.txt", "Acme|1|1" + InputFilingMDBTest.DATES + "scan.tif",
                    "Acme|2|2" + InputFilingMDBTest.DATES + "scan.tif");
            test.server.fireTimeout(InputAgentBean.class);
            test.await(() -> test.logged("TCM-00154"));
            // The newest name the probe recorded belongs to this run's filing thread.
            ObjectName name = names.get(names.size() - 1);
            // The attribute helper wraps checked JMX exceptions so the call can sit inside the
            // await lambda.
            test.await(() -> Boolean.FALSE.equals(attribute(platform, name, "CurrentlyFiling")));
            // Once filing ends, the data source attribute is reset to an empty string.
            assertEquals("", platform.getAttribute(name, "CurrentDataSource"));
            return platform.getMBeanInfo(name).getDescription();
        }
    }

    private static Object attribute(MBeanServer server, ObjectName name, String attribute) {
        try {
            return server.getAttribute(name, attribute);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
