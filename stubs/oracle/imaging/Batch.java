// Stand-in for the imaging API's batch of filed documents.
package oracle.imaging;

import java.util.Date;

/**
 * A batch: the documents filed from one input file, with its source and counts.
 */
public class Batch {
    public enum BatchState { OPEN, CLOSED }

    private final long batchId;
    private final NameId application;
    private final NameId input;
    private BatchState currentState = BatchState.OPEN;
    private String sourceName;
    private Date sourceTime;
    private String createdByProcess;
    private int successfulDocCount;
    private int failedDocCount;
    private Date endTime;

    public Batch(long batchId, NameId application, NameId input) {
        this.batchId = batchId;
        this.application = application;
        this.input = input;
    }

    public long getBatchId() {
        return batchId;
    }

    public NameId getApplication() {
        return application;
    }

    public NameId getInput() {
        return input;
    }

    public BatchState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(BatchState currentState) {
        this.currentState = currentState;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public Date getSourceTime() {
        return sourceTime;
    }

    public void setSourceTime(Date sourceTime) {
        this.sourceTime = sourceTime;
    }

    public String getCreatedByProcess() {
        return createdByProcess;
    }

    public void setCreatedByProcess(String createdByProcess) {
        this.createdByProcess = createdByProcess;
    }

    public int getSuccessfulDocCount() {
        return successfulDocCount;
    }

    public void setSuccessfulDocCount(int successfulDocCount) {
        this.successfulDocCount = successfulDocCount;
    }

    public int getFailedDocCount() {
        return failedDocCount;
    }

    public void setFailedDocCount(int failedDocCount) {
        this.failedDocCount = failedDocCount;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
