// Stand-in for the imaging server's exception handler.
package oracle.imaging.common;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.imaging.resources.AgentStrings;

/**
 * Records an exception that the caller goes on from.
 */
public class ExceptionHandler {
    private static final Logger logger = Logger.getLogger("oracle.imaging.agents", AgentStrings.class.getName());

    public static void logAndIgnoreException(Exception e) {
        logger.log(Level.FINE, "Ignored exception", e);
    }
}
