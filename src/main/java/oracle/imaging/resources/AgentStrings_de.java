/*
 * German message table for the agent keys. ResourceBundle.getBundle picks it by its _de suffix for
 * German locales and uses AgentStrings as its parent, so any key missing here falls back to the
 * English text. It carries the same marker row and the same set of keys as AgentStrings, each with
 * a translated text, and hands them to ListResourceBundle through getContents in the same way.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * Implements AgentStringKeys like the base bundle. The rows use literal key strings that must
 * match those constants and the keys in AgentStrings.
 */
public class AgentStrings_de extends ListResourceBundle
  implements AgentStringKeys
{
  /**
   * Same marker pair as in AgentStrings, kept as the first row here too.
   */
  static final String[] OJDL_MARKER_KEY_IDS = { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" };

  /**
   * Returns the one static table. ListResourceBundle builds its key map from it on first lookup,
   * so a duplicated key would keep only its later row.
   */
  protected Object[][] getContents() {
    return messages;
  }

  /**
   * Placeholder indices keep their meaning even where German word order moves them. TCM-00166 with
   * arguments Q and E reads: Job wird aufgrund von Fehler E für Eingabequelle Q erneut gesendet,
   * while the English text puts Q first. Every translation must keep the indices the English text
   * uses, because callers pass the same arguments for both languages. TCM-00154 with F1, 8 and 10
   * reads: Filing F1 erfolgreich abgeschlossen. 8 von 10 Dokumenten erfolgreich verarbeitet.
   */
  private static final Object[][] messages = { OJDL_MARKER_KEY_IDS, 
    { "TCM-00199", "WebCenter Content: Imaging-API-Fehler, Neustart wird versucht." }, 
    { "TCM-00102", "Workflow-Agent-Anmeldefehler." }, 
    { "TCM-00103", "Workflow-Agent-Abmeldefehler." }, 
    { "TCM-00104", "Fehler bei der Verarbeitung einer Nachricht durch Workflow-Agent." }, 

    { "TCM-00110", "Eingabe-Agent Bean erstellt." }, 
    { "TCM-00111", "Eingabe-Agent Bean zerstört." }, 
    { "TCM-00112", "Eingabe-Agent hat während des Herunterfahrens einen Fehler ermittelt." }, 
    { "TCM-00113", "Beim Lesen der Eingabe-Agent-Konfiguration ist ein Fehler aufgetreten." }, 
    { "TCM-00114", "Beim Initialisieren des Eingabe-Agent Beans ist ein Fehler aufgetreten." }, 
    { "TCM-00115", "Initialisierung des Eingabe-Agent wird gestartet." }, 
    { "TCM-00116", "Initialisierung des Eingabe-Agent ist abgeschlossen." }, 
    { "TCM-00118", "Timer Service des Eingabe-Agent ist nicht initialisiert. Fortfahren nicht möglich." }, 
    { "TCM-00119", "Konfiguration des Eingabe-Agent ist leer. Fortfahren nicht möglich." }, 
    { "TCM-00120", "Zeitintervall für Eingabe-Agent nicht festgelegt. Fortfahren nicht möglich." }, 
    { "TCM-00121", "Beim Zurücksetzen eines Eingabe-Jobs ist ein Fehler aufgetreten." }, 
    { "TCM-00122", "Beim Prüfen auf Arbeit ist ein Fehler aufgetreten." }, 

    { "TCM-00126", "Initialisierung von Eingabe-Agent Servlet wird gestartet." }, 
    { "TCM-00130", "Initialisierung von Cleanup-Timer des Eingabe-Agents wird gestartet." }, 
    { "TCM-00127", "Initialisierung von Eingabe-Agent Servlet ist abgeschlossen." }, 
    { "TCM-00131", "Initialisierung von Cleanup-Timer des Eingabe-Agent ist abgeschlossen." }, 
    { "TCM-00150", "Eingabe-Filing-MDB erstellt." }, 
    { "TCM-00151", "Eingabe-Filing-MDB zerstört." }, 
    { "TCM-00152", "Fehler beim Aufheben der Registrierung von Eingabe-Filing-MDB." }, 
    { "TCM-00153", "Filing für Eingabe {0} und Datenquelle {1} wird gestartet." }, 
    { "TCM-00154", "Filing {0} erfolgreich abgeschlossen. {1} von {2} Dokumenten erfolgreich verarbeitet." }, 
    { "TCM-00155", "Filing {0} nicht erfolgreich: {1} Dokumente wurden nicht indexiert." }, 
    { "TCM-00156", "Fehler bei Indexierung von Dokument Nr. {0}." }, 
    { "TCM-00157", "Beim Filing von Datei {0} ist ein Fehler aufgetreten." }, 
    { "TCM-00158", "Job konnte nicht abgebrochen werden." }, 
    { "TCM-00159", "Für den Job zu verwendende Eingabequelle kann nicht ermittelt und Job kann nicht abgebrochen werden." }, 

    { "TCM-00160", "Eingabe-Filing-MDB konnte sich nicht abmelden." }, 
    { "TCM-00161", "Filing für Datenquelle {0} und Batch {1} konnte nicht wiederaufgenommen werden." }, 
    { "TCM-00162", "Batch für neues Filing konnte nicht geladen werden." }, 
    { "TCM-00163", "Beim Abschließen eines Batchs ist ein Fehler aufgetreten." }, 
    { "TCM-00164", "Eingabe-Agent kann WLS-Laufzeit-MBean-Server nicht finden." }, 

    { "TCM-00170", "Ticket Agent-MDB erstellt." }, 
    { "TCM-00171", "Ticket Agent-MDB zerstört." }, 
    { "TCM-00172", "Initialisierung des Ticket Agent Servlets wird gestartet." }, 
    { "TCM-00173", "Initialisierung des Ticket Agent Servlets ist abgeschlossen." }, 
    { "TCM-00174", "Beim Neustart des Ticket Agent-MDB ist ein Fehler aufgetreten." }, 
    { "TCM-00175", "Ticket Agent Timer Service ist nicht initialisiert. Fortfahren nicht möglich." }, 
    { "TCM-00176", "Beim Initialisieren des Ticket Agent-MDB ist ein Fehler aufgetreten." }, 
    { "TCM-00177", "Initialisierung des Ticket-Agent wird gestartet." }, 
    { "TCM-00178", "Initialisierung des Ticket-Agent ist abgeschlossen." }, 

    { "TCM-00128", "Der JMS-Queue-Browser kann nicht ordnungsgemäß geschlossen werden." }, 
    { "TCM-00129", "Eingabe-Agent prüft auf Arbeit." }, 
    { "TCM-00196", "Fehler beim Abmelden aus dem Imaging-System" }, 
    { "TCM-00179", "Fehler bei dem Versuch, abgelaufene Tickets im Imaging-System zu bereinigen" }, 
    { "TCM-00165", "Die Eingabe {0} ist derzeit als offline markiert; die Anforderung auf Verarbeitung der Datenquelle {1} wird daher zurückgesetzt" }, 

    { "TCM-00105", "Dokument {0} wird für erneuten Versuch in die Queue des Workflow-Agent zurückgesendet." }, 
    { "TCM-00106", "Fault-Meldung beim Verarbeiten von Dokument {0} für Workflow-Agent." }, 
    { "TCM-00107", "Workflow-Agent konnte Fault für Dokument {0} nicht aufzeichnen. Wird für erneuten Versuch an Queue des Workflow-Agents zurückgesendet." }, 

    { "TCM-00166", "Job wird aufgrund von Fehler {1} für Eingabequelle {0} erneut gesendet" }, 
    { "TCM-00132", "Cleanup des Eingabe-Agent sucht nach abgelaufenen Bildern." }, 
    { "TCM-00197", "Initialisierung des Rendering-Cache wird begonnen" }, 
    { "TCM-00198", "Initialisierung des Rendering-Cache ist abgeschlossen" } };
}
