/*
 * Supplies German descriptions for the MBean, picked for German locales by the _de suffix on the
 * base name MBeanResources. It extends ListResourceBundle rather than MBeanResources, so keys
 * absent here are found through the lookup's parent chain, not through inheritance.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_de extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * Keys stay exactly as in the base bundle; only the text column is translated.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Status des Filing-Threads des Imaging-Eingabe-Agent"},
    {"InputAgentInstanceMBean.StartTime.description", "Der Zeitpunkt, zu dem der Thread mit dem Filing begonnen hat."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "Zeigt an, ob der Thread derzeit den Filing-Vorgang bearbeitet."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "Die Eingabedatei, die verarbeitet wird."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "Der Index des aktuellen Dokuments, für das das Filing durchgeführt wird."},
    {"InputAgentInstanceMBean.start.description", "Vorgang nur zur internen Verwendung."},
    {"InputAgentInstanceMBean.stop.description", "Vorgang nur zur internen Verwendung."},
    };
}
