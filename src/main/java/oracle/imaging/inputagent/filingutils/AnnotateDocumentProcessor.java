package oracle.imaging.inputagent.filingutils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.activation.DataHandler;

import oracle.external.annots.ImagingBaseAnnot;
import oracle.imaging.Batch;
import oracle.imaging.ImagingException;
import oracle.imaging.InputAgentException;
import oracle.imaging.InputStreamDataSource;
import oracle.imaging.RenderingException;
import oracle.imaging.ServicesFactory;
import oracle.imaging.common.StringHelper;
import oracle.imaging.input.inputagent.FilingStateEJB;
import oracle.imaging.input.inputsources.ParsedInput;
import oracle.imaging.rendering.annotation.AnnotSerializer;
import oracle.imaging.rendering.annotation.AnnotationSet;
import oracle.imaging.session.SessionContext;

/**
 * A DocumentContentProcessor for the AnnotateDocument command.
 * This class is used to apply annotations to a document and 
 * to determine if a document's annotations already exist.  
 */
public class AnnotateDocumentProcessor extends DocumentContentProcessor {
    
    public AnnotateDocumentProcessor(Batch fileBatch, FilingMetrics metrics, ServicesFactory servFac) throws ImagingException {
        // Application, input and tenant are passed as null; this processor only uses the batch,
        // the metrics and the document service.
        super(null, null, fileBatch, metrics, servFac, null);
    }

    /**
     * Update the current document's annotations with the data for this command.  
     * A doc id (either given in the command or on a previous line) must exist,
     * otherwise an InputAgentException is thrown
     * 
     * @param command the command to process
     * @throws Exception if unable to set the annotations
     */
    public void process(ParsedInput command) throws Exception {
        // With no previous doc id, the command itself must carry a document id, otherwise
        // getPrimaryDocId throws TCM-70025.
        process(command, null);
    }
    
    /**
     * Apply the annotations located in the file given in the command to the
     * document given either in the command or in the docId argument.
     * 
     * @param command the command to process
     * @param docIdentifier the optional doc id that was used last
     * @throws Exception if unable to apply the annotations
     */
    @Override
    public void process(ParsedInput command, String docIdentifier) throws Exception {
       // Validation runs before the doc id is resolved, so a command without an annotation file
       // fails with TCM-70028 even when a doc id is available.
       validateCommand(command);
       
       //get the primary doc id to use
       String primaryDoc = this.getPrimaryDocId(command, docIdentifier);       
             
       logger.finest("Attempting to apply annotations to document " + docIdentifier);
       
       //create the InputStreamDataSource using the annotation file 
       InputStreamDataSource dataSource = new InputStreamDataSource(this.prepareAnnotationsForSaving(command.getDocumentAbsolutePath()));
       // The data source wraps the re-serialized annotation set, not the raw file, so the
       // top-level unique ids are already cleared when it is saved.
       DataHandler annotData = new DataHandler( dataSource );

       //set the annotations
       this.docService.setAnnotations(primaryDoc, annotData);
       
       //increment the document count
       this.filingBatch.setSuccessfulDocCount(filingBatch.getSuccessfulDocCount()+1);
       
       logger.finest("Successfully applied annotations to document");       
    }
    
    /**
     * Search for the annotations for the command's document and determine if
     * they were set previously. If so, sync the counters.
     * 
     * @param command the current command to process
     * @param previousDocId the document that was used last
     * @param stateHolder the EJB used to store the parsing state
     * @param currentSequenceNum the current sequence number
     * @return true if the annotations exist, false otherwise
     * @throws InputAgentException if unable to search for annotations for the document
     */
    @Override
    public boolean exists(ParsedInput command, String previousDocId, FilingStateEJB stateHolder, int currentSequenceNum) throws InputAgentException, ImagingException, RenderingException, IOException {

        // This also writes the resolved id back into the command.
        String primaryDoc = this.getPrimaryDocId(command, previousDocId);                
        boolean found = false;

        logger.fine("Beginning search for annotations on document " + previousDocId);

        DataHandler annotations = this.docService.getAnnotations(primaryDoc);

        AnnotSerializer serializer = new AnnotSerializer();
        InputStream is = null;

        try
        {
            is = annotations.getInputStream();
            // The stored annotations count as present only if they deserialize to at least one
            // annotation; an empty set is reported as not found.
            AnnotationSet annots = serializer.deserializeAnnotationStream(is);

            if (annots.getCount() > 0) {
                found = true;
                // The counters are synced only when annotations were found: the batch, state
                // holder and metrics good-doc counts are all set to currentSequenceNum.
                this.syncFilingCounters(stateHolder, currentSequenceNum);
                logger.finest("Found annotations for document " + previousDocId);
            }
            else {
                logger.finest("Didn't find annotations for document " + previousDocId);
            }
        } finally {
            // catch any inputstream exceptions only
            try {
                // A failure while closing is swallowed so it cannot replace the result or an
                // exception thrown by deserialization.
                if( is != null )
                    is.close();
            } catch( Exception _e) {}
        }
        return found;
    }
    
    // Verifies that the command is ok to process
    private void validateCommand(ParsedInput command) throws InputAgentException 
    {
        // A null or empty document value is rejected before any service call is made.
        if( StringHelper.isNullOrEmpty(command.getDocument(), true)) {
            throw new InputAgentException(SessionContext.getUserLocale(), "TCM-70028");
        }
    }
    
    /**
     * Prepares the annotations (in the specified file) for save by clearing
     * the unique ids of the top level annotations.
     * 
     * @param annotFileName the name of the file that contains the annotations
     * @return the InputStream of the annotations to save
     * @throws FileNotFoundException if the specified file cannot be found
     * @throws RenderingException if unable to deserialize/serialize the annotations
     */
    private InputStream prepareAnnotationsForSaving(String annotFileName) throws FileNotFoundException, RenderingException {
        FileInputStream annotFileStream = null;
        InputStream correctedAnnots = null;

        try {
            // A missing file throws FileNotFoundException before anything is sent to the document
            // service.
            annotFileStream = new FileInputStream(annotFileName);

            AnnotSerializer serializer = new AnnotSerializer();
            AnnotationSet annotList = serializer.deserializeAnnotationStream(annotFileStream);

            // clear out the uniqueIds of the top level annotations
            for (ImagingBaseAnnot annot : annotList.getAnnotationList()) {
                // Only the entries of the top-level annotation list are changed here.
                annot.setUniqueId(null);
            }

            // The result is built from the in-memory set, which is why the file stream can be
            // closed below before it is returned.
            correctedAnnots = serializer.serializeAnnotations(annotList);
        } finally {
            if (annotFileStream != null) {
                try {
                    annotFileStream.close();
                } catch (Exception _e) {
                }
            }
        }
        return correctedAnnots;
    }    
}
