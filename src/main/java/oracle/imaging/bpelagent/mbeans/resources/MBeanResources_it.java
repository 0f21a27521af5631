/*
 * Supplies Italian MBean description text, picked by ResourceBundle.getBundle for it locales.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_it extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Keys repeat the base bundle's; a missing key falls back to the MBeanResources text.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "Impostazioni Workflow Agent"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "Abilita o disabilita Workflow Agent per l'inserimento nei sistemi di workflow."},
		};
	}
