// Stand-in for the imaging server's filing state entity: the progress of one input file's filing.
package oracle.imaging.input.inputagent;

import oracle.imaging.NameId;

/**
 * Where the filing of one data source of one input stands: its batch and its counts.
 */
public class FilingStateEJB {
    private NameId inputId;
    private NameId appId;
    private String inputSourceName;
    private String jobDataSource;
    private long batchID;
    private long documentNumber;
    private long goodDocCount;

    public NameId getInputId() {
        return inputId;
    }

    public void setInputId(NameId inputId) {
        this.inputId = inputId;
    }

    public NameId getAppId() {
        return appId;
    }

    public void setAppId(NameId appId) {
        this.appId = appId;
    }

    public String getInputSourceName() {
        return inputSourceName;
    }

    public void setInputSourceName(String inputSourceName) {
        this.inputSourceName = inputSourceName;
    }

    public String getJobDataSource() {
        return jobDataSource;
    }

    public void setJobDataSource(String jobDataSource) {
        this.jobDataSource = jobDataSource;
    }

    public long getBatchID() {
        return batchID;
    }

    public void setBatchID(long batchID) {
        this.batchID = batchID;
    }

    public long getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(long documentNumber) {
        this.documentNumber = documentNumber;
    }

    public long getGoodDocCount() {
        return goodDocCount;
    }

    public void setGoodDocCount(long goodDocCount) {
        this.goodDocCount = goodDocCount;
    }
}
