// Stand-in for the server's monitoring container: phase events kept in memory.
package oracle.imaging.common;

import oracle.dms.instrument.PhaseEvent;

/**
 * A named group of phase events under a monitoring path.
 */
public class DMSContainer {
    private final String path;
    private final String name;
    private final String table;

    public DMSContainer(String path, String name, String table) {
        this.path = path;
        this.name = name;
        this.table = table;
    }

    public PhaseEvent createPhaseEvent(String eventName, String description) {
        return new PhaseEvent(path + "/" + table + "/" + name + "/" + eventName);
    }
}
