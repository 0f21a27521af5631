// Stand-in for the imaging server's workflow injection; the workflow server is not rebuilt.
package oracle.imaging.bpel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.Date;

import oracle.imaging.ImagingException;
import oracle.imaging.batch.BatchServiceImpl;
import oracle.imaging.config.ImagingHome;

/**
 * Records each injected document as a line {@code DOCUMENT|TIME} of the home's
 * {@code workflow/injections.txt}.
 */
public class BpelDiscoveryService {
    /**
     * @throws ImagingException when the repository holds no such document
     */
    public void injectDocument(String documentId) throws ImagingException {
        BatchServiceImpl.getDocumentFolder(documentId);
        append("injections.txt", documentId + "|" + new Date());
    }

    static synchronized void append(String fileName, String line) throws ImagingException {
        File file = new File(ImagingHome.getFolder("workflow"), fileName);
        try {
            Files.write(file.toPath(), Collections.singletonList(line), StandardCharsets.UTF_8, StandardOpenOption.CREATE,
                    StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new ImagingException("Cannot write " + file, e);
        }
    }
}
