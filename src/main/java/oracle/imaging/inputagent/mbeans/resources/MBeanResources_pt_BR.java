/*
 * Brazilian Portuguese descriptions for the MBean. The _pt_BR suffix matches only a locale with
 * language pt and country BR, so another pt locale skips this bundle and, with no plain pt bundle,
 * ends at the English base.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_pt_BR extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * Keys mirror the base table exactly; only the text column is translated.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Agente de Entrada do Imaging que está Preenchendo o Status do Thread"},
    {"InputAgentInstanceMBean.StartTime.description", "A hora em que o thread começou a ser preenchido."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "Se o thread está sendo preenchido no momento."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "O arquivo de entrada que está sendo processado."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "O índice do documento atual que está sendo preenchido."},
    {"InputAgentInstanceMBean.start.description", "Operação apenas para uso interno."},
    {"InputAgentInstanceMBean.stop.description", "Operação apenas para uso interno."},
    };
}
