/*
 * Polls input sources on a container timer and sends each job it finds to a JMS filing queue. The
 * container calls postConstruct, which builds the system manager and the input source loader.
 * initialize then starts a repeating timer whose period is the configured check interval. Each
 * timeout re-reads that interval, resets the timer if it changed, and calls checkForWork unless
 * the agent is disabled. checkForWork pairs each loaded input source with every online input that
 * names it, saves a filing state for each available data block, and queues the job. The JMS
 * factory and queue are looked up lazily and kept in fields that the queue methods share.
 */
package oracle.imaging.inputagent;

import java.util.Enumeration;
import java.util.List;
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
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.NoResultException;

import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.InputService;
import oracle.imaging.NameId;
import oracle.imaging.common.ExceptionHandler;
import oracle.imaging.commonagent.ImagingAgentBean;
import oracle.imaging.commonagent.ServicesFactoryManager;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputagent.InputAgent;
import oracle.imaging.input.inputagent.InputAgentLocal;
import oracle.imaging.input.inputsources.DataBlock;
import oracle.imaging.input.inputsources.InputJob;
import oracle.imaging.input.inputsources.InputSource;
import oracle.imaging.input.inputsources.InputSourceLoader;
import oracle.imaging.session.SessionContext;
import oracle.imaging.system.SystemManager;

/**
 * With bean-managed transactions the container begins no transaction around these methods, so each
 * step commits or fails on its own terms.
 */
@Stateless(name = "InputAgent", mappedName = "ejb/InputAgent")
@TransactionManagement(value = TransactionManagementType.BEAN)
@Remote
@Local
public class InputAgentBean extends ImagingAgentBean implements InputAgent, InputAgentLocal {
    /**
     * Null unless passed to the package-private constructor; otherwise checkForWork or
     * countJobsInQueueForInput fills it from JNDI the first time it is needed.
     */
    private ConnectionFactory connectionFactory;
    /**
     * Only the JNDI lookup sets this field. While it is null, each of those methods repeats the
     * lookup, which also replaces the connection factory.
     */
    private Queue inputFilingQueue;
    /**
     * Injected by the container and handed out by getTimerService, so the base class timer methods
     * (startTimer, changeTimeoutPeriod, cancelAllTimers) act on this service.
     */
    @Resource
    private TimerService timeService;
    /**
     * Stays null if createInputSourceLoader failed in postConstruct; checkForWork tests for that
     * and skips the pass.
     */
    private InputSourceLoader loader;
    /**
     * Check interval in minutes that drives the timer, held per bean instance. An instance that
     * never ran initialize still holds 0, so its first timeout resets the timer to the configured
     * value.
     */
    private long timeoutPeriod;
    /**
     * Loads, saves and deletes filing state entries; created in postConstruct before the loader,
     * so it exists even when loader creation fails.
     */
    private SystemManager sysMgr;

    /**
     * Used by the container; fields are then filled by resource injection and postConstruct.
     */
    public InputAgentBean() {
        super();
    }

    /**
     * Supplies the timer service, connection factory and services factory manager directly. The
     * queue field stays null, so the first queue access still performs a JNDI lookup.
     */
    InputAgentBean(TimerService timerService, ConnectionFactory connFactory, ServicesFactoryManager sfManager) {
        super(sfManager);
        this.timeService = timerService;
        this.connectionFactory = connFactory;
    }

    /**
     * A failure to build the loader is only logged, so the bean comes up with a null loader
     * instead of failing construction.
     */
    @Override
    @PostConstruct
    public void postConstruct() {
        this.logger.fine("Constructing Input Agent Bean");
        super.postConstruct();
        try {
            this.logger.finest("creating the source loader");
            this.sysMgr = new SystemManager();
            this.loader = createInputSourceLoader();
        } catch (ImagingException e) {
            this.logger.log(Level.SEVERE, "TCM-00114", e);
        }
        logger.log(Level.INFO, "TCM-00110");
    }

    /**
     * The base class logs out the services factory first; the loader is closed only if
     * postConstruct managed to create it.
     */
    @PreDestroy
    @Override
    public void preDestroy() {
        this.logger.fine("Destroying Input Agent Bean");
        super.preDestroy();
        if (this.loader != null) {
            this.loader.close();
        }
        logger.log(Level.INFO, "TCM-00111");
    }

    /**
     * A configuration error is logged at FINE and leaves isInputAgentDisabled false, so work is
     * still checked with the old timer.
     */
    @Timeout
    public void timeout(Timer timer) {
        boolean isInputAgentDisabled = false;
        try {
            int currentTimeout = getIpmSystemConfig().getCheckInterval();
            isInputAgentDisabled = getIpmSystemConfig().getDisableInputAgent();
            // Worked example: timeoutPeriod is 5 and the config now returns 10.
            // changeTimeoutPeriod(10) cancels the timers and creates one that first fires in
            // 600000 ms and then every 600000 ms. If that call throws, timeoutPeriod keeps 5, so
            // the next timeout tries again.
            if (this.timeoutPeriod != currentTimeout) {
                // Only the new timer keeps firing after this; timeoutPeriod records the value in
                // effect.
                super.changeTimeoutPeriod(currentTimeout);
                this.timeoutPeriod = currentTimeout;
            }
        } catch (ImagingException e) {
            logger.log(Level.FINE, "Received error checking system configuration", e);
        }
        // Disabling skips only the work check; the timer keeps firing, so clearing the flag
        // resumes polling on the next tick without calling initialize again.
        if (!isInputAgentDisabled) {
            checkForWork();
        } else {
            logger.log(Level.FINE, "Input Agent is Diabled. Not looking for work.");
        }
    }

    /**
     * Check for work without starting the process.
     *
     * @param inputDef Input Configuration
     * @return a list of work that is currently available for consumption
     * @throws InputAgentException if the Input Agent cannot communicate with one of the input sources
     */
    public List<DataBlock> listAvailableJobs(Input inputDef) throws InputAgentException, ImagingException {
        // A null input is rejected before the loader is touched.
        if (inputDef == null) {
            throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70009");
        }

        // The source name configured on the input must equal the name of a loaded input source, or
        // TCM-70007 is raised with that name.
        String pluginName = inputDef.getSourceProperties().getInputSource();
        if (!this.loader.containsInputSource(pluginName)) {
            throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70007", new String[]{pluginName});
        }

        InputSource src = this.loader.loadInputSource(pluginName);
        return src.listAvailableDataBlocks(inputDef);
    }

    /**
     * Provide a list of loaded InputSources available through the InputAgent bean
     *
     * @return String List of the input sources
     */
    public List<String> listAvailableInputSources() {
        // Returns whatever list the loader produces, with no copy made here.
        return this.loader.listInputSources();
    }

    /**
     * Initialize the InputAgent bean and start its timer
     */
    @Override
    public void initialize() throws ImagingException {
        // Each failed precondition logs and returns without starting a timer. Any exception is
        // logged rather than rethrown, so a caller such as the servlet continues with the other
        // agents.
        try {
            logger.log(Level.INFO, "TCM-00115");
            if (this.timeService == null) {
                logger.log(Level.SEVERE, "TCM-00118");
                return;
            }

            if (getIpmSystemConfig() == null) {
                logger.log(Level.SEVERE, "TCM-00119");
                return;
            }

            if (this.getIpmSystemConfig().getCheckInterval() == null) {
                logger.log(Level.SEVERE, "TCM-00120");
                return;
            }

            // Worked example: an interval of 15 gives startTimer(15). The timer fires at once
            // (zero delay) and then every 900000 ms.
            this.timeoutPeriod = this.getIpmSystemConfig().getCheckInterval().intValue();

            // startTimer cancels every existing timer on this service first, so calling initialize
            // again replaces the timer instead of adding a second one.
            startTimer(this.timeoutPeriod);
            logger.log(Level.INFO, "TCM-00116");
        } catch (Exception e) {
            logger.log(Level.SEVERE, "TCM-00114", e);
        }
    }

    /**
     * Retrieve any work available and submit it to the input queue
     */
    public int checkForWork() {

        // The count includes every data block for which a job was attempted; jobCount is
        // incremented after the failure handling, so blocks whose queuing failed still count.
        int jobCount = 0;
        List<Input> inputs = null;

        logger.log(Level.INFO, "TCM-00129");

        try {
            // The loader is null when postConstruct could not create it.
            if (this.loader == null) {
                logger.warning("Skipping checking for work. Input sources not available.");
                return jobCount;
            }
            // If either field is missing, both are looked up again. Lookup failures leave them
            // null, so the next pass retries.
            if ((this.connectionFactory == null) || (this.inputFilingQueue == null)) {
                Context jndiContext = null;
                try {
                    jndiContext = new InitialContext();
                    connectionFactory = (ConnectionFactory) jndiContext.lookup("jms/ipm/IpmConnectionFactory");
                    inputFilingQueue = (Queue) jndiContext.lookup("jms/ipm/InputFilingQueue");
                } catch (NamingException e) {
                    logger.warning("Skipping checking for work. JMS resources not available.");
                    // Exit gracefully; the lookup is tried again on the next check.
                    return jobCount;
                }
            }

            // getServicesFactory may log in with up to three attempts, 30 seconds apart. If all
            // fail it throws, the outer catch logs the error, and 0 is returned.
            InputService inputService = this.factoryMgr.getServicesFactory().getInputService();
            inputs = inputService.getOnlineInputs();
            logger.finer("Found " + inputs.size() + " online inputs");

            // Every loaded source is compared against every online input, so the work is sources
            // times inputs name comparisons. Only matching pairs reach the source.
            for (InputSource plugin : this.loader) {

                for (Input input : inputs) {
                    logger.finer("Looking for work for Input " + input.getName());

                    Input.SourceProperties source = input.getSourceProperties();

                    // Skip checks for input sources that are not the configured ones for the current input.
                    if (!plugin.getInputSourceCommonName().equals(source.getInputSource())) {
                        continue;
                    }
                    List<DataBlock> jobs = null;
                    try {
                        // A source that cannot list blocks for one input is logged and skipped;
                        // the other inputs are still checked.
                        jobs = plugin.listAvailableDataBlocks(input);
                    } catch (InputAgentException e) {
                        ExceptionHandler.logAndIgnoreException(e);
                        continue;
                    }

                    logger.finer("Found " + jobs.size() + " jobs for Input " + input.getName());

                    for (DataBlock job : jobs) {
                        FilingStateEJB stateEntry = null;
                        InputJob filing = plugin.initJob(job);
                        // On failure, reset the job and remove its filing state
                        try {
                            // The filing state is saved before the job is queued. A data source
                            // already staged makes initFilingState throw, so the job is reset
                            // instead of being queued twice.
                            stateEntry = initFilingState(input.getMappings().getApplication(), input.toNameId(), filing
                                    .getJobInputSource(), filing.getJobDataSource());
                            queueJob(filing, input.getProperties());
                        } catch (Exception e) {
                            // Rollback resets the job at its source. The filing state is deleted
                            // only if this pass created it: when initFilingState threw, stateEntry
                            // is still null, and the entry that already exists is left alone.
                            if (filing != null) {
                                try {
                                    plugin.resetJob(filing, null);
                                    if (stateEntry != null) {
                                        this.sysMgr.deleteFilingState(stateEntry);
                                    }
                                } catch (Exception ex) {
                                    // A failure during rollback is logged on its own, and the
                                    // original failure is still logged at WARNING just below.
                                    this.logger.log(Level.SEVERE, "TCM-00121", ex);
                                }
                            }
                            this.logger.log(Level.WARNING, "TCM-00122", e);
                        }
                        jobCount++;
                    }
                }
            }
        } catch (ImagingException e) {
            // An ImagingException from the services factory or the input service ends the whole
            // pass; the count gathered so far is returned.
            this.logger.log(Level.WARNING, "TCM-00122", e);
        }

        logger.fine("found " + jobCount + " total jobs");
        return jobCount;
    }

    /**
     * This method returns the number of jobs currently in the input agent queue for a given input id.
     *
     * @param inputId the id of the input that we are checking for
     * @return the number of jobs currently on the input agent queue for inputId
     */
    @SuppressWarnings("rawtypes")
    public int countJobsInQueueForInput(NameId inputId) throws ImagingException {

        // Counts by browsing the queue, which reads messages without consuming them, so queued
        // jobs stay in place.
        QueueBrowser browser = null;
        // Requirements for jms send
        Connection inputFilingConnection = null;
        Session inputFilingSession = null;

        try {
            // Unlike checkForWork, a failed JNDI lookup here is thrown to the caller as an
            // ImagingException.
            if ((this.connectionFactory == null) || (this.inputFilingQueue == null)) {
                Context jndiContext = null;
                try {
                    jndiContext = new InitialContext();
                    connectionFactory = (ConnectionFactory) jndiContext.lookup("jms/ipm/IpmConnectionFactory");
                    inputFilingQueue = (Queue) jndiContext.lookup("jms/ipm/InputFilingQueue");
                } catch (NamingException e) {
                    throw new ImagingException(
                            "JMS resources not available.", null);
                }
            }

            inputFilingConnection = this.connectionFactory.createConnection();
            inputFilingSession = inputFilingConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            browser = inputFilingSession.createBrowser(this.inputFilingQueue);
            Enumeration queueEnum = browser.getEnumeration();

            int jobCount = 0;
            // traverse the queue and count the jobs of the input.
            while (queueEnum.hasMoreElements()) {
                // calculate job count on a per Input basis
                Object queueElement = queueEnum.nextElement();
                ObjectMessage job = null;
                // Messages that are not ObjectMessages are skipped. Each ObjectMessage is cast to
                // InputJob. Example: three jobs for input 7 and two for input 9 give 3 when
                // inputId is 7.
                if (queueElement instanceof ObjectMessage) {
                    job = (ObjectMessage) queueElement;

                    if (((InputJob) job.getObject()).getInputId() == inputId.getId()) {
                        jobCount++;
                    }
                }
            }

            return jobCount;
        } catch (JMSException e) {
            throw new ImagingException(SessionContext.getUserLocale(), e, "TCM-70017",
                    new String[0]);
        } finally {
            // Browser, session and connection are closed in that order. Each close failure is only
            // logged, so the later closes still run. A JMSException from the body reaches the
            // caller as TCM-70017.
            if (browser != null) try {
                browser.close();
            } catch (JMSException e) {
                this.logger.log(Level.WARNING, "TCM-00128", e);
            }

            if (inputFilingSession != null) try {
                inputFilingSession.close();
            } catch (JMSException e) {
                this.logger.log(Level.WARNING, "TCM-00128", e);
            }
            if (inputFilingConnection != null) try {
                inputFilingConnection.close();
            } catch (JMSException e) {
                this.logger.log(Level.WARNING, "TCM-00128", e);
            }
        }
    }

    /**
     * Cancel all timers of the Input Agent
     */
    @Override
    public void shutdown() {
        // Only the timers are cancelled here; the services factory logout happens in preDestroy.
        this.logger.fine("Received shutdown notice in Input Agent");
        cancelAllTimers();
    }

    @Override
    protected TimerService getTimerService() {
        return this.timeService;
    }

    /**
     * Create and save the FilingState object for a job
     *
     * @param targetApp Application the job is filed into
     * @param filingInput Input the job belongs to
     * @param sourceName Input source of the job
     * @param dataSource Unique identifier for the content being added to the system
     * @throws InputAgentException If the job is currently in progress
     */
    protected FilingStateEJB initFilingState(NameId targetApp, NameId filingInput, String sourceName, String dataSource) throws InputAgentException,
                                                                                                                       ImagingException {
        // Document number and good document count both start at 0 for a new entry.
        FilingStateEJB stateBean = new FilingStateEJB();
        stateBean.setInputId(filingInput);
        stateBean.setAppId(targetApp);
        stateBean.setInputSourceName(sourceName);
        stateBean.setJobDataSource(dataSource);
        stateBean.setDocumentNumber(0l);
        stateBean.setGoodDocCount(0l);
        
        try {
            logger.log(Level.FINE, "Checking to see if job has already been staged for filing");
            // A found entry raises TCM-70024, which the general catch below wraps again under the
            // same key. Any other lookup error is also treated as already staged, so the job is
            // not added. Only NoResultException lets the save go ahead.
            if (this.sysMgr.loadFilingStateForDataSource(dataSource, filingInput) != null) {
                logger.log(Level.FINE, "Entries exist in the queue for data source " + dataSource +
                                       " the job will not be added.");
                throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70024", new String[]{dataSource,
                                                                                                        filingInput.getName()});
            }
        } catch (NoResultException e) {
            // A filing state entry was not found, so add it.
            ExceptionHandler.logAndIgnoreException(e);
            logger.log(Level.FINEST, "A filing state entry was not found, moving on to add entry");
        } catch (Exception e) {
            logger.log(Level.FINE, "Entries exist in the queue for data source " + dataSource +
                                   " the job will not be added.");
            throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70024", e,
                                          new String[]{dataSource, filingInput.getName()});
        }

        logger.log(Level.FINE, "Creating initial filing state for Input " + filingInput.getName() +
                               " and Input Source " + sourceName);
        // The entry is saved only after the duplicate check passes. The returned bean lets
        // checkForWork delete the entry if queuing then fails.
        this.sysMgr.saveFilingState(stateBean);
        logger.log(Level.FINE, "Filing state for Input " + filingInput.getName() + " and Input Source " + sourceName +
                               " has been created");

        return stateBean;
    }

    /**
     * Queue the job
     *
     * @param filing File for target content via InputAgent
     * @throws JMSException If the job cannot be queued
     */
    protected void queueJob(InputJob filing, Input.Properties properties) throws JMSException {
        // Requirements for jms send
        Connection inputFilingConnection = null;
        Session inputFilingSession = null;
        MessageProducer inputFilingProducer = null;

        try {
            // A new connection, session and producer are opened for each job. The message is sent
            // as persistent with the input's priority and the producer's default time to live.
            inputFilingConnection = this.connectionFactory.createConnection();
            inputFilingSession = inputFilingConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            inputFilingProducer = inputFilingSession.createProducer(this.inputFilingQueue);
            ObjectMessage message = inputFilingSession.createObjectMessage(filing);
            long ttl = inputFilingProducer.getTimeToLive();
            inputFilingProducer.setPriority(properties.getPriority());
            inputFilingProducer.send(message, DeliveryMode.PERSISTENT,
                                     properties.getPriority(), ttl);
        } finally {
            // Under JMS, closing a connection also closes the sessions and producers created from
            // it.
            if (inputFilingConnection != null) inputFilingConnection.close();
            if (inputFilingSession != null)    inputFilingSession.close();
            if (inputFilingProducer != null)   inputFilingProducer.close();
        }
    }
}
