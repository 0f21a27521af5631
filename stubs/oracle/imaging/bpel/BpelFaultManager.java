// Stand-in for the imaging server's workflow fault records.
package oracle.imaging.bpel;

import oracle.imaging.ImagingException;

/**
 * Records each fault as a line {@code DOCUMENT|APPLICATION|BATCH|MESSAGE} of the home's
 * {@code workflow/faults.txt}.
 */
public class BpelFaultManager {
    public void logFault(String documentId, Long appId, Long batchId, String message) throws ImagingException {
        BpelDiscoveryService.append("faults.txt", documentId + "|" + appId + "|" + batchId + "|" + message);
    }
}
