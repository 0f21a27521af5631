/*
 * Spanish descriptions for the MBean, used for any locale whose language is es, whatever its
 * country. It defines all seven keys of the base bundle, so none of these lookups reach the
 * English parent.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_es extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * A key added to the base bundle but not here would show its English text to Spanish users.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Estado de Archivado de Thread del Agente de Entrada de Oracle WebCenter Content: Imaging"},
    {"InputAgentInstanceMBean.StartTime.description", "Hora de inicio del archivado del thread."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "Si el thread se está archivando actualmente."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "Archivo de entrada que se está procesando."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "Índice del documento actual que se está archivando."},
    {"InputAgentInstanceMBean.start.description", "Operación solo para uso interno."},
    {"InputAgentInstanceMBean.stop.description", "Operación solo para uso interno."},
    };
    
    
}
