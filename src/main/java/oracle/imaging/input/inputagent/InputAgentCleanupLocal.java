package oracle.imaging.input.inputagent;

import oracle.imaging.ImagingException;

/**
 * Local view of the input cleanup agent, through which its timer is started and stopped.
 */
public interface InputAgentCleanupLocal {
    void initialize() throws ImagingException;

    void shutdown();
}
