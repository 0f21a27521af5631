// Stand-in for the imaging API's batch service.
package oracle.imaging;

/**
 * Finds the documents filed in a batch.
 */
public interface BatchService {
    /**
     * @return the id of the document filed as the given sequence number of the batch, or null
     */
    String findDocumentForBatchSequence(long batchId, int sequenceNumber) throws ImagingException;
}
