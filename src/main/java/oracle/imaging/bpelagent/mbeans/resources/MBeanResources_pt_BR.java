/*
 * Supplies Brazilian Portuguese MBean description text, which ResourceBundle.getBundle selects by
 * the pt_BR language and country suffix.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_pt_BR extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Accented letters are literal, so compiling needs the right source encoding.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "Definições do Agente de Workflow"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "Ativa ou desativa o Agente de Workflow para injeções em sistemas de workflow."}
		};
	}
