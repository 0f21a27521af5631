// Stand-in for the imaging server's parsed input record.
package oracle.imaging.input.inputsources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One record of an input file: its command, its values, its document file and the document id it
 * names.
 */
public class ParsedInput {
    public enum DocumentCommand { NEW_DOCUMENT, PARSING_LOCALE, ADD_SUPPORTING_CONTENT, ANNOTATE_DOCUMENT, WF_INJECT_DOC }

    private DocumentCommand command;
    private String documentId;
    private final Map<String, String> indexValues = new LinkedHashMap<String, String>();
    String document;
    File baseFolder;
    String line;

    public DocumentCommand getCommand() {
        return command;
    }

    public void setCommand(DocumentCommand command) {
        this.command = command;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public Map<String, String> getIndexValues() {
        return indexValues;
    }

    public void putIndexValue(String name, String value) {
        indexValues.put(name, value);
    }

    /**
     * @return the document file as the record gives it, or null
     */
    public String getDocument() {
        return document;
    }

    /**
     * @return the name of the document file, or an empty string when the record has none
     */
    public String getDocumentFileName() {
        return (document == null) ? "" : new File(document).getName();
    }

    /**
     * @return the document file resolved against the input file's folder, or null
     */
    public String getDocumentAbsolutePath() {
        if (document == null) {
            return null;
        }
        File file = new File(document);
        return (file.isAbsolute() ? file : new File(baseFolder, document)).getAbsolutePath();
    }

    /**
     * @return a stream over the document file, or null when the record has none
     */
    public FileInputStream getImageStream() throws FileNotFoundException {
        return (document == null || document.isEmpty()) ? null : new FileInputStream(getDocumentAbsolutePath());
    }
}
