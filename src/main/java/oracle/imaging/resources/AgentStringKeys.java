/*
 * Gives each agent log or error message a symbolic name whose value is the message key used by the
 * AgentStrings resource bundles. AgentStrings and AgentStrings_de implement this interface, and
 * each constant's value appears exactly once as a key in both of their message tables, so any of
 * these names can be looked up in either bundle. The keys are grouped by agent rather than listed
 * in numeric order.
 */
package oracle.imaging.resources;

/**
 * Fields of an interface are public, static and final by language rule, so implementing classes
 * can use these names unqualified.
 */
public interface AgentStringKeys
{
  /**
   * Each value must match a bundle key character for character. If one is changed here without
   * changing the matching row in every AgentStrings table, getString throws
   * MissingResourceException for it.
   */
  public static final String AGENT_API_ERROR = "TCM-00199";
  public static final String AGENT_LOGOUT_ERROR = "TCM-00196";
  /**
   * These two keys bracket rendering-cache setup: according to the bundle texts, the first marks
   * its start and the second its end.
   */
  public static final String RENDER_CACHE_BEGIN_INIT = "TCM-00197";
  public static final String RENDER_CACHE_BEGIN_DONE = "TCM-00198";
  /**
   * Workflow agent messages. The texts for AGENT_BPEL_QUEUE_RETRY, AGENT_BPEL_FAULT_RECORDED and
   * AGENT_BPEL_FAULT_RECORD_FAILURE take the document as argument {0}.
   */
  public static final String AGENT_BPEL_FAIL_LOG_IN = "TCM-00102";
  public static final String AGENT_BPEL_FAIL_LOG_OUT = "TCM-00103";
  public static final String AGENT_BPEL_ON_MESSAGE_ERROR = "TCM-00104";
  public static final String AGENT_BPEL_QUEUE_RETRY = "TCM-00105";
  public static final String AGENT_BPEL_FAULT_RECORDED = "TCM-00106";
  public static final String AGENT_BPEL_FAULT_RECORD_FAILURE = "TCM-00107";
  /**
   * Input agent life cycle, configuration and polling messages. AGENT_INPUT_OFFLINE_RESETTING_JOB
   * and AGENT_INPUT_RETRYING_JOB belong with them but sit in the filing block.
   */
  public static final String AGENT_INPUT_CONSTRUCTED = "TCM-00110";
  public static final String AGENT_INPUT_DESTROYED = "TCM-00111";
  public static final String AGENT_INPUT_DESTROY_ERROR = "TCM-00112";
  public static final String AGENT_INPUT_CONFIG_ERROR = "TCM-00113";
  public static final String AGENT_INPUT_INITIALIZE_ERROR = "TCM-00114";
  public static final String AGENT_INPUT_BEGIN_INIT = "TCM-00115";
  public static final String AGENT_INPUT_FINISH_INIT = "TCM-00116";
  public static final String AGENT_INPUT_NO_TIMER_SERVICE = "TCM-00118";
  public static final String AGENT_INPUT_CONFIG_IS_EMPTY = "TCM-00119";
  public static final String AGENT_INPUT_CHECK_TIME_NOT_SET = "TCM-00120";
  public static final String AGENT_INPUT_ERROR_RESETTING_JOB = "TCM-00121";
  public static final String AGENT_INPUT_ERROR_CHECKING_FOR_WORK = "TCM-00122";
  public static final String AGENT_INPUT_SERVLET_BEGIN_INIT = "TCM-00126";
  public static final String AGENT_INPUT_SERVLET_FINISH_INIT = "TCM-00127";
  public static final String JMS_QUEUE_BROWSER_CLOSE_ERROR = "TCM-00128";
  public static final String CHECKING_FOR_WORK = "TCM-00129";
  public static final String AGENT_CLEANUP_INPUT_SERVLET_BEGIN_INIT = "TCM-00130";
  public static final String AGENT_CLEANUP_INPUT_SERVLET_FINISH_INIT = "TCM-00131";
  public static final String AGENT_CLEANUP_CHECKING_FOR_WORK = "TCM-00132";
  /**
   * Filing messages, many with arguments. For example, AGENT_INPUT_FILING_SUCCESSFUL takes the
   * filing as {0}, the documents that succeeded as {1} and the total as {2}.
   */
  public static final String AGENT_INPUT_FILING_CONSTRUCTED = "TCM-00150";
  public static final String AGENT_INPUT_FILING_DESTROYED = "TCM-00151";
  public static final String AGENT_INPUT_FILING_UNREGISTER_ERROR = "TCM-00152";
  public static final String AGENT_INPUT_FILING_BEGIN_FILING = "TCM-00153";
  public static final String AGENT_INPUT_FILING_SUCCESSFUL = "TCM-00154";
  public static final String AGENT_INPUT_FILING_FAILURE = "TCM-00155";
  public static final String AGENT_INPUT_ERROR_INDEXING_DOCUMENT = "TCM-00156";
  public static final String AGENT_INPUT_FILING_ERROR_DURING_JOB = "TCM-00157";
  public static final String AGENT_INPUT_FILING_FAILED_TO_CANCEL_JOB = "TCM-00158";
  public static final String AGENT_INPUT_ERROR_CANNOT_CANCEL_JOB = "TCM-00159";
  public static final String AGENT_INPUT_FILING_FAIL_LOG_OUT = "TCM-00160";
  public static final String AGENT_INPUT_FILING_FAIL_TO_RESUME_BATCH = "TCM-00161";
  public static final String AGENT_INPUT_FILING_FAIL_LOAD_NEW_BATCH = "TCM-00162";
  public static final String AGENT_INPUT_ERROR_COMPLETING_BATCH = "TCM-00163";
  public static final String AGENT_INPUT_CANNOT_FIND_MBEAN_SERVER = "TCM-00164";
  public static final String AGENT_INPUT_OFFLINE_RESETTING_JOB = "TCM-00165";
  public static final String AGENT_INPUT_RETRYING_JOB = "TCM-00166";
  /**
   * Ticket agent messages, ending with AGENT_ERROR_CLEANING_TICKETS for failed cleanup of expired
   * tickets.
   */
  public static final String AGENT_TICKET_CONSTRUCTED = "TCM-00170";
  public static final String AGENT_TICKET_DESTROYED = "TCM-00171";
  public static final String AGENT_TICKET_SERVLET_BEGIN_INIT = "TCM-00172";
  public static final String AGENT_TICKET_SERVLET_FINISH_INIT = "TCM-00173";
  public static final String AGENT_TICKET_ERROR_DURING_RESTART = "TCM-00174";
  public static final String AGENT_TICKET_NO_TIMER_SERVICE = "TCM-00175";
  public static final String AGENT_TICKET_INITIALIZE_ERROR = "TCM-00176";
  public static final String AGENT_TICKET_BEGIN_INIT = "TCM-00177";
  public static final String AGENT_TICKET_FINISH_INIT = "TCM-00178";
  public static final String AGENT_ERROR_CLEANING_TICKETS = "TCM-00179";
}
