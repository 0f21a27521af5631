package oracle.imaging.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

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
    @TempDir
    Path home;

    @Test
    void startsTheAgentsWithTheirTimersAndStopsThem() throws Exception {
        Path settings = Paths.get("stubs/sample-home/settings.properties");
        if (Files.exists(settings)) {
            Files.copy(settings, home.resolve("settings.properties"));
        }
        String oldHome = System.setProperty("imaging.home", home.toString());
        Logger agentLogger = Logger.getLogger("oracle.imaging.agents");
        List<String> messages = new CopyOnWriteArrayList<>();
        Handler recorder = new Handler() {
            @Override
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        agentLogger.addHandler(recorder);
        try {
            AppServer server = AppServer.start();
            try {
                assertTrue(messages.containsAll(List.of("TCM-00127", "TCM-00131", "TCM-00173")), messages::toString);
                assertFalse(server.getTimers(InputAgentBean.class).isEmpty());
                assertFalse(server.getTimers(InputAgentCleanupBean.class).isEmpty());
                assertFalse(server.getTimers(TicketAgentBean.class).isEmpty());
                assertTrue(server.fireTimeout(InputAgentBean.class));
            } finally {
                server.stop();
            }
            assertTrue(server.awaitStopped(0));
            assertTrue(server.getTimers(InputAgentBean.class).isEmpty());
            assertTrue(server.getTimers(InputAgentCleanupBean.class).isEmpty());
            assertTrue(server.getTimers(TicketAgentBean.class).isEmpty());
            assertTrue(messages.containsAll(List.of("TCM-00111", "TCM-00171")), messages::toString);
        } finally {
            agentLogger.removeHandler(recorder);
            if (oldHome == null) {
                System.clearProperty("imaging.home");
            } else {
                System.setProperty("imaging.home", oldHome);
            }
        }
    }
}
