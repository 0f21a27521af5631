package oracle.imaging.input.inputagent;

import oracle.imaging.ImagingException;

/**
 * Local view of the input agent, through which its timer is started and stopped.
 */
public interface InputAgentLocal extends InputAgent {
    void initialize() throws ImagingException;

    void shutdown();
}
