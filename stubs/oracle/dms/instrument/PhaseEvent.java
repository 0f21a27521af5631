// Stand-in for the server's monitoring phase event: counts and elapsed times kept in memory.
package oracle.dms.instrument;

/**
 * Times a phase: each start gives a token that a stop or an abort ends.
 */
public class PhaseEvent {
    private final String name;
    private long completed;
    private long aborted;
    private long totalNanos;

    public PhaseEvent(String name) {
        this.name = name;
    }

    public synchronized long start() {
        long token = System.nanoTime();
        return (token == 0) ? 1 : token;
    }

    public synchronized void stop(long token) {
        completed++;
        totalNanos += System.nanoTime() - token;
    }

    public synchronized void abort(long token) {
        aborted++;
    }

    @Override
    public synchronized String toString() {
        return name + ": " + completed + " completed, " + aborted + " aborted, " + (totalNanos / 1000000) + " ms";
    }
}
