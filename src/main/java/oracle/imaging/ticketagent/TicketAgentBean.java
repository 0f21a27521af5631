/*
 * Runs periodic cleanup of expired tickets as a stateless EJB with bean-managed transactions,
 * exposed through both remote and local TicketAgent views. initialize starts the inherited timer
 * at a period of 15 and records that period in timeoutPeriod. Each timeout first re-reads the
 * check interval from the system config and retimes the timer when it differs, then deletes
 * expired tickets through the ticket service. A failure while getting the service triggers
 * restart, which tears the bean down and runs initialize again, and shutdown cancels all timers.
 */
package oracle.imaging.ticketagent;

import java.util.logging.Level;
import java.util.logging.Logger;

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
import oracle.imaging.TicketService;
import oracle.imaging.common.ExceptionHandler;
import oracle.imaging.commonagent.ImagingAgentBean;
import oracle.imaging.commonagent.ServicesFactoryManager;
import oracle.imaging.urlticket.ticketagent.TicketAgent;

@Stateless(name = "TicketAgent", mappedName = "ejb/TicketAgent")
@TransactionManagement(value = TransactionManagementType.BEAN)
@Remote
@Local
public class TicketAgentBean extends ImagingAgentBean implements TicketAgent
{
  public TicketAgentBean()
  {
  
  }
  
  /**
   * Lets a caller supply the timer service and the services factory manager directly, instead of
   * relying on container injection into timeService.
   */
  public TicketAgentBean(TimerService timerService,
                         ServicesFactoryManager factoryMgr)
  {
    super(factoryMgr);
    this.timeService = timerService;
  }
  
  @Override
  @PostConstruct
  public void postConstruct()
  {
    logger.fine("Constructing Ticket Agent Bean");
    super.postConstruct();
    logger.log(Level.INFO, "TCM-00170");
  }

  @Override
  @PreDestroy
  public void preDestroy()
  {
    logger.fine("Destroying Ticket Agent Bean");
    super.preDestroy();
    logger.log(Level.INFO, "TCM-00171");
  }

  @Override
  public void shutdown()
  {
    logger.fine("Received shutdown notice in Ticket Agent");
    cancelAllTimers();
  }

  /**
   * This is the timer entry point. Called to perform the check interval work:
   *  - Performs the check interval work
   *  - checks the IPM config for a new interval and if found, updates
   *    the timer
   */
  @Timeout
  public void timeout(Timer timer)
  {
    try
    {
      int currentTimeout = getIpmSystemConfig().getCheckInterval();
      // Retimes only when the configured interval has changed. With timeoutPeriod at 15 and a
      // configured 30, changeTimeoutPeriod(30) runs once, and later timeouts that still read 30
      // skip it. If reading the config throws ImagingException, the period stays as it was and
      // cleanup still runs.
      if (timeoutPeriod != currentTimeout)
      {
        super.changeTimeoutPeriod(currentTimeout);
        timeoutPeriod = currentTimeout;
      }
    }
    catch (ImagingException ie)
    {
      ExceptionHandler.logAndIgnoreException(ie);
    }
    logger.fine("Entering Check Interval");
    boolean errorOccurred = false;
    // performTicketCleanup catches every Exception itself, so these handlers see only failures
    // raised before it, such as from getTicketService(). Either handler marks the bean for
    // restart.
    try
    {
      logger.fine ("Performing ticket cleanup");
      TicketService ts = getTicketService();
      performTicketCleanup(ts, logger);
    }
    catch (IllegalStateException e)
    {
      logger.log(Level.SEVERE, "TCM-00199", e);
      errorOccurred=true;
    }
    catch (Exception e)
    {
      logger.log(Level.WARNING, "TCM-00179", e);
      errorOccurred=true;
    }
    if (errorOccurred)
    {
      try
      {
        restart();
      }
      catch (IllegalStateException e)
      {
        logger.log(Level.SEVERE, "TCM-00174", e);
      }
    }
  }

  /**
   * Deletes expired tickets; any failure is logged and swallowed.
   */

  public static void performTicketCleanup(final TicketService   ticketService,
                                          final Logger logger)
  { 
    // Both arguments may be null. A null logger only silences the log lines, and a null service
    // skips deletion without raising an error.
    if (logger != null) { logger.fine ( "Enter performTicketCleanup"); }
    
    try
    {
      if ( ticketService != null )
      {
        if (logger != null) { logger.fine ( "Start Deleting Expired Tickets."); }
        
        ticketService.deleteExpiredTickets();
        
        if (logger != null) { logger.fine ( "Complete Deleting Expired Tickets."); }
      }
      else
      {
        if (logger != null) { logger.fine ( "TicketService was null." ); }
      }
    }
    catch (Exception e)
    {
      if (logger != null) { logger.log(Level.WARNING, "", e); }
    }
    finally
    {
      if (logger != null) { logger.fine ( "Exit performTicketCleanup"); }
    }
  }

  @Override
  public void initialize() throws ImagingException
  {
    try
    {
      logger.log(Level.INFO, "TCM-00177");
      // Without a timer service the method logs and returns, leaving the timer unstarted. Any
      // Exception raised while starting the timer is logged as TCM-00176 rather than thrown.
      if (timeService == null)
      {
        logger.log(Level.SEVERE, "TCM-00175");
        return ;
      }

      timeoutPeriod = 15;
      startTimer(timeoutPeriod);
      logger.log(Level.INFO, "TCM-00178");
      
    }
    catch (Exception e)
    {
      logger.log(Level.SEVERE, "TCM-00176", e);
    }
  }
     
  private void restart()
  {
    try
    {
      // Teardown through preDestroy, including super.preDestroy, comes before initialize, which
      // resets timeoutPeriod to 15 and starts a timer again. The catch is needed only because
      // initialize declares ImagingException.
      preDestroy();
      initialize();
    }
    catch (ImagingException ie)
    {
      ExceptionHandler.logAndIgnoreException(ie);
    }
  }
  
  @Override
  protected TimerService getTimerService()
  {
    // Hands the base class the injected or constructor-supplied service. It is null when neither
    // was provided, which is the case initialize checks before starting a timer.
    return timeService;
  }

  @Resource
  private TimerService timeService;
  /**
   * Holds the last period the timer was set to. It is 0 until initialize sets 15, and timeout then
   * updates it so that changeTimeoutPeriod runs only when the period actually changes.
   */
  private long timeoutPeriod;
}
