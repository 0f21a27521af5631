/*
 * Supplies MBean description text for the zh_TW locale through ResourceBundle.getBundle.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_zh_TW extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Literal characters here make compiling depend on the source encoding setting.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "工作流程代理程式設定值"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "啟用或停用「工作流程代理程式」以進行工作流程系統的插入."},
		};
	}
