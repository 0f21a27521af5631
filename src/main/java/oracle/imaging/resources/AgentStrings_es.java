/*
 * Supplies Spanish texts for the TCM-prefixed agent messages as a java.util.ListResourceBundle,
 * which ResourceBundle.getBundle picks by the _es suffix when a Spanish locale is requested. The
 * class adds only getContents, which hands its static key/value table to the superclass. The
 * superclass turns that table into its lookup map on first use and answers getString calls from
 * the map. The OJDL_MARKER_KEY_IDS pair is the first row of the table, so its key resolves through
 * the bundle like any message key. Texts holding {n} placeholders are patterns that callers fill
 * with arguments by index.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * Key resolution, caching and fallback all come from ListResourceBundle and ResourceBundle. A key
 * missing here is looked up in the parent bundles that getBundle chains behind this one, and
 * getString throws MissingResourceException only when no bundle in that chain has it.
 */
public class AgentStrings_es extends ListResourceBundle implements
        AgentStringKeys {

    /**
     * This field must stay declared above messages, because the table's initializer names it by
     * simple name and Java rejects that reference to a static field declared later in the class.
     * The row has the same two-element key/text shape as every message row, so the superclass
     * loads it the same way.
     */
    static final String[] OJDL_MARKER_KEY_IDS =
        { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""};

    /**
     * ListResourceBundle calls this once per bundle instance, when a lookup first needs its map,
     * and copies every row into that map at that moment. Edits made to the array afterwards are
     * not seen by lookups on that instance.
     */
    @Override
    protected Object[][] getContents() {
        // The shared static array is returned as is, so every call and every instance gets the
        // same object.
        return messages;
    }

    /**
     * Each row is {key, text}: the superclass casts the key to String and throws
     * NullPointerException for a null key or text. If a key appeared twice, the later row would
     * replace the earlier one in the map, and row order otherwise carries no meaning. In a
     * pattern, {n} takes the caller's n-th argument. For example, TCM-00154 with "lote7", 5 and 8
     * reads "Archivado lote7 completado correctamente con 5 documentos procesados correctamente de
     * un total de 8."
     */
    private static final Object[][] messages = { OJDL_MARKER_KEY_IDS,
            { "TCM-00199",
            "Se ha producido un error con una API de WebCenter Content: Imaging, se intentará reiniciar." },
            { "TCM-00102", "Fallo al conectar el agente de flujo de trabajo." },
            { "TCM-00103",
            "Fallo al desconectar el agente de flujo de trabajo." },
            { "TCM-00104",
            "Error del agente de flujo de trabajo al procesar un mensaje." },
            { "TCM-00110", "Se ha creado el bean del agente de entrada." },
            { "TCM-00111", "Se ha destruido el bean del agente de entrada." },
            { "TCM-00112",
            "El agente de entrada ha encontrado un error durante el cierre." },
            { "TCM-00113",
            "Se ha producido un error al intentar leer la configuración del agente de entrada." },
            { "TCM-00114",
            "Se ha producido un error al inicializar el bean del agente de entrada." },
            { "TCM-00115", "Inicializando agente de entrada." },
            { "TCM-00116", "Inicialización del agente de entrada completada." },
            { "TCM-00118",
            "No se ha inicializado el servicio de temporizador del agente de entrada. No se puede continuar." },
            { "TCM-00119",
            "La configuración del agente de entrada está vacía. No se puede continuar." },
            { "TCM-00120",
            "El intervalo de tiempo del agente de entrada no está definido. No se puede continuar." },
            { "TCM-00121",
            "Se ha producido un error al restablecer un trabajo de entrada." },
            { "TCM-00122",
            "Se ha producido un error al comprobar el trabajo." },
            { "TCM-00126", "Inicializando servlet del agente de entrada." },
            { "TCM-00130",
            "Inicializando temporizador de limpieza del agente de entrada." },
            { "TCM-00127",
            "Inicialización del servlet del agente de entrada completada." },
            { "TCM-00131",
            "Inicialización del temporizador de limpieza del agente de entrada completada." },
            { "TCM-00150", "Se ha creado el MDB de archivado de entrada." },
            { "TCM-00151", "Se ha destruido el MDB de archivado de entrada." },
            { "TCM-00152",
            "Error al anular el registro del MDB de archivado de entrada." },
            { "TCM-00153",
            "Iniciando el archivado de la entrada {0} y el origen de datos {1}." },
            { "TCM-00154",
            "Archivado {0} completado correctamente con {1} documentos procesados correctamente de un total de {2}." },
            { "TCM-00155",
            "Fallo en el archivado de {0} con {1} documentos que no se han podido indexar." },
            { "TCM-00156", "Error al indexar el número de documento {0}." },
            { "TCM-00157", "Se ha producido un error al archivar el archivo {0}." },
            { "TCM-00158", "Fallo al cancelar el trabajo." },
            { "TCM-00159",
            "No se puede determinar el origen de entrada que se va a utilizar para el trabajo y no se puede abortar ni cancelar el trabajo." },
            { "TCM-00160", "Fallo al desconectar el MDB de archivado de entrada." },
            { "TCM-00161",
            "Fallo al reanudar el archivado del origen de datos {0} y el lote {1}." },
            { "TCM-00162", "Fallo al cargar el lote para el nuevo archivado." },
            { "TCM-00163", "Se ha producido un error al completar un lote." },
            { "TCM-00164",
            "El agente de entrada no ha encontrado el servidor MBean de tiempo de ejecución WLS." },
            { "TCM-00170", "Se ha construido el MDB del agente de ticket." },
            { "TCM-00171", "Se ha destruido el MDB del agente de ticket." },
            { "TCM-00172", "Inicializando el servlet del agente de ticket." },
            { "TCM-00173",
            "Inicialización del servlet del agente de ticket completada." },
            { "TCM-00174",
            "Se ha producido un error al reiniciar el MDB del agente de ticket." },
            { "TCM-00175",
            "No se ha inicializado el servicio de temporizador del agente de ticket. No se puede continuar." },
            { "TCM-00176",
            "Se ha producido un error al inicializar el MDB del agente de ticket." },
            { "TCM-00177", "Inicializando el agente de ticket." },
            { "TCM-00178", "Inicialización del agente de ticket completada." },
            { "TCM-00128",
            "El explorador de la cola de JMS no se ha podido cerrar correctamente" },
            { "TCM-00129", "El agente de entrada está comprobando el trabajo." },
            { "TCM-00196",
            "Se ha encontrado un error al desconectarse del sistema de Imaging" },
            { "TCM-00179",
            "Se ha encontrado un error al intentar limpiar los tickets caducados del sistema de Imaging" },
            { "TCM-00165",
            "La entrada {0} está actualmente fuera de línea, por lo que se está realizando un rollback en la solicitud para procesar el origen de datos {1} " },
            { "TCM-00105",
            "El documento {0} vuelve a la cola del agente de flujo de trabajo para volver a intentarlo." },
            { "TCM-00106",
            "Se ha registrado un fallo de procesamiento del agente de flujo de trabajo para el documento {0}." },
            { "TCM-00107",
            "El agente de flujo de trabajo no puede registrar el fallo para el documento {0}. Volviendo a la cola del agente de flujo de trabajo para volver a intentarlo." },
            { "TCM-00166",
            "Volviendo a enviar el trabajo para el origen de entrada {0} debido al error: {1}" },
            { "TCM-00132",
            "La limpieza del agente de entrada está buscando imágenes caducadas." },
            { "TCM-00197", "Comenzando la inicialización de la caché de presentación" },
            { "TCM-00198", "La inicialización de la caché de presentación ha finalizado" }
            };
}
