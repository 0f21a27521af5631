// Stand-in for the imaging server's timing log point: a named call and when it started.
package oracle.imaging.common.logging;

/**
 * A method or dependency call being timed: its name, the class that made it and its start time.
 */
public class TimingLogPoint {
    private final String name;
    private final String sourceClass;
    private final long startNanos;

    public TimingLogPoint(String name, Class<?> sourceClass) {
        this.name = name;
        this.sourceClass = sourceClass == null ? null : sourceClass.getName();
        this.startNanos = System.nanoTime();
    }

    public String getName() {
        return name;
    }

    public String getSourceClass() {
        return sourceClass;
    }

    /**
     * Milliseconds since this point was made.
     */
    public long getElapsedMillis() {
        return (System.nanoTime() - startNanos) / 1_000_000L;
    }
}
