// Stand-in for the imaging server's input job, sent on the input filing queue.
package oracle.imaging.input.inputsources;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One staged input file to be filed for one input.
 */
public class InputJob implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String jobDataSource;
    private final String jobInputSource;
    private final long inputId;
    private final String assignedTenant;
    private final HashMap<String, String> customValues = new HashMap<String, String>();

    public InputJob(String jobDataSource, String jobInputSource, long inputId, String assignedTenant) {
        this.jobDataSource = jobDataSource;
        this.jobInputSource = jobInputSource;
        this.inputId = inputId;
        this.assignedTenant = assignedTenant;
    }

    /**
     * @return the path of the staged file
     */
    public String getJobDataSource() {
        return jobDataSource;
    }

    /**
     * @return the common name of the input source that staged the file
     */
    public String getJobInputSource() {
        return jobInputSource;
    }

    public long getInputId() {
        return inputId;
    }

    public String getAssignedTenant() {
        return assignedTenant;
    }

    public void setCustomValue(String name, String value) {
        customValues.put(name, value);
    }

    public Map<String, String> getCustomValues() {
        return customValues;
    }
}
