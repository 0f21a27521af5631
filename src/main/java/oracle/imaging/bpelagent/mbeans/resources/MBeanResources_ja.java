/*
 * Supplies Japanese MBean description text, picked by ResourceBundle.getBundle for ja locales,
 * with the base MBeanResources as fallback parent.
 */
package oracle.imaging.bpelagent.mbeans.resources;

import java.util.ListResourceBundle;

	public class MBeanResources_ja extends ListResourceBundle 
	{
		protected Object[][] getContents() {
			return messages;
		}
		/**
		 * Values are written wholly as Unicode escapes, which the compiler decodes before parsing,
		 * so the source needs no particular file encoding.
		 */
		private static final Object[][] messages = {
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.description", "\u30ef\u30fc\u30af\u30d5\u30ed\u30fc\u30fb\u30a8\u30fc\u30b8\u30a7\u30f3\u30c8\u8a2d\u5b9a"},
			{"oracle.imaging.bpelagent.mbeans.resources.BpelAgentInstanceMBean.AgentEnabled.description", "\u30ef\u30fc\u30af\u30d5\u30ed\u30fc\u30fb\u30b7\u30b9\u30c6\u30e0\u3078\u306e\u30a4\u30f3\u30b8\u30a7\u30af\u30b7\u30e7\u30f3\u306e\u305f\u3081\u306b\u30ef\u30fc\u30af\u30d5\u30ed\u30fc\u30fb\u30a8\u30fc\u30b8\u30a7\u30f3\u30c8\u3092\u6709\u52b9\u307e\u305f\u306f\u7121\u52b9\u306b\u3057\u307e\u3059\u3002"},		};
	}
