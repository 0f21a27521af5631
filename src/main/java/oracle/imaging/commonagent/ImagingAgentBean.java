package oracle.imaging.commonagent;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Timer;
import javax.ejb.TimerService;

import oracle.imaging.ImagingException;
import oracle.imaging.ServicesFactory;
import oracle.imaging.TicketService;
import oracle.imaging.config.IpmSystemConfig;
import oracle.imaging.input.inputsources.InputSource;
import oracle.imaging.input.inputsources.InputSourceLoader;
import oracle.imaging.resources.AgentStrings;

/**
 * General functionality for all System Agents. This provides shared functionality for all agents such as checking system configuration.
 */
public abstract class ImagingAgentBean {
    /**
     * Created on first use by getIpmSystemConfig and then kept for the life of this bean instance.
     */
    protected IpmSystemConfig config;
    protected Logger logger = Logger.getLogger("oracle.imaging.agents", AgentStrings.class.getName());
    /**
     * Owns the cached ServicesFactory login; preDestroy logs it out.
     */
    protected ServicesFactoryManager factoryMgr = new ServicesFactoryManager(logger);
    protected Timer activityTimer;

    /**
     * Default Constructor
     */
    public ImagingAgentBean() {
        super();
    }

    /**
     * Constructor taking the Services Factory Manager to use
     *
     * @param facManager Services Factory Manager Object
     */
    public ImagingAgentBean(ServicesFactoryManager facManager) {
        this.factoryMgr = facManager;
    }

    public abstract void initialize() throws ImagingException;

    public abstract void shutdown();

    protected abstract TimerService getTimerService();

    public void postConstruct() {
        // Do Nothing in the base class.
    }

    /**
     * Logs out the shared ServicesFactory. Subclasses call this before releasing their own
     * resources.
     */
    public void preDestroy() {
        this.factoryMgr.shutdownService();
    }

    /**
     * Create input source manager to manage input source connectivity
     *
     * @throws ImagingException if the InputSources cause an error during initialization
     */
    public InputSourceLoader createInputSourceLoader() throws ImagingException {
        InputSourceLoader loader = new InputSourceLoader();
        for (InputSource source : loader) {
            source.initStore();
        }
        return loader;
    }

    public void changeTimeoutPeriod(int updatedTimeoutMins) throws ImagingException {
        logger.fine("Changing the check interval");
        // Example: 5 minutes gives 5 * 60 * 1000 = 300,000 ms.
        long timeoutMs = (updatedTimeoutMins * 60 * 1000);
        // Both the first expiration and the interval are the new period, so the next run comes one
        // full period from now. Like startTimer, this cancels the existing timers first.
        cancelAllTimers();
        activityTimer = getTimerService().createTimer(timeoutMs, timeoutMs, null);
        logger.fine("Timer has been changed to run every " + updatedTimeoutMins + " minutes");
    }

    /**
     * Get the IpmSystemConfig object, creating it on first use
     *
     * @return IpmSystemConfig object
     */
    protected IpmSystemConfig getIpmSystemConfig() {
        if (this.config == null) {
            this.config = new IpmSystemConfig();
        }
        return this.config;
    }

    /**
     * Returns null when no ServicesFactory can be obtained; the login error is only logged, so
     * callers must check for null.
     */
    protected TicketService getTicketService() {
        TicketService ts = null;
        ServicesFactory sf;
        try {
            sf = this.factoryMgr.getServicesFactory();
            if (sf != null) {
                ts = sf.getTicketService();
            }
        } catch (ImagingException e) {
            ts = null;
            this.logger.log(Level.SEVERE, "", e);
        }
        return ts;
    }

    protected void startTimer(long timeoutMins) {
        // Cancelling first leaves this new timer as the only one from this timer service, so
        // calling initialize again does not add another schedule.
        cancelAllTimers();
        logger.log(Level.FINE, "Creating new timer for an interval of " + timeoutMins + " minutes");
        // An initial expiration of 0 makes the first run happen at once, then every timeoutMins.
        // Example: 120 minutes gives 7,200,000 ms.
        activityTimer = getTimerService().createTimer(0, timeoutMins * 60 * 1000, null);
    }

    protected void cancelAllTimers() {
        logger.fine("Killing all active timers");
        // Used only to number the log lines.
        int timerNumber = 1;
        TimerService timeService = getTimerService();

        Collection<Timer> timers = timeService.getTimers();
        for (Timer prevTimer : timers) {
            logger.finest("Killing timer " + timerNumber++);
            prevTimer.cancel();
        }
    }
}
