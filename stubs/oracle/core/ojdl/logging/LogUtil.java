// Stand-in for the server's diagnostic logging utility, over java.util.logging.
package oracle.core.ojdl.logging;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logs a message id of the logger's bundle with one argument and an exception.
 */
public class LogUtil {
    public static void log(Logger logger, Level level, String messageId, Object argument, Throwable thrown) {
        if (!logger.isLoggable(level)) {
            return;
        }
        LogRecord record = new LogRecord(level, messageId);
        record.setParameters(new Object[] { argument });
        record.setThrown(thrown);
        record.setLoggerName(logger.getName());
        record.setResourceBundle(logger.getResourceBundle());
        record.setResourceBundleName(logger.getResourceBundleName());
        logger.log(record);
    }
}
