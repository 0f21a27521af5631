// Stand-in for the imaging server's input source plug-in interface.
package oracle.imaging.input.inputsources;

import java.util.List;

import oracle.imaging.ImagingException;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;

/**
 * Finds the files of inputs, stages them as jobs and parses them for filing.
 */
public interface InputSource {
    void initStore() throws ImagingException;

    String getInputSourceCommonName();

    List<DataBlock> listAvailableDataBlocks(Input input) throws InputAgentException;

    InputJob initJob(DataBlock block) throws InputAgentException;

    /**
     * Puts the job's file back to be found again.
     */
    void resetJob(InputJob job, InputSourceParser parser) throws ImagingException;

    /**
     * Gives up the job before it was parsed.
     */
    void cancelJob(InputJob job) throws ImagingException;

    InputSourceParser createParser();

    void cleanupHoldingDirectories(int days) throws ImagingException;

    void cleanupProcessedDirectories(int days) throws ImagingException;
}
