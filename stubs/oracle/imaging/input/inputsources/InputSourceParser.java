// Stand-in for the imaging server's input parser interface.
package oracle.imaging.input.inputsources;

import java.util.Date;

import oracle.imaging.Application;
import oracle.imaging.Input;
import oracle.imaging.InputAgentException;

/**
 * Reads the records of one staged input file and ends the file's filing.
 */
public interface InputSourceParser extends Iterable<ParsedInput> {
    enum FilingResult { COMPLETE_SUCCESS, PARTIAL_SUCCESS, NO_VALID_INDEXES }

    void startFiling(Input input, Application application, InputJob job) throws InputAgentException;

    String getDataSourceName();

    Date getDataSourceTime();

    /**
     * Writes the record and its error to the input's error store.
     */
    void processInvalidDocument(ParsedInput record, Exception error) throws InputAgentException;

    /**
     * Keeps a record that the error store needs before any invalid record, such as the locale.
     */
    void updateInvalidStore(ParsedInput record, Exception error) throws InputAgentException;

    /**
     * Moves the record's document file to the holding folder.
     */
    void stageForDelete(ParsedInput record) throws InputAgentException;

    void finishFiling(FilingResult result) throws InputAgentException;

    void abortFiling(Exception cause) throws InputAgentException;

    void close() throws InputAgentException;
}
