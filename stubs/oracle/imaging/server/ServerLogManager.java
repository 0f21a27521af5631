// Stand-in for the application server's log manager: logging stays up until the server has stopped.
package oracle.imaging.server;

import java.util.logging.LogManager;

/**
 * The JDK's log manager, except that the reset it does when the JVM shuts down waits (at most a
 * minute) for the server started by {@link AppServer#main} to stop, so the messages logged by
 * {@code destroy} and {@code @PreDestroy} still print. Chosen with
 * {@code -Djava.util.logging.manager=oracle.imaging.server.ServerLogManager}.
 */
public class ServerLogManager extends LogManager {
    @Override
    public void reset() {
        AppServer server = AppServer.mainServer;
        if (server != null) {
            try {
                server.awaitStopped(60_000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        super.reset();
    }
}
