/*
 * Supplies MBean description text for the zh_CN locale through ResourceBundle.getBundle.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_zh_CN extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Values are literal characters, so compiling needs the right source encoding.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "工作流代理设置"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "允许或禁止工作流代理注入到工作流系统。"},
		};
	}
