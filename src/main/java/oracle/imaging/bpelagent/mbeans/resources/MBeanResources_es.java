/*
 * Supplies Spanish MBean description text, picked by ResourceBundle.getBundle for es locales.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_es extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * The trailing comma after the last pair is legal Java and adds no third, empty entry.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "Valores de Agente de Flujo de Trabajo"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "Activa o desactiva el agente de flujo de trabajo para inyectarlo en sistemas de flujo de trabajo."},
		};
	}
