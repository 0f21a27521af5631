/*
 * Italian descriptions for the MBean, found by the _it suffix on the shared base name for Italian
 * locales. It is a separate ListResourceBundle, and the base bundle serves only as its parent
 * during lookup.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

/**
 * Resources for the MBean interfaces. 
 */
public class MBeanResources_it extends ListResourceBundle {

  @Override
  protected Object[][] getContents() {
      return messages;
  }

  /**
   * Each row pairs an unchanged key with its Italian text. A null key or value here would fail on
   * the first lookup.
   */
  private static final Object[][] messages = {
  	//MBean interface text.
    {"InputAgentInstanceMBean.description", "Stato del thread di filing dell'Input Agent di Oracle WebCenter Content: Imaging"},
    
    {"InputAgentInstanceMBean.StartTime.description", "L'ora di inizio del filing da parte del thread."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "Indica se il thread sta attualmente eseguendo il filing."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "Il file di input in elaborazione."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "L'indice del documento corrente in corso di filing."},
    {"InputAgentInstanceMBean.start.description", "Operazione solo per uso interno."},
    {"InputAgentInstanceMBean.stop.description", "Operazione solo per uso interno."},
  };
}
