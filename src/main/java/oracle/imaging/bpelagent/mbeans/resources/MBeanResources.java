package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	/**
	 * A ListResourceBundle implementation that holds the Model MBean descriptor
	 * data used to describe Bpel Agent MBeans.
	 * <BR><BR>
	 * For example, the description of the AgentEnabled attribute has the key
	 * <code>oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description</code>.
	 */
	public class MBeanResources extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Keys are fully qualified names. Each locale bundle defines the same two keys, and a key
		 * missing from a locale bundle is resolved through this base bundle.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "Workflow Agent Settings"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "Enables or disables the Workflow Agent for injection into workflow systems."}
		};
	}
