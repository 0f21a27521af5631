/*
 * Takes filing jobs off a JMS queue and files each job's staged data file into the repository as
 * the documents of one batch. onMessage first checks that the staged file exists. initializeFiling
 * then logs in, loads the saved filing state, loads the input and application definitions, opens a
 * parser and creates or reloads the batch. processInputFile walks the parsed commands, and
 * completeFiling commits the batch and reports the outcome to the parser. The per-job fields are
 * set by initializeFiling and read by every later step. Progress is saved to the filing state so a
 * redelivered message can skip documents already filed.
 */
package oracle.imaging.inputagent;

import java.io.File;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.ActivationConfigProperty;
import javax.ejb.EJBException;
import javax.ejb.MessageDriven;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import oracle.core.ojdl.logging.LogUtil;
import oracle.imaging.Application;
import oracle.imaging.ApplicationService;
import oracle.imaging.Batch;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.InputService;
import oracle.imaging.NameId;
import oracle.imaging.ServicesFactory;
import oracle.imaging.UserToken;
import oracle.imaging.batch.BatchServiceImpl;
import oracle.imaging.common.JMSPublisher;
import oracle.imaging.common.StringHelper;
import oracle.imaging.config.IpmSystemConfig;
import oracle.imaging.config.ServerInfo;
import oracle.imaging.factory.AgentUserToken;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputsources.InputJob;
import oracle.imaging.input.inputsources.InputSource;
import oracle.imaging.input.inputsources.InputSourceLoader;
import oracle.imaging.input.inputsources.InputSourceParser;
import oracle.imaging.input.inputsources.ParsedInput;
import oracle.imaging.inputagent.filingutils.AnnotateDocumentProcessor;
import oracle.imaging.inputagent.filingutils.DocumentContentProcessor;
import oracle.imaging.inputagent.filingutils.DocumentState;
import oracle.imaging.inputagent.filingutils.FilingMetrics;
import oracle.imaging.inputagent.filingutils.LocaleProcessor;
import oracle.imaging.inputagent.filingutils.NewDocumentProcessor;
import oracle.imaging.inputagent.filingutils.SupportingContentProcessor;
import oracle.imaging.inputagent.mbeans.InputAgentInstance;
import oracle.imaging.inputagent.mbeans.InputAgentInstanceMBean;
import oracle.imaging.resources.AgentStrings;
import oracle.imaging.session.SessionContext;
import oracle.imaging.system.SystemManager;

/**
 * The message driven bean that handles document filing requests from the input agent.
 */
@MessageDriven(name = "InputFilingMDB", messageListenerInterface = MessageListener.class, mappedName = "jms/ipm/InputFilingQueue", activationConfig =
{
  @ActivationConfigProperty(propertyName = "destinationName", propertyValue = "jms/ipm/InputFilingQueue") })
@TransactionManagement(TransactionManagementType.BEAN)
public class InputFilingMDB implements MessageListener
{
  // Built with the AgentStrings resource bundle, so the TCM-style keys passed to log calls are
  // looked up as message keys in that bundle.
  private final static Logger logger = Logger.getLogger("oracle.imaging.agents", AgentStrings.class.getName());
  // Created by login in initializeFiling when null, and set back to null by logout in onMessage's
  // finally block, so each message normally gets a fresh session.
  private ServicesFactory servFac = null;
  private BatchServiceImpl batchSrv = null;
  private InputService inputSrv = null;
  private ApplicationService appSrv = null;
  // The per-job fields from here to stateHolder are filled by initializeFiling and read by
  // processInputFile, completeFiling and the error paths of the same message.
  private Application jobApp = null;
  private Input jobInput = null;
  private InputSourceParser parser = null;
  private Batch jobBatch = null;
  private FilingMetrics filingStats = null;
  // Persisted restart record for the job's data source. Its document number is negative after
  // ordinary commands and positive after a workflow inject. The finally block in onMessage deletes
  // it unless prepResubmit or errorCleanup set this field to null, which keeps the row for the
  // redelivered message.
  private FilingStateEJB stateHolder = null;

  // Created with the bean instance. It is registered once per instance, under a name holding the
  // thread id, then started and stopped for each job.
  private InputAgentInstanceMBean filingMBean = new InputAgentInstance();
  private ObjectName filingMBeanName;
  private MBeanServer mbeanSrvr = null;
  
  // Compared by exact, case-sensitive string match in isExcludedFromCleanup.
  String[] fileExclusionList;
  // Compared against the JMSXDeliveryCount of a failed message to decide whether to let it be
  // redelivered.
  private int maxRetries;
  // When greater than zero, the files of filed documents are staged for deletion by the parser.
  // Zero or less turns this off.
  private int expireHoldingFilesDays;
  // Loads, saves and deletes the FilingStateEJB records used for restarts.
  private SystemManager sysMgr = new SystemManager();
 

  // Lets a caller supply the factory before onMessage so that initializeFiling skips the login.
  // logout still clears it in the finally block, so it lasts for one message only.
  void injectDependencies(ServicesFactory mockFactory)
  {
    servFac = mockFactory;
  }

  
  // A linear scan using compareTo, so case matters: with a list of {"a.tif"}, the name "A.tif" is
  // not excluded and can be staged for deletion.
  protected boolean isExcludedFromCleanup(String filename) 
  {
	  for (int i=0; i<fileExclusionList.length; i++) 
	  {
		 if (fileExclusionList[i].compareTo(filename) == 0)
		   return true;
	  }
	  return false;
  }
  
  
  public InputFilingMDB()
  {

  }


  // Reads the retry count, the cleanup exclusion list and the expiry days from system config. If
  // any read throws, maxRetries falls back to 5. Because the expiry read is the last statement,
  // expireHoldingFilesDays then stays 0, which turns off staging for delete and the exclusion
  // check.
  @PostConstruct
  public void postConstruct()
  {
    try
    {
      IpmSystemConfig config = new IpmSystemConfig();
      this.maxRetries = config.getInputAgentRetryCount();
      this.fileExclusionList = config.getCleanupFileExclusionList();
      expireHoldingFilesDays = config.getCleanupExpireDays();//get expiration number of days (from config)
    }
    catch (ImagingException e)
    {
      this.maxRetries = 5;
    }
  }


  // Removes the status MBean when the container discards this bean instance.
  @PreDestroy
  public void preDestroy()
  {
    this.unregisterMBean();
    logger.log(Level.INFO, "TCM-00151");

  }


  /* (non-Javadoc)
   * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
   */
  public void onMessage(Message queuedJob)
  {
    logger.log(Level.FINE, "received filing request");

    InputJob filingInfo = null;
    try
    {
      // Messages that are not ObjectMessage are not filed. They still pass through the finally
      // block's cleanup.
      if (queuedJob instanceof ObjectMessage)
      {
        filingInfo = (InputJob) ((ObjectMessage) queuedJob).getObject();
        String jobDataSource = filingInfo.getJobDataSource();
        logger.log(Level.FINE, "filing request for job : " + jobDataSource);

        // The staged path must be visible from this server. If it is not, the job is republished
        // with the STAGEFILENOTAVBL flag at the same priority instead of being filed.
        File f = new File(jobDataSource);

        if (f.exists())
        {
          boolean restartedFiling = false;
          // A redelivered message means an earlier attempt was rolled back, so initializeFiling
          // resumes the saved batch and processInputFile starts in catch-up mode.
          if (queuedJob.getJMSRedelivered())
          {
            restartedFiling = true;
          }
          this.initializeFiling(filingInfo, restartedFiling);
          
                
          // An offline input is not filed now. The job is reset through its input source so it can
          // be queued again, and the empty batch made by initializeFiling is removed. The return
          // still runs the finally block.
          if ( !this.jobInput.getProperties().isOnline())
          {
                //offline input, mark job to be re-processed later, cleanup and return
                InputSourceLoader loader = new InputSourceLoader();
                InputSource src = loader.loadInputSource(this.jobInput.getSourceProperties().getInputSource());
                src.resetJob(filingInfo, this.parser);
                this.batchSrv.removeEmptyBatch(this.jobBatch.getBatchId());
                logger.log(Level.INFO, "TCM-00165", new Object[]
                {
                    this.jobInput.getName(), filingInfo.getJobDataSource()
                });
                return;

          }
          logger.log(Level.INFO, "TCM-00153", new Object[]
          {
              this.jobInput.getName(), filingInfo.getJobDataSource()
          });
          // Started here and stopped in completeFiling just before the batch commit.
          this.filingStats.startTotalFilingTime();
          this.processInputFile(restartedFiling, filingInfo.getAssignedTenant());
          this.completeFiling();
        }
        else
        {
          logger.log(Level.SEVERE, "Unable to access file from stage folder. Please make sure that input directories are configured correctly. jobDataSource : " + jobDataSource);
          try
          {
              filingInfo.setCustomValue("STAGEFILENOTAVBL", "TRUE");
              JMSPublisher.getInstance().sendInputFiling(filingInfo, queuedJob.getJMSPriority());
          }
          catch (Exception e)
          {
              logger.log(Level.SEVERE, "An error occurred while publishing message to input filing queue ", e);
              // This EJBException is caught by the outer catch below. As it is not an
              // InputAgentException, it counts as recoverable and takes the retry path while
              // deliveries remain.
              throw new EJBException(e);
          }
        }
      }
    }
    catch (Exception e)
    {
      // filingInfo is still null when the payload cast or getObject fails, so the data source may
      // be logged as null.
      String dataSource = (filingInfo != null) ? filingInfo.getJobDataSource() : null;
    	// Recoverable errors with deliveries left clear the state holder and rethrow, so the
    	// container redelivers the message and the saved state is reused. All other errors abort
    	// or cancel the job for good.
    	if (this.isRecoverableError(e) && this.hasErrorRetriesLeft(queuedJob))
      {
    		this.prepResubmit(dataSource, e);
    		//do not recover gracefully, this will just tell the server to resubmit the message
    		throw new EJBException(e);
      }
      else
      {
        this.errorCleanup(filingInfo, e);
        LogUtil.log(logger, Level.SEVERE, "TCM-00157", dataSource, e);
      }
    }
    finally
    {
      logger.fine("performing final cleanup");

      // Deletes the persisted restart state unless a resubmit path set stateHolder to null to keep
      // it.
      if (this.stateHolder != null)
        this.cleanupState(this.stateHolder);

      // Stops the status MBean, marks the metrics complete and ends the session whatever the
      // outcome.
      filingMBean.stop();

      if (this.filingStats != null)
        this.filingStats.filingIsComplete();

      this.logout();
      logger.fine("finished processing");
    }
  }
  
  // Closes the parser before the message is redelivered, and sets stateHolder to null so the
  // finally block does not delete the persisted state the retry needs.
  private void prepResubmit(String dataSource, Exception error) throws EJBException
  {
	  logger.log(Level.INFO, "TCM-00166", new Object[] {dataSource, error.getMessage()});
	  
	  try
	  {	   
		  if(this.parser != null)
	        this.parser.close();
	  }
	  catch(InputAgentException e)
	  {
		  logger.log(Level.FINE, "Error closing parser during job reset", e);
	  }
	  
	  
      this.stateHolder = null;
  }
  
  // JMSXDeliveryCount starts at 1. With maxRetries 5, a recoverable failure on deliveries 1 to 5
  // is retried, and a failure on delivery 6 aborts the job. If reading the property throws, the
  // job is always treated as having retries left.
  private boolean hasErrorRetriesLeft(Message queuedJob)
  {
    try
    {
      int retryCount = queuedJob.getIntProperty("JMSXDeliveryCount");
      return retryCount <= this.maxRetries;
    }
    catch (Exception e)
    {
      //the server may not support this property, default to true
      return true;
    }
  }



  // On a failed logout the factory field stays set, so the next message reuses that session
  // instead of logging in.
  private void logout()
  {
    try
    {

      if (this.servFac != null)
      {
        this.servFac.logout();
        this.servFac = null;
      }
    }
    catch (ImagingException e)
    {
      logger.log(Level.WARNING, "TCM-00160", e);
    }

  }


  // The order of steps matters. The state must exist before the batch block reads it.
  // parser.startFiling runs before loadBatch because a new batch takes its source name and time
  // from the parser. Any exception reaches onMessage's catch with whatever fields were set so far.
  private void initializeFiling(InputJob filingInfo, boolean restartedJob) throws Exception
  {
    logger.fine("Initializing filing");
    // Clearing the parser lets errorCleanup see whether it was created for this job. If init fails
    // earlier, errorCleanup cancels the job through its input source instead of aborting through
    // the parser.
    this.jobInput = null;
    this.jobApp = null;
    this.parser = null;

    if (this.servFac == null)
    {
      UserToken credentials = new AgentUserToken();
      this.servFac = ServicesFactory.login(credentials, Locale.getDefault());
    }
    
    //Get state
    this.stateHolder = loadStateForDataSource(filingInfo.getJobDataSource(), filingInfo.getInputId());
    
    //register MBean if not already registered
    if (this.filingMBeanName == null)
    {
      logger.fine("Registering MDB Status MBean");
      MBeanServer mbeanServer = this.getMBeanServer();

      // The name carries the current thread id. Because filingMBeanName stays set afterwards,
      // registration happens only on the first job handled by this bean instance.
      this.filingMBeanName = new ObjectName("oracle.imaging:type=state,name=FilingStateBean,threadid=" + Thread.currentThread().getId());

      // Remove existing MBeans.  Shouldn't need this anymore as thread is unique
      this.unregisterMBean();// Errors are logged and ignored by unregisterMBean

      ObjectInstance inst = mbeanServer.registerMBean(this.filingMBean, this.filingMBeanName);
      logger.fine("Status bean registered as " + inst.getObjectName().getCanonicalName());
    }

    logger.log(Level.INFO, "TCM-00150");

    // The cast gives access to removeEmptyBatch, which the offline-input path in onMessage uses.
    this.batchSrv = (BatchServiceImpl) this.servFac.getBatchService();
    this.inputSrv = this.servFac.getInputService();
    this.appSrv = this.servFac.getApplicationService();

    logger.fine("loading definitions");
    // Only the mapping, property and source-property sections are loaded. The application to load
    // is taken from the input's mappings.
    this.jobInput = this.inputSrv.getInput(new NameId(filingInfo.getInputId()), Input.SectionSet.of(Input.SectionFlag.MAPPINGS, Input.SectionFlag.PROPERTIES,
        Input.SectionFlag.SOURCE_PROPERTIES));
    this.jobApp = this.appSrv.getApplication(this.jobInput.getMappings().getApplication(), Application.SectionSet.of(
        Application.SectionFlag.FIELDDEFINITIONS, Application.SectionFlag.NAME, Application.SectionFlag.PROPERTIES,
        Application.SectionFlag.WORKFLOWCONFIG));

    logger.fine("Initializging MDS Counters");

    this.filingStats = new FilingMetrics(filingInfo.getInputId(), this.jobInput);

    //If this bean ever caches source types, I should pull from the cache here
    InputSourceLoader loader = new InputSourceLoader();
    // The parser comes from the input source named in the job message. The parser also serves as
    // the Iterable of ParsedInput that processInputFile loops over.
    InputSource plugin = loader.loadInputSource(filingInfo.getJobInputSource());
    this.parser = plugin.createParser();

    // If the input source can switch locales, I may want to do this differently
    this.parser.startFiling(jobInput, this.jobApp, filingInfo);

    // The saved batch is resumed only on redelivery when the state already has a batch id. Its
    // good-document count is copied into the metrics and the batch so the final counts include
    // documents filed before the restart.
    if (restartedJob && this.stateHolder.getBatchID() > 0)
    {
      logger.fine("Restarting Batch " + this.stateHolder.getBatchID() + " Total Doc count = " + this.stateHolder.getDocumentNumber()
          + " Good Doc count = " + this.stateHolder.getGoodDocCount());

      this.jobBatch = loadBatch(this.stateHolder);

      this.filingStats.setGoodDocCount(this.stateHolder.getGoodDocCount());// set good count
      this.jobBatch.setSuccessfulDocCount((int)filingStats.getGoodDocCount());

    }
    else
    {
      // A fresh batch is created, and its ids are saved at once so a redelivery of this message
      // can find and resume it.
      this.jobBatch = loadBatch(null);
      this.stateHolder.setAppId(this.jobApp.toNameId());
      this.stateHolder.setInputId(this.jobInput.toNameId());
      this.stateHolder.setBatchID(this.jobBatch.getBatchId());
      this.saveCurrentState();
    }


    if (this.filingMBean == null)
      this.filingMBean = new InputAgentInstance();

 

    // Publishes the data source name and the live metrics through the status MBean for this job.
    this.filingMBean.start(filingInfo.getJobDataSource(), this.filingStats);
    
    logger.fine("Filing initialization complete");

  }


  // With null state, a new batch is created and stamped with the parser's data source name and
  // time and the creating process. Otherwise the batch saved in the state is fetched by id. A
  // closed batch raises TCM-70015, which isRecoverableError treats as recoverable.
  // ImagingExceptions are logged with the state's source and batch id, when there is state, and
  // then rethrown.
  private Batch loadBatch(FilingStateEJB currentState) throws ImagingException, InputAgentException
  {
    Batch filing = null;
    try
    {
      if (currentState == null)
      {
        filing = this.batchSrv.createBatch(this.jobApp.toNameId(), this.jobInput.toNameId());
        filing.setSourceName(this.parser.getDataSourceName());
        filing.setSourceTime(this.parser.getDataSourceTime());
        
        filing.setCreatedByProcess("Input Agent");
      }
      else
      {
        filing = this.batchSrv.getBatch(currentState.getBatchID());
      }

      logger.finer("Created Batch " + filing.getBatchId());

      if (filing.getCurrentState() == Batch.BatchState.CLOSED)
      { 
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70015", new String[] { String.valueOf(filing.getBatchId()) });
      }
      return filing;
    }
    catch (ImagingException e)
    {
      if ( currentState != null )
        logger.log(Level.SEVERE, "TCM-00161", new Object[] {currentState.getJobDataSource(), currentState.getBatchID()});
      else
        logger.log(Level.SEVERE, "TCM-00162");

      throw e;
    }
  }



  // The failed count is total minus good. For example, total 10 and good 7 gives 3 failed and
  // PARTIAL_SUCCESS. A failed commit is only logged as a warning, and the parser is still told the
  // outcome. Zero good documents reports NO_VALID_INDEXES.
  private void completeFiling() throws InputAgentException
  {
    try
    {
      this.jobBatch.setFailedDocCount((int) (this.filingStats.getTotalDocCount() - this.filingStats.getGoodDocCount()));
      this.jobBatch.setSuccessfulDocCount((int) this.filingStats.getGoodDocCount());
      this.jobBatch.setEndTime (new Date());     
      this.filingStats.stopTotalFilingTime();  //BPEL metrics included batch close time (filingStats)
      
      logger.fine("committing the open batch");
        batchSrv.commitBatch(this.jobBatch);
    }
    catch (ImagingException e)
    {

      logger.log(Level.WARNING, "TCM-00163");
    }

    if (this.filingStats.getGoodDocCount() > 0)
    {
      InputSourceParser.FilingResult resultCode;
      if (this.filingStats.getTotalDocCount() == this.filingStats.getGoodDocCount())
      {
        resultCode = InputSourceParser.FilingResult.COMPLETE_SUCCESS;
      }
      else
      {
        resultCode = InputSourceParser.FilingResult.PARTIAL_SUCCESS;
      }
      this.parser.finishFiling(resultCode);
      logger.log(Level.INFO, "TCM-00154", new Object[]
      {
          this.jobInput.getName(), this.filingStats.getGoodDocCount(), this.filingStats.getTotalDocCount()
      });


    }
    else
    {
      this.parser.finishFiling(InputSourceParser.FilingResult.NO_VALID_INDEXES);
      logger.log(Level.INFO, "TCM-00155", new Object[]
      {
          this.jobInput.getName(), this.filingStats.getTotalDocCount()
      });
    }
  }


  // Looks up the server's MBeanServer on first use and caches it for this bean instance.
  private MBeanServer getMBeanServer()
  {
    if (this.mbeanSrvr == null)
    {
      ServerInfo serverInfo = ServerInfo.getServerInfo();
      this.mbeanSrvr = serverInfo.getMBeanServer();
    }
    return this.mbeanSrvr;
  }
  

  // A null lookup throws TCM-71014 inside the try. The catch then wraps it, like any other
  // failure, as TCM-71013 with the original as its cause, so callers only ever see TCM-71013.
  private FilingStateEJB loadStateForDataSource(String inputDataSource, long inputId) throws InputAgentException
  {

    try
    {
      NameId inputNameId = new NameId(inputId);
      FilingStateEJB stateBean = this.sysMgr.loadFilingStateForDataSource(inputDataSource, inputNameId);

      if (stateBean == null)
        throw new InputAgentException(SessionContext.getUserLocale(), "TCM-71014", new String[] {inputDataSource});

      return stateBean;
    }
    catch (Exception e)
    {
      logger.log(Level.FINE, "Failed to load filing stage due to database error", e);
      throw new InputAgentException(SessionContext.getUserLocale(), "TCM-71013", e, new String[] {inputDataSource});
    }

  }


  // Writes the current state so a redelivered message can resume from it. A storage failure
  // becomes an InputAgentException, which ends processing of the current command through the
  // loop's error handler.
  private void saveCurrentState() throws InputAgentException
  {
    try
    {
      logger.log(Level.FINEST, "Updating state for Batch Id " + this.stateHolder.getBatchID());
      this.sysMgr.saveFilingState(this.stateHolder);
      logger.log(Level.FINEST, "Successfully updated state for Batch Id " + this.stateHolder.getBatchID());
    }

    catch (ImagingException e)
    {
      logger.log(Level.SEVERE, "error writting", e);

      throw new InputAgentException(e);
    }

  }


  // Deletion errors are logged at FINE and swallowed, so cleanup in the finally block cannot
  // replace the job's own outcome.
  private void cleanupState(FilingStateEJB stateBean)
  {
    try
    {
      this.sysMgr.deleteFilingState(stateBean);

    }
    catch (ImagingException e)
    {
      logger.log(Level.FINE, "Error while attempting to close the file streams", e);

    }
  }

  // On a restart, each command is skipped while counting until the total reaches the absolute
  // saved document number. From then on, commands first check whether their document already
  // exists, and normal filing resumes at the first one that does not. Example: a saved number of
  // -4 skips four commands, and checking begins at the fifth.
  private void processInputFile(boolean restartedFiling, String tenant) throws Exception
  {
    // When a workflow inject occurs, the restart logic should no longer 
    // attempt to use counter values to latch on to where in the input filing
    // stream it needs to jump forward to proceed with filing

    boolean isNewDoc = !restartedFiling;
    // Turns true once the restart has caught up to the saved position. It is never reset for the
    // rest of the job.
    boolean checkForDocExistance = false;
    // Tracks the document most recently created or resumed, which later supporting-content,
    // annotation and implicit inject commands apply to.
    DocumentState activeDoc = new DocumentState();

    LocaleProcessor localeHandler = new LocaleProcessor();
    NewDocumentProcessor newDocHandler = new NewDocumentProcessor(this.jobApp, this.jobInput, this.filingStats, this.jobBatch, servFac, tenant);
    SupportingContentProcessor supContentHandler = new SupportingContentProcessor(servFac, this.filingStats, this.jobBatch);
    AnnotateDocumentProcessor annotHandler = new AnnotateDocumentProcessor(this.jobBatch, this.filingStats, servFac);
   
    for (ParsedInput parsed : this.parser)
    {
      logger.info("parsed another document");
      try
      {
        // Math.abs is needed because the sign of the saved number only records which kind of
        // command was last saved.
        if (!isNewDoc && !checkForDocExistance && this.filingStats.getTotalDocCount() >= Math.abs(this.stateHolder.getDocumentNumber()))
        {
          checkForDocExistance = true;
        }

        switch (parsed.getCommand())
        {
          case NEW_DOCUMENT:
            // Since a workflow inject command doesn't automatically inject 
            // in filing, it may be possible for a document to not be injected 
            // by the time restart attempts to catch up.
            if (!isNewDoc)
            {
              // While catching up, a placeholder id is derived from the batch and sequence number,
              // and the command is skipped.
              if (!checkForDocExistance)
              {
                // We're still catching up to the proper doc.  Set mock docId and
                // continue through all command types.  These commands will 
                // check docExistance when encountered.
                activeDoc.updateRestartedDocId(this.batchSrv, this.jobBatch.getBatchId(), getNextSequenceNumber());
                break;
              }
              else
              {
                // Returns the id of the document already filed at this sequence position, or null
                // if none was filed before the failure.
                String nextDocId = newDocHandler.fetchRestartedDocId(this.stateHolder, getNextSequenceNumber());
                
                if (nextDocId != null)
                {
                  // A positive saved number equal to the count means the save followed a workflow
                  // inject. Tracking switches to the negative next sequence number from here.
                  if (this.filingStats.getTotalDocCount() == this.stateHolder.getDocumentNumber())
                    this.stateHolder.setDocumentNumber(-getNextSequenceNumber()); // If rewinding to correct document, start tracking with the correct counter
                  
                  activeDoc.setDocumentId(nextDocId);
                  break;
                }
                // We've rewound to the right doc and it did not exist.  Continue on
                
                isNewDoc = true;
                // A positive saved number marks the active document as injected, so the check
                // below does not inject it before the new document is created.
                if (this.stateHolder.getDocumentNumber() > 0)
                {
                  // Previous document was not injected
                  activeDoc.setWorkflowInjected(true);
                }
              }
            }
            
            // Before starting a new document, the previous valid one is workflow-injected if that
            // has not been done. The positive count is then saved so a restart knows the inject
            // happened.
            if (activeDoc.isValidDocument() && !activeDoc.isWorkflowInjected() )
            {
              this.workflowInjectDoc(activeDoc, newDocHandler);
              this.stateHolder.setDocumentNumber(this.filingStats.getTotalDocCount());
              this.saveCurrentState();
            }
            // Cleared first so that, if process throws, activeDoc does not keep the previous
            // document's id.
            activeDoc.setDocumentId(null);
            activeDoc.setDocumentId(newDocHandler.process(parsed));
            this.filingStats.signalDocSuccessfullyIndexed();
            this.stateHolder.setGoodDocCount(this.filingStats.getGoodDocCount());
            logger.info("Successfully added document to the system");
            // Records the batch id on the parsed input as an index value once the document is
            // filed.
            parsed.putIndexValue("ORACLE_PARSED_INPUT_DOCUMENT_BATCH_ID", this.jobBatch.getBatchId() + "");

            if( expireHoldingFilesDays > 0 && !isExcludedFromCleanup( parsed.getDocumentFileName() ) )
              this.parser.stageForDelete( parsed );
            break;
          // A locale command is accepted once, and only before any counted document. Otherwise
          // TCM-04053 is thrown, which the loop's catch records as a document error. Locale
          // commands never add to the total count.
          case PARSING_LOCALE:
            // Setting Locale is only supported before true input file is started.
            // Note that restart should be jumping ahead to first document and scanning this.
            if (!localeHandler.isLocaleSet() && this.filingStats.getTotalDocCount() <= 0)
            {
              localeHandler.process(parsed);
              newDocHandler.setParsingLocale(localeHandler.getParsingLocale());
              this.parser.updateInvalidStore(parsed, null);
              break;
            }
            
            throw new InputAgentException(SessionContext.getUserLocale(), "TCM-04053");
          // Supporting content and annotations share one flow. Only the processor differs, chosen
          // from the command.
          case ADD_SUPPORTING_CONTENT:
          case ANNOTATE_DOCUMENT:
            DocumentContentProcessor processor = null;

            if (parsed.getCommand() == ParsedInput.DocumentCommand.ADD_SUPPORTING_CONTENT)
            {
              processor = supContentHandler;
            }
            else
            {
              processor = annotHandler;
            } 

            // On a restart, the command is skipped until checking starts. Once checking, it is
            // skipped only if processor.exists finds it already applied. Otherwise normal
            // processing resumes, with the parsed document id restored to its value before the
            // exists call.
            if (!isNewDoc)
            {
              String originalDocId = parsed.getDocumentId();
              if (checkForDocExistance && !processor.exists(parsed, activeDoc.getDocumentId(), this.stateHolder, getNextSequenceNumber()))
              {
                isNewDoc = true;
                parsed.setDocumentId(originalDocId);
                // Document not found and it's time to check so fall through continue to process the document
              }
              else
              {
                // We're catching up to the restart document and can continue to the next command
                break;
              }
            }
            // The content needs a target: either an active document or an explicit document id.
            // Without one, TCM-70025 is raised.
            if (!activeDoc.isValidDocument() && !StringHelper.hasContent(parsed.getDocumentId()))
            {
              throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70025");
            }

            // An explicit id switches the target. The active document is injected first if it had
            // no errors and is not yet injected, and the explicit id then becomes the active
            // document.
            if (StringHelper.hasContent(parsed.getDocumentId()) && activeDoc.isValidDocument() && !activeDoc.isWorkflowInjected()
                && !activeDoc.getHasErrors())
            {
              this.workflowInjectDoc(activeDoc, newDocHandler);
              this.stateHolder.setDocumentNumber(this.filingStats.getTotalDocCount());
              this.saveCurrentState();
              
              activeDoc.setDocumentId(parsed.getDocumentId());
            }
            processor.process(parsed, activeDoc.getDocumentId());

            this.filingStats.signalDocSuccessfullyIndexed();
            this.stateHolder.setGoodDocCount(this.filingStats.getGoodDocCount());
            logger.finer("Successfully added supporting content to system");
            
            if( expireHoldingFilesDays > 0 && !isExcludedFromCleanup( parsed.getDocumentFileName() ) )
              this.parser.stageForDelete( parsed );
            break;
          // During catch-up the inject is skipped. Once checking has started, it resumes normal
          // processing without an existence check.
          case WF_INJECT_DOC:
            if (!isNewDoc)
            {
              if (checkForDocExistance)
              {
                isNewDoc = true;
              }
              else
              {
                break;
              }
            }

            String docId = parsed.getDocumentId();
            // With no explicit id, the inject applies to the active document. It is skipped if
            // that document had errors or was already injected. If there is no active document,
            // TCM-70025 is raised after marking it injected.
            if (StringHelper.isNullOrEmpty(docId, false))
            {
              if (activeDoc != null && activeDoc.isValidDocument())
              {
                docId = activeDoc.getDocumentId();

                if (activeDoc.getHasErrors() || activeDoc.isWorkflowInjected())
                {
                  logger.log(Level.FINE, "Parsed an implicit workflow inject command for document " + activeDoc.getDocumentId()
                      + " with error status " + activeDoc.getHasErrors() + " and injected status " + activeDoc.isWorkflowInjected()
                      + ".  Skipping over command.");
                  break;
                }

              }
              else
              {
                if (activeDoc != null)
                  activeDoc.setWorkflowInjected(true);
                throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70025");
              }
            }
            else if (activeDoc.isValidDocument() && docId.equalsIgnoreCase(activeDoc.getDocumentId()))
            {
              if (activeDoc.getHasErrors() || activeDoc.isWorkflowInjected())
              {
                break;
              }

            }
            newDocHandler.workflowInjectDocument(docId);
            
            // Marking the active document injected stops the next NEW_DOCUMENT and the end-of-loop
            // check from injecting it again.
            if (activeDoc != null && activeDoc.isValidDocument() && docId.equalsIgnoreCase(activeDoc.getDocumentId()))
              activeDoc.setWorkflowInjected(true);

            this.filingStats.signalDocSuccessfullyIndexed();
            this.stateHolder.setGoodDocCount(this.filingStats.getGoodDocCount());
            logger.finer("Successfully BPEL Injected document");
            break;
        }
      }
      catch (ImagingException e)
      { //Filing Error --> STOP JOB.
        // Only the four codes in isRepositoryException stop the whole job by propagating to
        // onMessage. Every other failure is recorded against the current command, and the loop
        // goes on to the next one.
        if (isRepositoryException(e))
        { //STOP job
            logger.fine("Repository Error encountered while processing input file, stopping filing processing.");
            throw e;
        }
        handleProcessingError(activeDoc, parsed, e);

      }
      catch (Exception e)
      {
        handleProcessingError(activeDoc, parsed, e);

      }

      // Only need to track document counts if it is NOT a locale command
      if (parsed.getCommand() != ParsedInput.DocumentCommand.PARSING_LOCALE)
        this.filingStats.incrementTotalDocs();

      // After catch-up, the position is saved after every command. A workflow inject saves the
      // positive total, and other commands save the negative total. For example, a fifth
      // non-inject command saves -5.
      if (isNewDoc)
      {
        long docNum;
        /*
         * Since metrics are tracked per document with total count, we can also use this for restart if we adjust startup and
         * de-dupe indexes.  We will track by total doc attempts. In case we have a failed last doc, it will still have error record in DB
         * so we will not retry processing it at restart. UNLESS it happened to be a workflow inject, so in those cases we will track by number of
         * documents GOOD
         */

        if (parsed.getCommand() == ParsedInput.DocumentCommand.WF_INJECT_DOC)
          docNum = this.filingStats.getTotalDocCount();
        else
          docNum = -this.filingStats.getTotalDocCount();

        this.stateHolder.setDocumentNumber(docNum);

        this.saveCurrentState();

      }
      logger.info("document processing complete, moving to next document");
    } // End of looping off of current batch of parsed data

    // If the last document has not been injected, do the final injection
    if (activeDoc.isValidDocument() && !activeDoc.isWorkflowInjected())
    {
      // Injects the last document after the parser is exhausted. This final inject is not written
      // to the saved state.
      this.workflowInjectDoc(activeDoc, newDocHandler);
    }


  }



  // The codes are compared ignoring case. A true result makes processInputFile rethrow instead of
  // recording a per-document error.
  private boolean isRepositoryException(ImagingException e)
  {
    String errorCode = e.getExceptionCode();
    if (errorCode.equalsIgnoreCase("TCM-00787"))
      return true;
    if (errorCode.equalsIgnoreCase("TCM-00788"))
      return true;
    if (errorCode.equalsIgnoreCase("TCM-00789"))
      return true;
    if (errorCode.equalsIgnoreCase("TCM-99006"))
      return true;

    return false;
  }


  // The parser records the failed command. The log gives the 1-based position as total + 1,
  // because the total is increased only after the catch. For example, a third command that fails
  // while the total is 2 is logged as 3. The document is flagged so later injects skip it.
  private void handleProcessingError(DocumentState activeDoc, ParsedInput parsed, Exception e) throws InputAgentException
  {
    this.parser.processInvalidDocument(parsed, e);

    LogUtil.log(logger, Level.SEVERE, "TCM-00156", this.filingStats.getTotalDocCount() + 1, e);
    this.filingStats.signalDocumentError();
    activeDoc.setHasErrors(true);
  }


  // A document with errors is not injected. Instead, an inject entry is written to the parser's
  // invalid store, as it also is when the inject itself fails.
  private void workflowInjectDoc(DocumentState activeDoc, NewDocumentProcessor newDocHandler) throws InputAgentException
  {

    if (!activeDoc.getHasErrors())
    {
      try
      {
        newDocHandler.workflowInjectDocument(activeDoc.getDocumentId());
      }
      catch (Exception e)
      {
        this.injectWFDocInErrorFile(activeDoc.getDocumentId(), e);
      }
    }
    else
    {
      this.injectWFDocInErrorFile(activeDoc.getDocumentId(), null);
    }

  }


  // The parser aborts the job when it exists. If the abort fails, stateHolder is set to null so
  // the persisted state is kept. Without a parser, the job is cancelled through the input source
  // named in the message. With neither, only a warning is logged.
  private void errorCleanup(InputJob jobInfo, Exception cause)
  {
    if (this.parser != null)
    {
      //The parser knows if it is appropriate to pull the data source back to the stage folder
      //DO NOT MANUALLY RESUBMIT, LET SERVER DO THAT VIA THIS CALL
      try
      {
        this.parser.abortFiling(cause);
        logger.fine("Successfully aborted job after error");
      }
      catch (Exception parserErr)
      {
        logger.log(Level.FINE, "Could not abort job", parserErr);
        this.stateHolder = null;
      }
    }
    else if (jobInfo != null)
    {
      //the job failed before the parser could claim it, just cancel it
      try
      {
        InputSourceLoader loader = new InputSourceLoader();
        InputSource source = loader.loadInputSource(jobInfo.getJobInputSource());
        source.cancelJob(jobInfo);
        logger.fine("Successfully canceled job from error");
      }
      catch (ImagingException f)
      {
        logger.log(Level.SEVERE, "TCM-00158");
      }
    }
    else
    {
      logger.log(Level.WARNING, "TCM-00159");
    }

  }


  // Only an InputAgentException with code TCM-00015, matched exactly, is treated as final. Every
  // other exception lets the message be redelivered while retries remain.
  private boolean isRecoverableError(Exception e)
  {
    if (!(e instanceof InputAgentException))
      return true;

    InputAgentException iaError = (InputAgentException) e;
    if (iaError.getExceptionCode().equals("TCM-00015"))
      return false;

    return true;
  }

  // For example, with 4 commands counted, the next sequence number is 5.
  private int getNextSequenceNumber()
  {
    // Increment by one since total is currently 0 indexed. This math assumes docs are stored sequentially in a file.
    return ((int) this.filingStats.getTotalDocCount() + 1);
  }

  // Builds a synthetic WF_INJECT_DOC entry for the document so the parser records it as invalid.
  // The error is null when the document already had errors.
  private void injectWFDocInErrorFile(String documentId, Exception error) throws InputAgentException
  {
    ParsedInput bpelInject = new ParsedInput();
    bpelInject.setCommand(ParsedInput.DocumentCommand.WF_INJECT_DOC);
    bpelInject.setDocumentId(documentId);
    this.parser.processInvalidDocument(bpelInject, error);
  }


  // Acts only when a name was set and is still registered. Unregister failures are logged and
  // ignored, and the name field stays set.
  private void unregisterMBean()
  {
    MBeanServer mbeanServer = this.getMBeanServer();
    if (this.filingMBeanName != null && mbeanServer.isRegistered(this.filingMBeanName))
    {
      try
      {
        mbeanServer.unregisterMBean(this.filingMBeanName);
      }
      catch (Exception e)
      {
        logger.log(Level.SEVERE, "TCM-00152", e);
      }
    }
  }
}
