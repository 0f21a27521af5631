package oracle.imaging.inputagent.filingutils;

import oracle.imaging.BatchService;
import oracle.imaging.ImagingException;
import oracle.imaging.common.StringHelper;

/**
 * A wrapper class around a documentId and whether this document has been
 * sent to workflow processing already. This class also tracks whether there
 * were any errors for the current document.
 */
public class DocumentState {

    /**
     * May be null; getDocumentId reports null as an empty string.
     */
    private String documentId;
    private boolean workflowInjected = false;
    
    private boolean hasErrors = false;   
    
    public DocumentState() { }
    
    public DocumentState(String docId, boolean bpelProcessed )
    {
        this.documentId = docId;
        this.workflowInjected = bpelProcessed;
    }
    
    /**
     * Set the current document identifier.  If this identifier (case insensitive) 
     * is different from the last identifier, the workflowInjected flag will get reset to
     * false.
     * 
     * @param docId the new document identifier
     * 
     */    
    public void setDocumentId(String docId)
    {
        //if the doc id is being changed, reset the workflow injection to false
        if( StringHelper.hasContent(docId, true) && (this.documentId==null || 
            !docId.trim().equalsIgnoreCase(this.documentId.trim())) ) 
        {
            // A new id with content resets both flags unless it equals the old id, both trimmed,
            // ignoring case. For example, old "ABC " and new "abc " count as the same document, and
            // the flags are kept.
            this.workflowInjected = false;
            this.hasErrors = false;
        }
        else if( StringHelper.isNullOrEmpty(docId) )  {
            // A null or empty id leaves the state flagged as having errors, not clean.
            this.workflowInjected = false;
            this.hasErrors = true;
        }
        
        // The id is stored as given, untrimmed, in every branch.
        this.documentId = docId;
    }
    
    public String getDocumentId()
    {
        if( this.documentId != null) {
            return this.documentId;
        }
        else {
            // Callers never receive null.
            return "";
        }
    }
    
    /**
     * Indicate if this document has already been sent to workflow
     * 
     * @param bpelInjected the current state of bpel injection
     */    
    public void setWorkflowInjected(boolean bpelInjected)
    {
        this.workflowInjected = bpelInjected;
    }    
    
    /**
     * Determine if this document has already been sent to workflow for processing
     * 
     * @return true if this document has been sent to bpel, false otherwise
     */    
    public boolean isWorkflowInjected()
    {
        return this.workflowInjected;
    }
    
    /**
     * Determines if a document id has been set. This does not test the
     * actual existence of the doc id, just that one has been given.
     * 
     * @return true if the document is a valid doc, false otherwise
     */
    public boolean isValidDocument()
    {
        // Checks only that an id with content is set; the error flag is tracked separately.
        return StringHelper.hasContent(this.documentId, true);
    }
    
    /**
     * Un-does the effects of setting this document identifier. This method resets
     * the entire document state.
     * 
     */    
    public void invalidateDocument()
    {
        // Unlike setDocumentId(null), this clears the error flag as well.
        this.documentId = null;
        workflowInjected = false;
        this.hasErrors = false;
    }
    
    public void setHasErrors(boolean hasErrors) {
        this.hasErrors = hasErrors;                
    }
    
    public boolean getHasErrors(){ 
        return this.hasErrors;
    }
    
    public void updateRestartedDocId(BatchService batchService, long batchId, int sequenceNumber) throws ImagingException {
        // The lookup goes through setDocumentId, so the flags follow the same reset rules as any
        // other id change.
        this.setDocumentId(batchService.findDocumentForBatchSequence(batchId, sequenceNumber));
    }
}
