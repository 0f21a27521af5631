/*
 * The first test runs a full TestServer and drives the agent only by firing its timer, checking
 * the input and stage folders, the saved filing state and the log. The second builds
 * InputAgentBean directly against an embedded broker alone and calls postConstruct and preDestroy
 * itself. With no filing bean running there, queued jobs stay on the queue and can be counted.
 * filingStarted gathers the data source parameter of each TCM-00153 record.
 */
package oracle.imaging.inputagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.InputAgentException;
import oracle.imaging.NameId;
import oracle.imaging.commonagent.ServicesFactoryManager;
import oracle.imaging.config.ImagingHome;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.server.AppServer;
import oracle.imaging.server.TestServer;
import oracle.imaging.system.SystemManager;

/**
 * Jobs 2 and 3: the input agent polls the input folder on its timer, stages and queues each new
 * file with a filing state, refuses a second job for a staged file, and answers queries about
 * available jobs, its input sources and the jobs on the filing queue.
 */
class InputAgentBeanTest {
    @Test
    void queuesNewFilesRefusesASecondJobAndStopsWhenDisabled(@TempDir Path home) throws Exception {
        // The server is closed in the finally block rather than with try-with-resources.
        TestServer test = TestServer.start(home);
        try {
            test.server.fireTimeout(InputAgentBean.class); // lets the first tick, run at start, end
            // A job for dup.txt is already staged and has its filing state.
            Path staged = Files.createDirectories(test.input.resolve("stage")).resolve("dup.txt");
            Files.write(staged, List.of("# in progress"));
            // Input 1, application 1 and the staged path make dup.txt look like a job already in
            // progress.
            FilingStateEJB state = new FilingStateEJB();
            state.setInputId(new NameId(1));
            state.setAppId(new NameId(1));
            state.setInputSourceName("FileSystem");
            state.setJobDataSource(staged.toString());
            new SystemManager().saveFilingState(state);
            test.write("a.txt", "# a");
            test.write("b.txt", "# b");
            test.write("c.csv", "# not an input file");
            test.write("dup.txt", "# again");

            // The second tick polls a.txt, b.txt, c.csv and dup.txt.
            test.server.fireTimeout(InputAgentBean.class);

            assertFalse(Files.exists(test.input.resolve("a.txt")) || Files.exists(test.input.resolve("b.txt")));
            // c.csv is not picked up by the poll and stays in the input folder.
            assertTrue(Files.exists(test.input.resolve("c.csv")));
            // The filing bean starts a job only with the filing state the agent saved for it.
            test.await(() -> filingStarted(test).size() == 2);
            assertEquals(Set.of(test.input.resolve("stage/a.txt").toString(),
                    test.input.resolve("stage/b.txt").toString()), filingStarted(test));

            // The refusal is logged as TCM-00122 carrying an InputAgentException with code
            // TCM-70024.
            assertTrue(test.records.stream().anyMatch(r -> "TCM-00122".equals(r.getMessage())
                    && r.getThrown() instanceof InputAgentException
                    && "TCM-70024".equals(((InputAgentException) r.getThrown()).getExceptionCode())));
            assertEquals(List.of("# again"), Files.readAllLines(test.input.resolve("dup.txt")));
            assertEquals(List.of("# in progress"), Files.readAllLines(staged));
            // The refused job leaves the new file, the staged one and the existing filing state alone.
            new SystemManager().loadFilingStateForDataSource(staged.toString(), new NameId(1));

            // The setting is appended to the live settings file, and the next tick must then queue
            // nothing. Records are cleared first so that earlier TCM-00129 entries don't count.
            Files.write(home.resolve("settings.properties"), List.of("DisableInputAgent=true"),
                    StandardOpenOption.APPEND);
            test.write("e.txt", "# e");
            test.records.clear();
            test.server.fireTimeout(InputAgentBean.class);
            assertTrue(Files.exists(test.input.resolve("e.txt")));
            assertFalse(test.logged("TCM-00129"));
        } finally {
            test.close();
        }
    }

    @Test
    void listsJobsAndSourcesAndCountsQueuedJobsPerInput(@TempDir Path home) throws Exception {
        // prepare only writes settings and starts no server. Input 2 is a second FileSystem input
        // for application 1 on folder input2, and input 3 names a source called Other.
        TestServer test = TestServer.prepare(home, "input.2.name=Second", "input.2.online=true",
                "input.2.application=1", "input.2.source=FileSystem", "input.2.source.Folder=input2",
                "input.2.source.FileMask=*.txt", "input.3.name=Elsewhere", "input.3.source=Other");
        // Only the broker: no filing bean takes the queued jobs off the queue.
        BrokerService broker = new BrokerService();
        // The broker name is AppServer.BROKER_NAME so the agent's JMS calls reach this broker; it
        // is in-memory and without JMX.
        broker.setBrokerName(AppServer.BROKER_NAME);
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.start();
        InputAgentBean agent = new InputAgentBean(null, null,
                new ServicesFactoryManager(Logger.getLogger("oracle.imaging.agents")));
        // Without a container, postConstruct must be called by hand before any query.
        agent.postConstruct();
        try {
            test.write("a.txt", "# a");
            test.write("b.txt", "# b");
            test.write("c.txt", "# c");
            Files.write(Files.createDirectories(home.resolve("input2")).resolve("d.txt"), List.of("# d"));

            // The three files in input 1's folder are listed as available jobs.
            assertEquals(3, agent.listAvailableJobs(ImagingHome.getInput(1)).size());
            assertEquals(List.of("FileSystem"), agent.listAvailableInputSources());
            // checkForWork returns the number of jobs queued across inputs: 3 from input 1 plus 1
            // from input 2.
            assertEquals(4, agent.checkForWork());
            assertEquals(3, agent.countJobsInQueueForInput(new NameId(1)));
            assertEquals(1, agent.countJobsInQueueForInput(new NameId(2)));
            // Asking for input 1 again still gives 3, so counting leaves the messages on the
            // queue.
            assertEquals(3, agent.countJobsInQueueForInput(new NameId(1)));

            // A null input fails with TCM-70009, and input 3, whose source Other is not among the
            // loaded sources, fails with TCM-70007.
            assertEquals("TCM-70009",
                    assertThrows(InputAgentException.class, () -> agent.listAvailableJobs(null)).getExceptionCode());
            assertEquals("TCM-70007", assertThrows(InputAgentException.class,
                    () -> agent.listAvailableJobs(ImagingHome.getInput(3))).getExceptionCode());
        } finally {
            // The agent is torn down before the broker is stopped, and the broker is fully stopped
            // before the test home is closed.
            agent.preDestroy();
            broker.stop();
            broker.waitUntilStopped();
            test.close();
        }
    }

    private static Set<String> filingStarted(TestServer test) {
        // Parameter 1 of a TCM-00153 record is the job's data source, compared above with the
        // staged paths.
        return test.records.stream().filter(r -> "TCM-00153".equals(r.getMessage()))
                .map(r -> String.valueOf(r.getParameters()[1])).collect(Collectors.toSet());
    }
}
