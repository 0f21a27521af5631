/*
 * French descriptions for the MBean, selected by the _fr suffix for French locales. getContents
 * returns the static table, which ListResourceBundle reads into its lookup map on first use.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_fr extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * Rows mirror the base table key for key, and their order does not affect lookup. A missing
     * row falls back to the English default.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Statut du thread de l'agent Input Filing d'Oracle WebCenter Content : Imaging"},
    
    {"InputAgentInstanceMBean.StartTime.description", "Heure à laquelle le thread a démarré le classement."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "Indique si le thread se trouve actuellement dans une phase de classement."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "Fichier d'entrée en cours de traitement."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "Index du document en cours de classement."},
    {"InputAgentInstanceMBean.start.description", "Opération à usage interne uniquement."},
    {"InputAgentInstanceMBean.stop.description", "Opération à usage interne uniquement."},
    };
}
