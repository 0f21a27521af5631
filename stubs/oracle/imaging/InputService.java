// Stand-in for the imaging API's input definition service.
package oracle.imaging;

import java.util.List;

/**
 * Reads the input definitions.
 */
public interface InputService {
    List<Input> getOnlineInputs() throws ImagingException;

    Input getInput(NameId inputId, Input.SectionSet sections) throws ImagingException;
}
