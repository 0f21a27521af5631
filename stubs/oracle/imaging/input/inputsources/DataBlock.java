// Stand-in for the imaging server's unit of available input: one file of an input.
package oracle.imaging.input.inputsources;

import java.io.File;
import java.io.Serializable;

/**
 * A file waiting in an input's folder.
 */
public class DataBlock implements Serializable {
    private static final long serialVersionUID = 1L;
    private final File file;
    private final long inputId;

    public DataBlock(File file, long inputId) {
        this.file = file;
        this.inputId = inputId;
    }

    public File getFile() {
        return file;
    }

    public long getInputId() {
        return inputId;
    }
}
