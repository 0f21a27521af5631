/*
 * Supplies French MBean description text, picked by ResourceBundle.getBundle for fr locales.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_fr extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Accented letters use Unicode escapes, decoded by the compiler, so the file's encoding
		 * does not matter.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "Param\u00e8tres d'agent de workflow"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "Active ou d\u00e9sactive l'agent de workflow pour l'injection dans les syst\u00e8mes de workflow."},
		};
	}
