package oracle.imaging.inputagent.filingutils;

import java.io.IOException;

import oracle.imaging.Application;
import oracle.imaging.Batch;
import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.RenderingException;
import oracle.imaging.ServicesFactory;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputsources.ParsedInput;

/**
 * The base abstract class for any command processor responsible for doing some
 * work to a document. This processor can process document content and
 * determine the existence of a document or document content given 
 * an identifier.
 *
 * @see AnnotateDocumentProcessor
 */
public abstract class DocumentContentProcessor extends BaseCommandProcessor {
    
    /**
     * Application, input and tenant may be null, as AnnotateDocumentProcessor passes them.
     */
    public DocumentContentProcessor(Application application, Input input, Batch fileBatch, FilingMetrics metrics, ServicesFactory servFac, String filingTenant) throws ImagingException {
        // Services are looked up only when servFac is non-null.
        super(application, input, fileBatch, metrics, servFac, filingTenant);
    }

    /**
     * Process this command.
     * 
     * @param command the command to process
     * @param docIdentifier the document identifier that was used last, if any
     * @throws Exception if processing the command fails
     */    
    public abstract void process(ParsedInput command, String docIdentifier) throws Exception;
    
    /**
     * Determine if a document exists for the supplied the command.  If a document is
     * found, the counters will be synced
     * 
     * @param command the command to test with
     * @param previousDocId the document identifier that was chosen on the previous line
     * @param stateHolder the EJB used to hold the parsing state
     * @param currentSequenceNum the sequence number for the document
     * @return true if the document exists, false otherwise
     * @throws InputAgentException if unable to determine the document's existence
     */
    public abstract boolean exists(ParsedInput command, String previousDocId, FilingStateEJB stateHolder, int currentSequenceNum) throws InputAgentException, ImagingException, RenderingException, IOException;    
}
