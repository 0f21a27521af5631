/*
 * Provides the French texts for the same TCM keys that the Spanish and Italian tables carry, as a
 * ListResourceBundle that ResourceBundle.getBundle loads for French locales through the _fr
 * suffix. getContents passes the static table to the superclass, which builds a key-to-text map
 * from it on the first lookup. getString and getObject then answer from that map. The table opens
 * with the OJDL_MARKER_KEY_IDS pair, followed by one row per message, and patterns with {n}
 * placeholders are completed with caller arguments by index.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * Any key this class does not define is resolved through the parent bundles chained behind it. A
 * key found nowhere in that chain makes getString throw MissingResourceException.
 */
public class AgentStrings_fr extends ListResourceBundle implements
        AgentStringKeys {

    /**
     * This field has to precede messages, since a static initializer may not name a static field
     * declared further down by its simple name. Holding the marker as its own array lets the table
     * use this same row object as its first element.
     */
    static final String[] OJDL_MARKER_KEY_IDS =
        { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""};

    /**
     * ListResourceBundle invokes this when the bundle first needs its lookup map and reads every
     * row then. A malformed row, with a null key or text or a non-String key, therefore fails the
     * first lookup for any key, not only its own.
     */
    @Override
    protected Object[][] getContents() {
        // The static array is handed out without copying, so one instance backs every object of
        // this class.
        return messages;
    }

    /**
     * Rows with {n} placeholders write apostrophes doubled, as in "l''entrée", because in
     * java.text.MessageFormat patterns a single quote opens a quoted section and '' stands for one
     * apostrophe. Rows without placeholders, such as TCM-00158, use a single quote, so keep that
     * split when editing or when a text gains a placeholder. For example, TCM-00166 with "scan"
     * and "timeout" gives "Resoumission du travail pour la source d'entrée scan en raison de
     * l'erreur : timeout". A repeated key would let its later row win in the lookup map.
     */
    private static final Object[][] messages = { OJDL_MARKER_KEY_IDS,
            { "TCM-00199",
            "Une erreur d'API WebCenter Content : Imaging s'est produite, tentative de redémarrage." },
            { "TCM-00102", "Echec de la connexion de l'agent de workflow." },
            { "TCM-00103", "Echec de la déconnexion de l'agent de workflow." },
            { "TCM-00104",
            "Erreur de l'agent de workflow lors du traitement d'un message." },
            { "TCM-00110", "Agent Input Agent Bean construit." },
            { "TCM-00111", "Agent Input Agent Bean détruit." },
            { "TCM-00112",
            "L'agent Input Agent a détecté une erreur lors de l'arrêt." },
            { "TCM-00113",
            "Une erreur s'est produite lors de la tentative de lecture de la configuration de l'agent Input Agent." },
            { "TCM-00114",
            "Une erreur s'est produite lors de l'initialisation de l'agent Input Agent Bean." },
            { "TCM-00115", "Début de l'initialisation de l'agent Input Agent." },
            { "TCM-00116", "Initialisation de l'agent Input Agent terminée." },
            { "TCM-00118",
            "Le service d'horloge de l'agent Input Agent n'est pas initialisé. Impossible de continuer." },
            { "TCM-00119",
            "La configuration de l'agent Input Agent est vide. Impossible de continuer." },
            { "TCM-00120",
            "L'intervalle de temps de l'agent Input Agent n'est pas défini. Impossible de continuer." },
            { "TCM-00121",
            "Une erreur s'est produite lors de la réinitialisation d'un travail d'entrée." },
            { "TCM-00122",
            "Une erreur s'est produite lors de la recherche du travail." },
            { "TCM-00126",
            "Début de l'initialisation du servlet de l'agent Input Agent." },
            { "TCM-00130",
            "Début de l'initialisation de l'horloge de nettoyage de l'agent Input Agent." },
            { "TCM-00127",
            "Initialisation du servlet de l'agent Input Agent terminée." },
            { "TCM-00131",
            "Initialisation de l'horloge de nettoyage de l'agent Input Agent terminée." },
            { "TCM-00150", "Agent Input Filing MDB construit." },
            { "TCM-00151", "Agent Input Filing MDB détruit." },
            { "TCM-00152",
            "Erreur lors de la désinscription de l'agent Input Filing MDB." },
            { "TCM-00153",
            "Début du classement pour l''entrée {0} et la source de données {1}." },
            { "TCM-00154",
            "Classement de l''élément {0} terminé, avec {1} documents traités sur {2}." },
            { "TCM-00155",
            "Echec du classement de l''élément {0}, avec échec de l''indexation de {1} documents." },
            { "TCM-00156",
            "Erreur lors de l''indexation du numéro de document {0}." },
            { "TCM-00157",
            "Une erreur s''est produite lors du classement du fichier {0}." },
            { "TCM-00158", "Impossible d'annuler le travail." },
            { "TCM-00159",
            "Impossible de déterminer la source d'entrée à utiliser pour le travail et impossible d'abandonner ou d'annuler le travail." },
            { "TCM-00160",
            "Echec de la déconnexion de l'agent Input Filing MDB." },
            { "TCM-00161",
            "Impossible de reprendre le classement pour la source de données {0} et le batch {1}." },
            { "TCM-00162",
            "Impossible de charger le batch en vue du nouveau classement." },
            { "TCM-00163",
            "Une erreur s'est produite lors de l'exécution d'un batch." },
            { "TCM-00164",
            "L'agent Input Agent ne trouve pas le serveur de MBeans d'exécution WLS." },
            { "TCM-00170", "Agent Ticket Agent MDB construit." },
            { "TCM-00171", "Agent Ticket Agent MDB détruit." },
            { "TCM-00172",
            "Début de l'initialisation du servlet de l'agent Ticket Agent." },
            { "TCM-00173",
            "L'initialisation du servlet de l'agent Ticket Agent est terminée." },
            { "TCM-00174",
            "Une erreur s'est produite lors du redémarrage de l'agent Ticket Agent MDB." },
            { "TCM-00175",
            "Le service d'horloge de l'agent Ticket Agent n'est pas initialisé. Impossible de continuer." },
            { "TCM-00176",
            "Une erreur s'est produite lors de l'initialisation de l'agent Ticket Agent MDB." },
            { "TCM-00177",
            "Début de l'initialisation de l'agent Ticket Agent." },
            { "TCM-00178",
            "L'initialisation de l'agent Ticket Agent est terminée." },
            { "TCM-00128",
            "Le navigateur Web de la file d'attente JMS ne peut pas être fermé correctement" },
            { "TCM-00129", "L'agent Input Agent recherche un travail." },
            { "TCM-00196",
            "Une erreur a été détectée lors de la déconnexion du système WebCenter Content : Imaging" },
            { "TCM-00179",
            "Une erreur a été détectée lors de la tentative de nettoyage des tickets expirés du système Imaging" },
            { "TCM-00165",
            "L''entrée {0} étant actuellement marquée comme hors ligne, la demande de traitement de la source de données {1} est donc annulée (rollback)" },
            { "TCM-00105",
            "Renvoi du document {0} à la file d''attente de l''agent de workflow pour une nouvelle tentative." },
            { "TCM-00106",
            "Erreur de traitement de l''agent de workflow enregistrée pour le document {0}." },
            { "TCM-00107",
            "L''agent de workflow n''a pas pu enregistrer l''erreur pour le document {0}. Renvoi à la file d''attente de l''agent de workflow pour une nouvelle tentative." },
            { "TCM-00166",
            "Resoumission du travail pour la source d''entrée {0} en raison de l''erreur : {1}" },
            { "TCM-00132",
            "Le nettoyage de l'agent Input Agent recherche des images expirées." },
            { "TCM-00197", "Début de l'initialisation du cache d'affichage" },
            { "TCM-00198", "Initialisation du cache d'affichage terminée" }
            };
}
