/*
 * Supplies the Brazilian Portuguese texts for the agent log and error messages as a
 * ListResourceBundle, keyed by "TCM-" message ids. The class holds one static two-column table,
 * and getContents hands it to ListResourceBundle, which builds its key lookup from the rows.
 * Because lookup is by key, row order has no effect, and the grouping comments inside the table
 * are only for readers. The marker pair comes first, followed by one row per message id.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * The "_pt_BR" suffix is what lets ResourceBundle.getBundle choose this class for the Brazilian
 * Portuguese locale under the AgentStrings base name. Renaming the class would make lookups fall
 * back to another bundle in the locale chain.
 */
public class AgentStrings_pt_BR extends ListResourceBundle implements AgentStringKeys
 {
  /**
   * This is the marker row placed first in messages. A String[] can sit in the Object[][] table
   * because Java arrays are covariant, and its two elements are read as a key and value like any
   * other row. It must stay declared above messages: it is not a compile-time constant, static
   * fields initialize in textual order, and declaring it later would leave a null row in the
   * table.
   */
  static final String[] OJDL_MARKER_KEY_IDS =
    {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" };

  /**
   * Returns the shared static table itself rather than a copy. ListResourceBundle reads it to
   * build its lookup, and any row with a null key or value makes that step throw
   * NullPointerException.
   */
  protected Object[][] getContents()
    {
    return messages;
    }

  /**
   * Each row is a {message id, text} pair. Texts with {0}, {1} or {2} take positional arguments
   * from the caller; for example, TCM-00154 needs three, with {1} and {2} standing in the sentence
   * as the processed and total document counts. Ids need not be in numeric order (TCM-00130 sits
   * between 00126 and 00127) because lookup is by key.
   */
  private static final Object[][] messages =
    {
    OJDL_MARKER_KEY_IDS,
    {"TCM-00199", "Foi encontrado um erro de API do WebCenter Content: Imaging; tentando reiniciar."},

    // Workflow Agent UCM Interface
    {"TCM-00102", "Falha de log-in do Agente de Workflow."},
    {"TCM-00103", "Falha de log-out do Agente de Workflow."},
    {"TCM-00104", "Erro do Agente de Workflow ao processar uma mensagem."},

    // Inbound Agent
    {"TCM-00110", "Bean do Agente de Entrada Construído."},
    {"TCM-00111", "Bean do Agente de Entrada Destruído."},
    {"TCM-00112", "O Agente de Entrada encontrou um erro durante o shut-down."},
    {"TCM-00113", "Ocorreu um erro ao tentar ler a configuração do Agente de Entrada."},
    {"TCM-00114", "Ocorreu um erro ao inicializar o Bean do Agente de Entrada."},
    {"TCM-00115", "Começando a inicialização do Agente de Entrada."},
    {"TCM-00116", "Inicialização do Agente de Entrada concluída."},
    {"TCM-00118", "Serviço de timer do Agente de Entrada não inicializado. Não é possível continuar."},
    {"TCM-00119", "Configuração do Agente de Entrada vazia. Não é possível continuar."},
    {"TCM-00120", "Intervalo de tempo do Agente de Entrada não definido. Não é possível continuar."},
    {"TCM-00121", "Ocorreu um erro ao redefinir um job de entrada."},
    {"TCM-00122", "Ocorreu um erro ao verificar trabalho."},

    {"TCM-00126", "Começando a inicialização do servlet do Agente de Entrada."},
    {"TCM-00130", "Começando a inicialização do timer de Remoção do Agente de Entrada."},
    {"TCM-00127", "Inicialização do servlet do Agente de Entrada concluída."},
    {"TCM-00131", "A inicialização do timer de Remoção do Agente de Entrada foi concluída."},

    // Inbound Archive MDB
    {"TCM-00150", "MDB do Arquivamento de Entrada Construído."},
    {"TCM-00151", "MDB de Arquivamento de Entrada Destruído."},
    {"TCM-00152", "Erro ao cancelar o registro do MDB de Arquivamento de Entrada."},
      
    {"TCM-00153", "Começando o arquivamento do {0} de Entrada e origem de dados {1}."},
    {"TCM-00154", "Arquivamento {0} concluído com sucesso com {1} documentos processados com sucesso de um total de {2} documentos."},
    {"TCM-00155", "Falha no arquivamento de {0} com {1} documentos que falharam ao indexar."},
    {"TCM-00156", "Erro ao indexar o número do documento {0}."},
    {"TCM-00157", "Ocorreu um erro ao arquivar {0}."},
    {"TCM-00158", "Falha ao cancelar o job."},
    {"TCM-00159", "Não é possível determinar a Origem de Entrada que será usada para o job e não é possível abortar ou cancelar o job."},
    {"TCM-00160", "Falha do MDB do Arquivamento de Entrada ao efetuar log-out."},
    {"TCM-00161", "Falha ao retomar arquivamento da origem de dados {0} e batch {1}."},
    {"TCM-00162", "Falha ao carregar Batch para o novo arquivamento."},
    {"TCM-00163", "Ocorreu um erro ao concluir um batch."},
    {"TCM-00164", "O Agente de Entrada não pôde encontrar o servidor do MBean de Runtime do WLS."},

    // Ticket Agent
    {"TCM-00170", "MDB do Agente de Ticket Construído."},
    {"TCM-00171", "MDB do Agente de Ticket Destruído."},
    {"TCM-00172", "Começando a inicialização do servlet do Agente de Ticket."},
    {"TCM-00173", "Inicialização do servlet do Agente de Ticket concluída."},
    {"TCM-00174", "Ocorreu um erro ao reiniciar o MDB do Agente de Ticket."},
    {"TCM-00175", "O serviço de timer do Agente de Ticket não foi inicializado. Não é possível continuar."},
    {"TCM-00176", "Ocorreu um erro ao inicializar o MDB do Agente de Ticket."},
    {"TCM-00177", "Começando a inicialização do Agente de Ticket."},
    {"TCM-00178", "Inicialização do Agente de Ticket concluída."},

    // Other Messages

    {"TCM-00128", "Não foi possível fechar o browser da Fila JMS corretamente."},
    {"TCM-00129", "O Agente de Entrada está verificando o trabalho."},
    {"TCM-00196", "Um erro foi encontrado ao efetuar o log-out do sistema Imaging" },
    {"TCM-00179", "Um erro foi encontrado durante a tentativa de remover tickets expirados do sistema Imaging" },
    {"TCM-00165", "A Entrada {0} está atualmente marcada como off-line, portanto, a solicitação para processar a origem de dados {1} está está sofrendo roll-back" },
    {"TCM-00105", "Documento {0} retornando para a fila de agentes de workflow para nova tentativa."},
    {"TCM-00106", "Falha no processamento de agente de workflow registrada para o documento {0}."},
    {"TCM-00107", "O agente de workflow falhou ao registrar a falha do documento {0}. Retornando à fila de agentes de workflow para nova tentativa."},
    {"TCM-00166", "Ressubmetendo job para origem de entrada {0} devido ao erro:  {1}"},
    {"TCM-00132", "A Limpeza do Agente de Entrada está procurando imagens expiradas."},
    {"TCM-00197", "Começando inicialização do Cache de Renderização" },
    {"TCM-00198", "Inicialização do Cache de Renderização concluída" }
    } ;
}
