package oracle.imaging.inputagent.filingutils;

import java.io.FileInputStream;
import java.util.Map;
import java.util.logging.Level;

import javax.activation.DataHandler;

import oracle.imaging.Batch;
import oracle.imaging.ImagingException;
import oracle.imaging.InputAgentException;
import oracle.imaging.InputStreamDataSource;
import oracle.imaging.ServicesFactory;
import oracle.imaging.common.StringHelper;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputsources.ParsedInput;
import oracle.imaging.session.SessionContext;

/**
 * Attaches a file as supporting content, under the SUP_CONTENT_KEY index value, to an existing
 * primary document.
 */
public class SupportingContentProcessor extends DocumentContentProcessor{
  /**
   * Constructor for the supporting content processor
   * @param factory  ServicesFactory
   * @param stats    Filing Metrics object
   * @param batch    Batch object
   */
  public SupportingContentProcessor ( ServicesFactory factory, FilingMetrics stats, Batch batch) throws ImagingException {
     // No application, input or tenant is passed. Only the services, metrics and batch are used
     // here.
     super(null, null, batch, stats, factory, null);               
  }
  
  public void process ( ParsedInput command) throws Exception {
    // Passes no doc id, so getPrimaryDocId has only the parsed input to resolve the primary
    // document from.
    process(command, null);
  }
  
  @Override
  public void process ( ParsedInput command, String docId) throws Exception {
    // Validation runs before the file is opened. A missing document or content key fails without
    // touching the repository.
    validateCommand(command);
    String primaryDoc = getPrimaryDocId ( command, docId);
    logger.log(Level.FINE, "Adding supporting content to Document " + primaryDoc + " with key "+ command.getIndexValues().get("SUP_CONTENT_KEY"));
    Map <String, String> indexValues = command.getIndexValues();
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(command.getDocumentAbsolutePath());
      InputStreamDataSource fileDS = new InputStreamDataSource(fis);
      DataHandler handler = new DataHandler(fileDS);
      docService.setSupportingContent(primaryDoc, indexValues.get("SUP_CONTENT_KEY"), command.getDocumentFileName(), handler);
      // The batch's successful count grows only after setSupportingContent returns. A failure
      // leaves it unchanged, and the stream is still closed.
      filingBatch.setSuccessfulDocCount(filingBatch.getSuccessfulDocCount()+1);        
    } finally {
      if (fis != null) {
        fis.close();
      }
    }   
  } // end of process()
  
  /**
   * This method executes check for resume processing to see if supporting content for this parsed command
   * has already been inserted into the database.  If it has,  the values just in the persisted filing
   * counters are synced to account for the fact that this content has already been added to the repository
   * @param content           ParsedInput object describing supporting content object to add
   * @param  docId            Doc Id for the document this is associated with or null (if it is not supplied then the
   *                          ParsedInput is expected to have the doc id)
   * @param filingState       Persistent holder for filing counters
   * @param seqNum            Sequence number of document in the batch to be inserted
   * @return                  true if the supporting content already exists, false if it does not
   */
  @Override
  public boolean exists (ParsedInput content, String docId, FilingStateEJB filingState,
                         int seqNum) throws InputAgentException  {
    String primaryDoc = getPrimaryDocId(content, docId);
    String contentKey = content.getIndexValues().get("SUP_CONTENT_KEY");
    boolean found = false;
    try {
      logger.fine("Performing filing resume check to see if supporting content exists.  Content key = " +
                  contentKey + ", doc id = " + primaryDoc);
      // Any ImagingException from the lookup is taken as "not found". Counters are synced only
      // when the content already exists.
      docService.getSupportingContent(primaryDoc, contentKey);
      found = true;
      syncFilingCounters(filingState, seqNum);
      logger.fine("Supporting content was found for the document");
    } catch (ImagingException e) {
      logger.fine("Supporting content was not found for the document, error message is:  " +
                  e.getMessage());
    }    
    return found;
  } // end of exists()
  
  // Sanity checks to ensure all parameters are ok for inserting the request to the database
  private void validateCommand( ParsedInput command) throws InputAgentException {
    Map <String, String> indexValues = command.getIndexValues();
    if ( StringHelper.isNullOrEmpty(command.getDocument(), true)) {
      throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70027");
    }
    
    // A missing SUP_CONTENT_KEY and a null or empty one both fail with TCM-70026. A missing
    // document fails first with TCM-70027.
    if ( ! (indexValues.containsKey("SUP_CONTENT_KEY")) || ( StringHelper.isNullOrEmpty(indexValues.get("SUP_CONTENT_KEY"), true))) {
      throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70026");
    }
  }
}
