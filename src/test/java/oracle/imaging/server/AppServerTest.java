/*
 * Starts the server on a temporary home and checks three things while it runs: the start-up
 * message ids, the formatted text of one of them, and a live timer for each of the three agents.
 * After close it checks that the input and ticket agents' timers are gone and that the shutdown
 * message ids were recorded.
 */
package oracle.imaging.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.inputagent.InputAgentBean;
import oracle.imaging.inputagent.InputAgentCleanupBean;
import oracle.imaging.ticketagent.TicketAgentBean;

/**
 * Starts the module through the stand-in server on a temporary imaging home: the servlet
 * initializes the three timer agents, and stopping destroys them.
 */
class AppServerTest {
    @Test
    void startsTheAgentsWithTheirTimersAndStopsThem(@TempDir Path home) throws Exception {
        TestServer test = TestServer.start(home);
        AppServer server = test.server;
        try {
            // All three ids must be logged by the time start returns.
            assertTrue(test.logged("TCM-00127") && test.logged("TCM-00131") && test.logged("TCM-00173"));
            LogRecord servletStart = test.records.stream().filter(r -> "TCM-00126".equals(r.getMessage())).findFirst().get();
            // SimpleFormatter.formatMessage looks up the message id in the record's resource
            // bundle, which checks the id-to-text mapping.
            assertEquals("Beginning Input Agent servlet initialization.", new SimpleFormatter().formatMessage(servletStart));
            assertFalse(server.getTimers(InputAgentBean.class).isEmpty());
            assertFalse(server.getTimers(InputAgentCleanupBean.class).isEmpty());
            assertFalse(server.getTimers(TicketAgentBean.class).isEmpty());
        } finally {
            test.close();
        }
        // These checks run after close, which stopped the server while the log recorder was still
        // attached.
        assertTrue(server.getTimers(InputAgentBean.class).isEmpty());
        assertTrue(server.getTimers(TicketAgentBean.class).isEmpty());
        assertTrue(test.logged("TCM-00111") && test.logged("TCM-00171") && test.logged("TCM-00151"));
    }
}
