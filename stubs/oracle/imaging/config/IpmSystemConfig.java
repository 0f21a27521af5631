// Stand-in for the imaging server's system settings, read from the imaging home's settings file.
package oracle.imaging.config;

import java.util.Properties;

import oracle.imaging.ImagingException;

/**
 * The system settings the agents read.
 */
public class IpmSystemConfig {
    /**
     * @return the check interval in minutes, or null when it is not set
     */
    public Integer getCheckInterval() throws ImagingException {
        String value = ImagingHome.getSettings().getProperty("CheckInterval");
        return (value == null) ? null : Integer.valueOf(value.trim());
    }

    public boolean getDisableInputAgent() throws ImagingException {
        return Boolean.parseBoolean(get("DisableInputAgent"));
    }

    public int getCleanupExpireDays() throws ImagingException {
        return Integer.parseInt(get("CleanupExpireDays"));
    }

    public boolean getCleanupInputFiles() throws ImagingException {
        return Boolean.parseBoolean(get("CleanupInputFiles"));
    }

    /**
     * @return the comma separated file names of CleanupFileExclusionList
     */
    public String[] getCleanupFileExclusionList() throws ImagingException {
        String value = get("CleanupFileExclusionList");
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    public int getInputAgentRetryCount() throws ImagingException {
        return Integer.parseInt(get("InputAgentRetryCount"));
    }

    public int getWorkflowAgentSoaRetryCount() throws ImagingException {
        return Integer.parseInt(get("WorkflowAgentSoaRetryCount"));
    }

    private static String get(String name) throws ImagingException {
        Properties settings = ImagingHome.getSettings();
        String value = settings.getProperty(name);
        if (value == null) {
            throw new ImagingException("Setting " + name + " is not set", null);
        }
        return value.trim();
    }
}
