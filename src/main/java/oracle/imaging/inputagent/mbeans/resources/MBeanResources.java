/*
 * Holds the default English description text for the Input Agent MBean, keyed by the resourceKey
 * strings in the interface's Description annotations. ResourceBundle lookups fall back to this
 * bundle as the parent when a locale bundle lacks a key.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

/**
 * Resources for the MBean interfaces. 
 */
public class MBeanResources extends ListResourceBundle {

  @Override
  protected Object[][] getContents() {
      return messages;
  }

  /**
   * A key that differs from its annotation by one character finds no text, and a null key or value
   * fails at the first lookup.
   */
  private static final Object[][] messages = {
  	//MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Imaging Input Agent Filing Thread Status"},
    
    {"InputAgentInstanceMBean.StartTime.description", "The time the thread started filing."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "Whether the thread is currently filing."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "The input file being processed."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "The index of the current document being filed."},
    {"InputAgentInstanceMBean.start.description", "Operation for internal use only."},
    {"InputAgentInstanceMBean.stop.description", "Operation for internal use only."},
  };
}
