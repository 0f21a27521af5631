/*
 * Supplies Korean MBean description text, picked by ResourceBundle.getBundle for ko locales.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_ko extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Values are written wholly as Unicode escapes, decoded by the compiler, so the source
		 * needs no particular encoding; the trailing comma adds no entry.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "\uc6cc\ud06c\ud50c\ub85c\uc6b0 \uc5d0\uc774\uc804\ud2b8 \uc124\uc815"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "\uc6cc\ud06c\ud50c\ub85c\uc6b0 \uc2dc\uc2a4\ud15c\uc5d0 \ub300\ud55c \uc6cc\ud06c\ud50c\ub85c\uc6b0 \uc5d0\uc774\uc804\ud2b8 \uc0bd\uc785\uc744 \uc0ac\uc6a9 \ub610\ub294 \uc0ac\uc6a9 \uc548\ud568\uc73c\ub85c \uc124\uc815\ud569\ub2c8\ub2e4."},
		};
	}
