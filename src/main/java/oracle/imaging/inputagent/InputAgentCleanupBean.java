/*
 * Runs a container timer that asks each loaded input source to remove expired files from its
 * holding directories. When input file cleanup is enabled in system config, it also cleans the
 * processed directories. postConstruct builds the input source loader and initialize starts a
 * fixed 120-minute timer. Each timeout reads the expiry days from config and does nothing when the
 * value is 0. The interval is not re-read from config, unlike the input agent's.
 */
package oracle.imaging.inputagent;

import java.util.logging.Level;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.annotation.Resource;
import javax.ejb.Local;
import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;

import oracle.imaging.ImagingException;
import oracle.imaging.commonagent.ImagingAgentBean;
import oracle.imaging.commonagent.ServicesFactoryManager;
import oracle.imaging.config.IpmSystemConfig;
import oracle.imaging.input.inputagent.InputAgentCleanupLocal;
import oracle.imaging.input.inputsources.InputSource;
import oracle.imaging.input.inputsources.InputSourceLoader;

/**
 * Agent that handles the cleanup of previously processed files that remain in the holding directory.
 */
@Stateless(name = "InputAgentCleanup", mappedName = "ejb/InputAgentCleanupBean")
@TransactionManagement(value = TransactionManagementType.BEAN)
@Remote
@Local
public class InputAgentCleanupBean extends ImagingAgentBean implements InputAgentCleanupLocal {
    /**
     * Injected by the container and returned by getTimerService for the base class timer methods.
     */
    @Resource
    private TimerService timeService;
    /**
     * Null when loader creation failed in postConstruct; timeout then skips cleanup.
     */
    private InputSourceLoader loader;

    public InputAgentCleanupBean() {
        super();
    }

    InputAgentCleanupBean(TimerService timerService, ServicesFactoryManager sfManager) {
        super(sfManager);
        this.timeService = timerService;
    }

    /**
     * A loader creation failure is logged and the bean is still constructed.
     */
    @Override
    @PostConstruct
    public void postConstruct() {
        this.logger.fine("Constructing Input Agent Cleanup Bean");
        super.postConstruct();
        try {
            this.logger.finest("creating the source loader for cleanup bean");
            this.loader = createInputSourceLoader();
        } catch (ImagingException e) {
            this.logger.log(Level.SEVERE, "TCM-00114", e);
        }
        logger.log(Level.FINE, "Input Agent cleanup bean created");
    }

    @PreDestroy
    @Override
    public void preDestroy() {
        this.logger.fine("Destroying Input Agent Cleanup Bean");
        super.preDestroy();
        if (this.loader != null) {
            this.loader.close();
        }
        logger.log(Level.FINE, "Input Agent Cleanup Bean destroyed");
    }


    /**
     * An ImagingException while reading config skips the whole pass and is logged at FINE.
     */
    @Timeout
    public void timeout(Timer timer) {
        logger.log(Level.FINEST, "InputAgentCleanupBean.timeout begin.");
        try {

            IpmSystemConfig ipmSystemConfig = getIpmSystemConfig();

            // The same day count goes to every source, for both holding and processed directories.
            int cleanupDays = ipmSystemConfig.getCleanupExpireDays();
            if (cleanupDays == 0) {
                logger.log(Level.FINE, "InputAgentCleanupBean.timeout - cleanupHoldingDirectories skipped because CleanupExpireDays is 0.");
                return;
            }

            logger.log(Level.INFO, "TCM-00132");
            if (this.loader == null) {
                logger.warning("Skipping cleanup. Input sources not available.");
                return;
            }

            // The cleanup flag is re-read from config for each source inside the loop.
            for (InputSource plugin : this.loader) {
                logger.log(Level.FINEST, "Checking InputSource: " + plugin.getInputSourceCommonName());

                // A failing input source is logged and the others are still cleaned.
                try {
                    plugin.cleanupHoldingDirectories(cleanupDays);

                    //Only check the processed Directories if the option to clean up input files is enabled.
                    boolean cleanupInputFiles = ipmSystemConfig.getCleanupInputFiles();
                    if (cleanupInputFiles) {
                        plugin.cleanupProcessedDirectories(cleanupDays);
                    }
                } catch (ImagingException e) {
                    logger.log(Level.WARNING, "Received error cleaning up InputSource " + plugin.getInputSourceCommonName(), e);
                }
            }
        } catch (ImagingException e) {
            logger.log(Level.FINE, "Received error checking cleaning up Holding directory", e);
        } finally{            
            logger.log(Level.FINEST, "InputAgentCleanupBean.timeout complete.");
        }
    }

    @Override
    public void initialize() throws ImagingException {
        logger.log(Level.INFO, "TCM-00115");

        if (this.timeService == null) {
            logger.log(Level.SEVERE, "TCM-00118");
            return;
        }

        if (getIpmSystemConfig() == null) {
            logger.log(Level.SEVERE, "TCM-00119");
            return;
        }
        // Fixed at 120 minutes, which startTimer turns into 7200000 ms; the first run happens at
        // once because startTimer uses zero delay.
        long minutesForTimeout = 120;

        startTimer(minutesForTimeout);
        logger.log(Level.INFO, "TCM-00116");
    }

    /**
     * This bean's timers are not cancelled here, although the servlet calls this method on
     * destroy.
     */
    @Override
    public void shutdown() {
        // No work required
    }

    @Override
    protected TimerService getTimerService() {
        return this.timeService;
    }
}
