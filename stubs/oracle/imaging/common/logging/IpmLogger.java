// Stand-in for the imaging server's agent logger: java.util.logging with the AgentStrings bundle.
package oracle.imaging.common.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs through the java.util.logging logger "oracle.imaging.agents", whose resource bundle
 * AgentStrings turns a TCM id into its text in the default locale. Timing points log their
 * elapsed time: methods at FINER, dependencies at FINE.
 */
public class IpmLogger {
    public static final String AGENT_LOGGER_NAME = "oracle.imaging.agents";
    public static final String AGENT_BUNDLE_NAME = "oracle.imaging.resources.AgentStrings";

    private final Logger logger;
    private final String ownerClass;

    private IpmLogger(String ownerClass) {
        this.logger = Logger.getLogger(AGENT_LOGGER_NAME, AGENT_BUNDLE_NAME);
        this.ownerClass = ownerClass;
    }

    public static IpmLogger getAgentLogger() {
        return new IpmLogger(null);
    }

    /**
     * A logger whose records name the owner's class as their source.
     */
    public static IpmLogger getAgentLogger(Object owner) {
        return new IpmLogger(owner == null ? null : owner.getClass().getName());
    }

    /**
     * Logs a message; a TCM id is printed as its text from the bundle.
     */
    public void log(Level level, String message) {
        logger.logp(level, ownerClass, null, message);
    }

    public TimingLogPoint logEnteringMethod(String methodName, Class<?> sourceClass) {
        TimingLogPoint point = new TimingLogPoint(methodName, sourceClass);
        logger.logp(Level.FINER, point.getSourceClass(), methodName, "ENTRY");
        return point;
    }

    public void exiting(TimingLogPoint point) {
        if (point != null) {
            logger.logp(Level.FINER, point.getSourceClass(), point.getName(),
                    "RETURN after " + point.getElapsedMillis() + " ms");
        }
    }

    public TimingLogPoint logEnteringDependency(String dependencyName, Class<?> sourceClass) {
        TimingLogPoint point = new TimingLogPoint(dependencyName, sourceClass);
        logger.logp(Level.FINER, point.getSourceClass(), dependencyName, "Calling dependency");
        return point;
    }

    public void logExitingDependency(TimingLogPoint point) {
        if (point != null) {
            logger.logp(Level.FINE, point.getSourceClass(), point.getName(),
                    "Dependency took " + point.getElapsedMillis() + " ms");
        }
    }

    /**
     * Logs an exception caught inside a timed call, with the time spent so far.
     */
    public void logException(TimingLogPoint point, Exception e) {
        String source = point == null ? ownerClass : point.getSourceClass();
        String method = point == null ? null : point.getName();
        String elapsed = point == null ? "" : " after " + point.getElapsedMillis() + " ms";
        logger.logp(Level.FINE, source, method, "THROW" + elapsed, e);
    }
}
