package oracle.imaging.inputagent.mbeans;

import java.util.Date;

import oracle.as.jmx.framework.annotations.Description;
import oracle.imaging.inputagent.filingutils.FilingMetrics;

/**
 * Per instance MBean for the Imaging Input Agent. 
 */
@Description(resourceKey = "InputAgentInstanceMBean.description", 
    resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
public interface InputAgentInstanceMBean {
    /** Get the time the given thread started filing. 
     * @return Time the given thread started filing, or null if not filing.
     */
    @Description(resourceKey = "InputAgentInstanceMBean.StartTime.description", 
        resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
    public Date getStartTime();
    
    /**
     * Whether the thread is currently filing. 
     * @return true if the given thread is currently filing; boolean.
     */
    @Description(resourceKey = "InputAgentInstanceMBean.CurrentlyFiling.description", 
    	resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
    boolean isCurrentlyFiling();
    
    /**
     * Get the name of the file currently being processed.
     * @return The name of the file currently being processed.
     */
    @Description(resourceKey = "InputAgentInstanceMBean.CurrentDataSource.description", 
    	resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
    String getCurrentDataSource();

    /**
     * Get the index of the document within the file that is currently being filed.  
     * @return The index of the document within the file that is currently being filed.
     */
    @Description(resourceKey = "InputAgentInstanceMBean.CurrentDocumentNumber.description", 
    	resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
    long getCurrentDocumentNumber();
    
    
    /**
     * Operation for internal use only.
     */
    @Description(resourceKey = "InputAgentInstanceMBean.start.description", 
    	resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
    void start(String filingDataSource, FilingMetrics stats);
    
    /**
     * Operation for internal use only.
     */
    @Description(resourceKey = "InputAgentInstanceMBean.stop.description", 
    	resourceBundleBaseName = "oracle.imaging.inputagent.mbeans.resources.MBeanResources")
    void stop();
    
}
