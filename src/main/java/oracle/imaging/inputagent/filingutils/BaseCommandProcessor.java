package oracle.imaging.inputagent.filingutils;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.imaging.Application;
import oracle.imaging.Batch;
import oracle.imaging.DocumentService;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.ServicesFactory;
import oracle.imaging.batch.BatchServiceImpl;
import oracle.imaging.common.StringHelper;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputsources.ParsedInput;
import oracle.imaging.resources.AgentStrings;
import oracle.imaging.session.SessionContext;

/**
 * The base class that all other command processors extend.  This class contains
 * common methods and data fields.  
 */
public abstract class BaseCommandProcessor {
    /**
     * Log messages are resolved through the AgentStrings resource bundle.
     */
    protected Logger logger = Logger.getLogger("oracle.imaging.agents", AgentStrings.class.getName());
    
    //these services are shared throughout the processors
    protected BatchServiceImpl batchService;
    protected DocumentService docService;
    
    //the current application, input and batch being acted upon. 
    protected Application jobApp;
    protected Input jobInput;
    protected Batch filingBatch;
    
    //the current metrics being calculated for the this run
    protected FilingMetrics filingStats;
    
    protected String tenant;
    
    protected BaseCommandProcessor(Application app, Input input, Batch batch, FilingMetrics stats, ServicesFactory servFac, String filingTenant) throws ImagingException {
        this.jobApp = app;
        this.jobInput = input;
        this.filingBatch = batch;
        this.filingStats = stats;
        this.tenant = filingTenant;
        
        // With a null factory, as LocaleProcessor passes, both services stay null.
        if( servFac != null ) {
            // The factory's batch service must be a BatchServiceImpl; any other type throws
            // ClassCastException here.
            this.batchService = (BatchServiceImpl)servFac.getBatchService();
            this.docService = servFac.getDocumentService();
        }
    }    
    
    /**
     * Set the batch, the filing state and the metrics good doc counts.
     * 
     * @param stateHolder the EJB containing the parsing state
     * @param currentSequenceNum the sequence number to set the counts to
     */
    protected void syncFilingCounters(FilingStateEJB stateHolder, int currentSequenceNum) {
        // All three counters are overwritten with the same absolute value, not incremented.
        this.filingBatch.setSuccessfulDocCount( currentSequenceNum );
        stateHolder.setGoodDocCount(currentSequenceNum);
        this.filingStats.setGoodDocCount(currentSequenceNum);
    }   
    
    /**
     * Get the document identifier that is supposed to be used for this command
     * 
     * @param command the command with the document id
     * @param docIdentifier the identifier to use, if any
     * @return the identifier to use 
     * @throws InputAgentException if no document identifier has been supplied
     */    
    protected String getPrimaryDocId(ParsedInput command, String docIdentifier ) throws InputAgentException {
        String primaryDoc = null;
        
        // An id in the command always wins over the previous line's id; a value without content
        // counts as absent.
        if( StringHelper.hasContent(command.getDocumentId(), true) ) {
            primaryDoc = command.getDocumentId();
            logger.log(Level.FINER, "Document ID was specified in command, using specified doc id " + primaryDoc);
        }
        else {
            if( StringHelper.hasContent(docIdentifier, true)) {
                primaryDoc = docIdentifier;
                logger.log(Level.FINEST, "Using last line's document id of " + primaryDoc);
            }
            else {
                // This is thrown only when neither the command nor the previous line supplies an
                // id with content.
                throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70025");
            }
        }
        
        // make sure that the doc identifier is set in the command, just in case it was null before
        command.setDocumentId(primaryDoc);
        
        // The command now carries the chosen id, so later readers of the command also see a
        // fallback id.
        return primaryDoc;
    }    
}
