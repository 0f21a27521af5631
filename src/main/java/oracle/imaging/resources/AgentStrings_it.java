/*
 * Holds the Italian texts for the TCM agent message keys used by the Spanish and French tables,
 * exposed as a ListResourceBundle that ResourceBundle.getBundle selects for Italian locales
 * through the _it suffix. Behaviour is limited to getContents returning the static table. From
 * that table the superclass builds, once per instance, the map that serves every key lookup. The
 * OJDL_MARKER_KEY_IDS pair leads the table and is reachable by its key like the messages after it,
 * and texts with {n} placeholders are patterns filled from caller arguments by index.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden. Caching of the lookup map, getString and fallback to parent
 * bundles for keys absent here are inherited from ListResourceBundle and ResourceBundle.
 */
public class AgentStrings_it extends ListResourceBundle implements
        AgentStringKeys {

    /**
     * messages refers to this array by simple name, which compiles only because this declaration
     * comes first. Moving it below the table would make that an illegal forward reference.
     */
    static final String[] OJDL_MARKER_KEY_IDS =
        { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""};

    /**
     * This is called the first time the bundle needs its map, and all rows are read in that one
     * pass. A null key or text raises NullPointerException there, and a non-String key raises
     * ClassCastException.
     */
    @Override
    protected Object[][] getContents() {
        // The array is returned directly, so the same object is shared by every call and every
        // instance.
        return messages;
    }

    /**
     * In placeholder rows the apostrophe is doubled, as "dell''input" in TCM-00153, because
     * MessageFormat pattern syntax turns '' into one apostrophe while a lone quote starts quoted
     * text. Rows with no placeholder, like TCM-00159, keep a single quote. For example, TCM-00155
     * with "lotto3" and 2 becomes "Filing lotto3 con indicizzazione di 2 documenti non riuscito."
     * Lookups go by key, so row order does not matter, and a duplicated key would leave only its
     * last row in the map.
     */
    private static final Object[][] messages = { OJDL_MARKER_KEY_IDS,
            { "TCM-00199",
            "Rilevato errore di un'interfaccia API di WebCenter Content: Imaging. Viene eseguito un tentativo di riavvio." },
            { "TCM-00102", "Login a Workflow Agent non riuscito." },
            { "TCM-00103", "Logout da Workflow Agent non riuscito." },
            { "TCM-00104",
            "Errore di elaborazione di un messaggio da parte di Workflow Agent." },
            { "TCM-00110", "Input Agent Bean creato." },
            { "TCM-00111", "Input Agent Bean eliminato." },
            { "TCM-00112",
            "L'Input Agent ha rilevato un errore durante la chiusura." },
            { "TCM-00113",
            "Si è verificato un errore durante il tentativo di leggere la configurazione dell'Input Agent." },
            { "TCM-00114",
            "Si è verificato un errore durante l'inizializzazione dell'Input Agent Bean." },
            { "TCM-00115", "Inizializzazione dell'Input Agent in corso." },
            { "TCM-00116", "Inizializzazione dell'Input Agent completata." },
            { "TCM-00118",
            "Servizio timer dell'Input Agent non inizializzato. Impossibile continuare." },
            { "TCM-00119",
            "Configurazione dell'Input Agent vuota. Impossibile continuare." },
            { "TCM-00120",
            "Intervallo di tempo dell'Input Agent non impostato. Impossibile continuare." },
            { "TCM-00121",
            "Si è verificato un errore durante la reimpostazione di un job di input." },
            { "TCM-00122",
            "Si è verificato un errore durante la verifica dell'elaborazione." },
            { "TCM-00126",
            "Avvio dell'inizializzazione del servlet dell'Input Agent in corso." },
            { "TCM-00130",
            "Avvio dell'inizializzazione del timer di cleanup per l'Input Agent in corso." },
            { "TCM-00127",
            "Inizializzazione del servlet dell'Input Agent completata." },
            { "TCM-00131",
            "Inizializzazione del timer di cleanup dell'Input Agent completata." },
            { "TCM-00150", "Input Filing MDB creato." },
            { "TCM-00151", "Input Filing MDB eliminato." },
            { "TCM-00152",
            "Errore durante l'annullamento della registrazione dell'Input Filing MDB." },
            { "TCM-00153",
            "Inizio filing dell''input {0} e dell''origine dati {1}." },
            { "TCM-00154",
            "Filing {0} completato con {1} documenti elaborati su {2} documenti." },
            { "TCM-00155",
            "Filing {0} con indicizzazione di {1} documenti non riuscito." },
            { "TCM-00156", "Errore di indicizzazione del documento numero {0}." },
            { "TCM-00157",
            "Si è verificato un errore durante il filing del file {0}." },
            { "TCM-00158", "Annullamento del job non riuscito." },
            { "TCM-00159",
            "Impossibile determinare l'origine input da usare per il job. Impossibile interrompere o annullare il job." },
            { "TCM-00160", "Logout dell'Input Filing MDB non riuscito." },
            { "TCM-00161",
            "Ripresa del filing dell''origine dati {0} e del batch {1} non riuscita." },
            { "TCM-00162",
            "Caricamento del batch per il nuovo filing non riuscito." },
            { "TCM-00163",
            "Si è verificato un errore durante il completamento di un batch." },
            { "TCM-00164",
            "L'Input Agent non è in grado di trovare il server WLS Runtime MBean." },
            { "TCM-00170", "Ticket Agent MDB creato." },
            { "TCM-00171", "Ticket Agent MDB eliminato." },
            { "TCM-00172",
            "Avvio dell'inizializzazione del servlet del Ticket Agent in corso." },
            { "TCM-00173",
            "Inizializzazione del servlet del Ticket Agent completata." },
            { "TCM-00174",
            "Si è verificato un errore durante il riavvio del Ticket Agent MDB." },
            { "TCM-00175",
            "Servizio timer del Ticket Agent non inizializzato. Impossibile continuare." },
            { "TCM-00176",
            "Si è verificato un errore durante l'inizializzazione del Ticket Agent MDB." },
            { "TCM-00177", "Inizializzazione del Ticket Agent in corso." },
            { "TCM-00178", "Inizializzazione del Ticket Agent completata." },
            { "TCM-00128",
            "Impossibile chiudere correttamente il browser della coda JMS." },
            { "TCM-00129",
            "L'Input Agent sta controllando la presenza di operazioni da eseguire." },
            { "TCM-00196",
            "Si è verificato un errore durante il logout dal sistema di imaging" },
            { "TCM-00179",
            "Si è verificato un errore durante il tentativo di eseguire il cleanup dei ticket scaduti dal sistema di imaging" },
            { "TCM-00165",
            "L''input {0} è attualmente contrassegnato come non in linea, pertanto viene eseguito il rollback della la richiesta di elaborazione dell''origine dati {1}" },
            { "TCM-00105",
            "Il documento {0} viene restituito alla coda di Workflow Agent per un nuovo tentativo." },
            { "TCM-00106",
            "Errore di elaborazione di Workflow Agent registrato per il documento {0}." },
            { "TCM-00107",
            "Registrazione dell''errore da parte di Workflow Agent non riuscita per il documento {0}. Restituzione in corso alla coda di Workflow Agent per un nuovo tentativo." },
            { "TCM-00166",
            "Nuovo sottomissione del job per l''origine input {0} a causa dell''errore: {1}" },
            { "TCM-00132",
            "Il cleanup dell'Input Agent sta cercando immagini scadute." },
            { "TCM-00197", "Avvio dell'inizializzazione della cache di visualizzazione" },
            { "TCM-00198", "Inizializzazione della cache di visualizzazione completata" }

    };
}
