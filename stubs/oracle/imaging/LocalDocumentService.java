// Stand-in for the imaging server's in-process document service.
package oracle.imaging;

/**
 * The document service as seen inside the server, which can also hand a document to workflow.
 */
public interface LocalDocumentService extends DocumentService {
    void submitToWorkflow(String documentId, long batchId) throws ImagingException;
}
