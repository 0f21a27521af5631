// Stand-in for the server's monitoring activity counters: counts kept in memory.
package oracle.imaging.common;

import java.util.EnumMap;
import java.util.Map;

/**
 * Counts the agents' activities.
 */
public class DMSActvityCounters {
    public enum Counter { INPUT_AGENT_FILESPROCESSED, INPUT_AGENT_DOCUMENTS, INPUT_AGENT_ERRORS }

    private static final Map<Counter, Long> counts = new EnumMap<Counter, Long>(Counter.class);

    public static synchronized void occurred(Counter counter) {
        counts.merge(counter, 1L, Long::sum);
    }
}
