// Stand-in for the application server's EJB timer service (one per bean; non-persistent interval timers only).
package oracle.imaging.server;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.ScheduleExpression;
import javax.ejb.Timer;
import javax.ejb.TimerConfig;
import javax.ejb.TimerHandle;
import javax.ejb.TimerService;

/**
 * The timer service of one bean. Its timers run on one scheduler thread of their own, so the
 * timeouts of the bean never overlap; each expiration hands the timer to the bean's timeout
 * callback. Only {@link #createTimer(long, long, Serializable)}, {@link #getTimers()} and
 * {@link Timer#cancel()} (with the plain timer getters) are provided.
 */
public class BeanTimerService implements TimerService {
    private static final Logger LOG = Logger.getLogger(BeanTimerService.class.getName());

    private final String beanName;
    private final Consumer<Timer> timeoutCallback;
    private final ScheduledExecutorService scheduler;
    private final List<IntervalTimer> timers = new ArrayList<>();

    /**
     * @param beanName names the scheduler thread and the log lines
     * @param timeoutCallback runs the bean's timeout method for an expired timer
     */
    public BeanTimerService(String beanName, Consumer<Timer> timeoutCallback) {
        this.beanName = beanName;
        this.timeoutCallback = timeoutCallback;
        this.scheduler = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "timer-" + beanName));
    }

    /**
     * Creates an interval timer: first expiration after {@code initialDuration} ms, then every
     * {@code intervalDuration} ms until it is cancelled.
     */
    @Override
    public Timer createTimer(long initialDuration, long intervalDuration, Serializable info) {
        if (initialDuration < 0 || intervalDuration <= 0) {
            throw new IllegalArgumentException("Timer durations: initial " + initialDuration + " ms, interval "
                    + intervalDuration + " ms");
        }
        IntervalTimer timer = new IntervalTimer(intervalDuration, info);
        synchronized (timers) {
            timers.add(timer);
        }
        synchronized (timer) {
            timer.future = scheduler.scheduleAtFixedRate(() -> expire(timer), initialDuration, intervalDuration,
                    TimeUnit.MILLISECONDS);
        }
        return timer;
    }

    /**
     * @return the timers of this bean that are not cancelled
     */
    @Override
    public Collection<Timer> getTimers() {
        synchronized (timers) {
            return new ArrayList<>(timers);
        }
    }

    /**
     * Runs the timeout for the first active timer now, on the timer thread, and waits for it: a
     * test's way to get a tick without waiting for the interval.
     *
     * @return false when the bean has no active timer
     */
    public boolean fireNow() {
        Collection<Timer> active = getTimers();
        if (active.isEmpty()) {
            return false;
        }
        IntervalTimer timer = (IntervalTimer) active.iterator().next();
        Future<?> run = scheduler.submit(() -> timeoutCallback.accept(timer));
        try {
            run.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            throw new IllegalStateException("Timeout of " + beanName + " failed", e.getCause());
        }
        return true;
    }

    /**
     * Cancels every timer and waits for a running timeout to end.
     */
    public void shutdown() {
        for (Timer timer : getTimers()) {
            timer.cancel();
        }
        scheduler.shutdown();
        try {
            if (!scheduler.awaitTermination(60, TimeUnit.SECONDS)) {
                LOG.warning("Timeout of " + beanName + " still running after 60 s");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void expire(IntervalTimer timer) {
        if (timer.cancelled) {
            return;
        }
        try {
            timeoutCallback.accept(timer);
        } catch (RuntimeException | Error e) {
            // Logged only: an exception must not end the schedule.
            LOG.log(Level.WARNING, "Timeout of " + beanName + " threw", e);
        }
    }

    /**
     * A non-persistent interval timer.
     */
    private final class IntervalTimer implements Timer {
        private final long interval;
        private final Serializable info;
        private ScheduledFuture<?> future;
        private volatile boolean cancelled;

        IntervalTimer(long interval, Serializable info) {
            this.interval = interval;
            this.info = info;
        }

        @Override
        public void cancel() {
            checkActive();
            synchronized (this) {
                cancelled = true;
                if (future != null) {
                    future.cancel(false);
                }
            }
            synchronized (timers) {
                timers.remove(this);
            }
        }

        @Override
        public synchronized long getTimeRemaining() {
            checkActive();
            return Math.max(0, future.getDelay(TimeUnit.MILLISECONDS));
        }

        @Override
        public Date getNextTimeout() {
            return new Date(System.currentTimeMillis() + getTimeRemaining());
        }

        @Override
        public Serializable getInfo() {
            checkActive();
            return info;
        }

        @Override
        public boolean isPersistent() {
            checkActive();
            return false;
        }

        @Override
        public boolean isCalendarTimer() {
            checkActive();
            return false;
        }

        @Override
        public ScheduleExpression getSchedule() {
            throw new IllegalStateException("Not a calendar timer");
        }

        @Override
        public TimerHandle getHandle() {
            throw new IllegalStateException("Not a persistent timer");
        }

        private void checkActive() {
            if (cancelled) {
                throw new NoSuchObjectLocalException("Timer cancelled");
            }
        }

        @Override
        public String toString() {
            return "Timer[" + beanName + ", every " + interval + " ms]";
        }
    }

    @Override
    public Timer createTimer(long duration, Serializable info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createSingleActionTimer(long duration, TimerConfig timerConfig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createIntervalTimer(long initialDuration, long intervalDuration, TimerConfig timerConfig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createTimer(Date expiration, Serializable info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createTimer(Date initialExpiration, long intervalDuration, Serializable info) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createSingleActionTimer(Date expiration, TimerConfig timerConfig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createIntervalTimer(Date initialExpiration, long intervalDuration, TimerConfig timerConfig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createCalendarTimer(ScheduleExpression schedule) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Timer createCalendarTimer(ScheduleExpression schedule, TimerConfig timerConfig) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<Timer> getAllTimers() {
        throw new UnsupportedOperationException();
    }
}
