// Stand-in for the imaging API's document service.
package oracle.imaging;

import javax.activation.DataHandler;

/**
 * Keeps the annotations and supporting content of documents.
 */
public interface DocumentService {
    void setAnnotations(String documentId, DataHandler annotations) throws ImagingException;

    DataHandler getAnnotations(String documentId) throws ImagingException;

    void setSupportingContent(String documentId, String key, String fileName, DataHandler content) throws ImagingException;

    /**
     * @throws ImagingException when the document has no content under the key
     */
    DataHandler getSupportingContent(String documentId, String key) throws ImagingException;
}
