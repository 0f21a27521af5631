/*
 * Supplies German MBean description text, picked by ResourceBundle.getBundle for de locales.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_de extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Keys must equal the base bundle's exactly, or lookup falls back to the default text.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "Workflow-Agent-Einstellungen"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "Aktiviert oder deaktiviert den Workflow-Agent f\u00fcr die Injection in Workflowsysteme."}
		};
	}
