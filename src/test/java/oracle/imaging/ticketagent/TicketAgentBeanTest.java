/*
 * Covers the ticket agent in two ways. The first test runs it in the started server and fires
 * ticks by hand against a tickets file. The second builds the bean directly, with its own timer
 * service and a services manager whose login always throws. In that test the tick is invoked
 * directly, and the test checks the logged error and that the old timer has been replaced by
 * exactly one new timer.
 */
package oracle.imaging.ticketagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.ejb.Timer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.imaging.ServicesFactory;
import oracle.imaging.UserToken;
import oracle.imaging.commonagent.ServicesFactoryManager;
import oracle.imaging.server.BeanTimerService;
import oracle.imaging.server.TestServer;

/**
 * Job 9: each tick of the ticket agent deletes the expired tickets on a single timer, and an API
 * error while getting the services restarts the agent with a new timer.
 */
class TicketAgentBeanTest {
    @Test
    void deletesExpiredTicketsOnATick(@TempDir Path home) throws Exception {
        TestServer test = TestServer.start(home);
        try {
            // The test fires the tick that starts with the server before writing tickets, so that
            // tick cannot act on them.
            test.server.fireTimeout(TicketAgentBean.class); // lets the first tick, run at start, end
            Path tickets = home.resolve("tickets.properties");
            // T1's expiry lies in the past and T2's far in the future, so only T1 should be
            // removed.
            Files.write(tickets, List.of("T1=2000-01-01 00:00:00", "T2=2999-12-31 23:59:59"));
            test.server.fireTimeout(TicketAgentBean.class);
            assertEquals(List.of("T2=2999-12-31 23:59:59"), Files.readAllLines(tickets));
            // The first tick changed the period from 15 minutes to the configured one.
            assertEquals(1, test.server.getTimers(TicketAgentBean.class).size());
        } finally {
            test.close();
        }
    }

    @Test
    void restartsWithANewTimerOnAnApiError(@TempDir Path home) throws Exception {
        TestServer test = TestServer.prepare(home);
        // The timer callback does nothing, so the timers never fire by themselves; the test calls
        // timeout itself.
        BeanTimerService timers = new BeanTimerService("TicketAgent", timer -> { });
        // Every login throws, which makes getting the services fail on each tick.
        ServicesFactoryManager failing = new ServicesFactoryManager(Logger.getLogger("oracle.imaging.agents")) {
            @Override
            protected ServicesFactory login(UserToken token) {
                throw new IllegalStateException("API error");
            }
        };
        TicketAgentBean agent = new TicketAgentBean(timers, failing);
        try {
            agent.initialize();
            // Keeps the timer created by initialize, to check later that the restart replaced it.
            Timer first = timers.getTimers().iterator().next();
            // Clears the records so the checks below only see what this tick logged.
            test.records.clear();

            agent.timeout(first);

            assertTrue(test.records.stream().anyMatch(r -> "TCM-00199".equals(r.getMessage())
                    && r.getThrown() instanceof IllegalStateException));
            assertTrue(test.logged("TCM-00171") && test.logged("TCM-00178"));
            Collection<Timer> active = timers.getTimers();
            assertEquals(1, active.size());
            // Exactly one timer remains, and it is not the first, so the restart cancelled the old
            // timer and created a new one.
            assertFalse(active.contains(first));
        } finally {
            // Shuts down the test's own timer service before the home is released.
            timers.shutdown();
            test.close();
        }
    }
}
