package oracle.imaging.input.inputagent;

import java.util.List;

import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;
import oracle.imaging.NameId;
import oracle.imaging.input.inputsources.DataBlock;

/**
 * Business view of the input agent: what is waiting to be filed and what is queued.
 */
public interface InputAgent {
    /**
     * @param inputDef Input Configuration
     * @return the work that is currently available for the input
     */
    List<DataBlock> listAvailableJobs(Input inputDef) throws InputAgentException, ImagingException;

    /**
     * @return the common names of the loaded input sources
     */
    List<String> listAvailableInputSources();

    /**
     * @param inputId the id of the input that we are checking for
     * @return the number of jobs currently on the input agent queue for inputId
     */
    int countJobsInQueueForInput(NameId inputId) throws ImagingException;
}
