/*
 * Default message table for the agent keys, holding English texts and used as the fallback when a
 * locale-specific bundle lacks a key. ListResourceBundle calls getContents to get key-value rows,
 * and the table is a single static array built once when the class loads. The first row is a
 * marker pair placed ahead of the messages. Rows are found by key, so their order has no meaning.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * Implements AgentStringKeys only to share its constant names. The rows below spell out the key
 * values literally, so each must stay equal to its matching constant.
 */
public class AgentStrings extends ListResourceBundle
  implements AgentStringKeys
{
  /**
   * Marker row, repeated identically in AgentStrings_de so that both tables begin with it.
   */
  static final String[] OJDL_MARKER_KEY_IDS = { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" };

  /**
   * Returns the same shared array on every call. ListResourceBundle reads it into its lookup map,
   * where a repeated key keeps only its last row and a null key or value fails with
   * NullPointerException.
   */
  protected Object[][] getContents() {
    return messages;
  }

  /**
   * Texts with {0}, {1} or {2} are MessageFormat-style patterns filled from the caller's arguments
   * in index order. For example, TCM-00154 with arguments F1, 8 and 10 reads: Filing F1 completed
   * successfully with 8 documents processed successfully out of 10 documents.
   */
  private static final Object[][] messages = { OJDL_MARKER_KEY_IDS, 
    { "TCM-00199", "WebCenter Content: Imaging API error encountered, attempting restart." }, 
    { "TCM-00102", "Workflow Agent login failure." }, 
    { "TCM-00103", "Workflow Agent logout failure." }, 
    { "TCM-00104", "Workflow Agent error processing a message." }, 

    { "TCM-00110", "Constructed Input Agent Bean." }, 
    { "TCM-00111", "Destroyed Input Agent Bean." }, 
    { "TCM-00112", "Input Agent encountered an error during shutdown." }, 
    { "TCM-00113", "An error occurred trying to read the Input Agent configuration." }, 
    { "TCM-00114", "An error occurred initializing the Input Agent Bean." }, 
    { "TCM-00115", "Beginning Input Agent initialization." }, 
    { "TCM-00116", "Input Agent initialization is complete." }, 
    { "TCM-00118", "Input Agent timer service is not initialized. Cannot continue." }, 
    { "TCM-00119", "Input Agent configuration is empty. Cannot continue." }, 
    { "TCM-00120", "Input Agent time interval is not set. Cannot continue." }, 
    { "TCM-00121", "An error occurred resetting an input job." }, 
    { "TCM-00122", "An error occurred checking for work." }, 

    { "TCM-00126", "Beginning Input Agent servlet initialization." }, 
    { "TCM-00130", "Beginning Input Agent Cleanup timer initialization." }, 
    { "TCM-00127", "Input Agent servlet initialization is complete." }, 
    { "TCM-00131", "Input Agent Cleanup timer initialization is complete." }, 
    { "TCM-00150", "Constructed Input Filing MDB." }, 
    { "TCM-00151", "Destroyed Input Filing MDB." }, 
    { "TCM-00152", "Error while unregistering Input Filing MDB." }, 
    { "TCM-00153", "Beginning filing for Input {0} and data source {1}." }, 
    { "TCM-00154", "Filing {0} completed successfully with {1} documents processed successfully out of {2} documents." }, 
    { "TCM-00155", "Filing {0} failed with {1} documents that failed to index." }, 
    { "TCM-00156", "Error indexing document number {0}." }, 
    { "TCM-00157", "An error occurred filing file {0}." }, 
    { "TCM-00158", "Failed to cancel job." }, 
    { "TCM-00159", "Cannot determine what Input Source to use for job and cannot abort or cancel job." }, 

    { "TCM-00160", "Input Filing MDB failed to log out." }, 
    { "TCM-00161", "Failed to resume filing for data source {0} and batch {1}." }, 
    { "TCM-00162", "Failed to load Batch for new filing." }, 
    { "TCM-00163", "An error occurred while completing a batch." }, 
    { "TCM-00164", "Input Agent cannot find WLS Runtime MBean server." }, 

    { "TCM-00170", "Constructed Ticket Agent MDB." }, 
    { "TCM-00171", "Destroyed Ticket Agent MDB." }, 
    { "TCM-00172", "Beginning Ticket Agent servlet initialization." }, 
    { "TCM-00173", "Ticket Agent servlet initialization is complete." }, 
    { "TCM-00174", "An error occurred while restarting the Ticket Agent MDB." }, 
    { "TCM-00175", "Ticket Agent timer service is not initialized. Cannot continue." }, 
    { "TCM-00176", "An error occurred while initializing Ticket Agent MDB." }, 
    { "TCM-00177", "Beginning Ticket Agent initialization." }, 
    { "TCM-00178", "Ticket Agent initialization is complete." }, 

    { "TCM-00128", "The JMS Queue browser cannot be closed properly." }, 
    { "TCM-00129", "Input Agent is checking for work." }, 
    { "TCM-00196", "Encountered an error while logging out of the imaging system" }, 
    { "TCM-00179", "Encountered an error while attempting to clean up expired tickets from the imaging system" }, 
    { "TCM-00165", "The Input {0} is currently marked offline, so the request to process data source {1} is being rolled back" }, 

    { "TCM-00105", "Document {0} returning to workflow agent queue for retry." }, 
    { "TCM-00106", "Workflow agent processing fault recorded for document {0}." }, 
    { "TCM-00107", "Workflow agent cannot record fault for document {0}. Returning to workflow agent queue for retry." }, 

    { "TCM-00166", "Resubmitting job for input source {0} due to error:  {1}" }, 
    { "TCM-00132", "Input Agent Cleanup is looking for expired images." }, 
    { "TCM-00197", "Beginning initialization of the Rendering Cache" }, 
    { "TCM-00198", "Initialization of the Rendering Cache is complete" } };
}
