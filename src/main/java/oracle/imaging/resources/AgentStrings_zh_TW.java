/*
 * Supplies the Traditional Chinese (zh_TW) texts for the agents' TCM-numbered log message IDs as a
 * ListResourceBundle. getContents hands back the static messages table, where each row pairs a key
 * with its text. The first row comes from OJDL_MARKER_KEY_IDS and carries an OJDL logging marker
 * key rather than a message ID. The other keys are the same IDs that TicketAgentBean passes to its
 * logger, for example TCM-00170 at construction and TCM-00179 when expired-ticket cleanup fails.
 * Texts are written as Unicode escapes with English component names left as plain text, and some
 * carry numbered placeholders.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * The _zh_TW suffix on the base name is what lets ResourceBundle.getBundle pick this class for
 * that locale. For any key it lacks, getBundle falls back to the less specific parent bundles.
 */
public class AgentStrings_zh_TW extends ListResourceBundle implements AgentStringKeys
{
  /**
   *  The key identifiers into the global message catalog required
   *  by the OJDL logging component.
   */

  static final String[] OJDL_MARKER_KEY_IDS = new String[] {
    "oracle.core.ojdl.logging.MessageIdKeyResourceBundle",

    ""
  };

  /**
   * ListResourceBundle calls this when it first needs a key and copies the rows into its own
   * lookup map, so row order does not matter. Every row must be a two-element key/value pair with
   * neither part null, or loading fails with a NullPointerException. A repeated key keeps the text
   * from its last row.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy. The base class reads it only once, when
    // its lookup map is first built.
    return messages;
  }

  /**
   * The keys are listed out of numeric order (TCM-00199 first, TCM-00128 after TCM-00178), which
   * is harmless because lookup is by key. OJDL_MARKER_KEY_IDS is declared above this table, so
   * static initialization in textual order has already set it when this row is built. If it were
   * declared below, the unqualified reference would not compile as an illegal forward reference.
   */
  private static final Object[][] messages = {

    OJDL_MARKER_KEY_IDS,

    { "TCM-00199",                  "\u767C\u751F WebCenter Content: Imaging " +
                                    "API \u932F\u8AA4, \u6B63\u5617\u8A66\u91CD" +
                                    "\u65B0\u555F\u52D5." },

    { "TCM-00102",                  "\u300c\u5DE5\u4F5C\u6D41\u7A0B\u4EE3\u7406" +
                                    "\u7A0B\u5F0F\u300D\u767B\u5165\u5931\u6557." },

    { "TCM-00103",                  "\u300C\u5DE5\u4F5C\u6D41\u7A0B\u4EE3\u7406" +
                                    "\u7A0B\u5F0F\u300D\u767B\u51FA\u5931\u6557." },

    { "TCM-00104",                  "\u8655\u7406\u8A0A\u606F\u6642\u767C\u751F" +
                                    "\u300C\u5DE5\u4F5C\u6D41\u7A0B\u4EE3\u7406" +
                                    "\u7A0B\u5F0F\u300D\u932F\u8AA4." },

    { "TCM-00110",                  "\u5DF2\u5EFA\u69CB Input Agent Bean." },
    { "TCM-00111",                  "\u5DF2\u6BC0\u68C4 Input Agent Bean." },

    { "TCM-00112",                  "Input Agent \u5728\u95DC\u9589\u6642\u767C" +
                                    "\u751F\u932F\u8AA4." },

    { "TCM-00113",                  "\u5617\u8A66\u8B80\u53D6 Input Agent \u7D44" +
                                    "\u614B\u6642\u767C\u751F\u932F\u8AA4." },

    { "TCM-00114",                  "\u521D\u59CB\u5316 Input Agent Bean \u6642" +
                                    "\u767C\u751F\u932F\u8AA4." },

    { "TCM-00115",                  "\u958B\u59CB Input Agent \u521D\u59CB\u5316." },

    { "TCM-00116",                  "Input Agent \u521D\u59CB\u5316\u5B8C\u6210." },

    { "TCM-00118",                  "Input Agent \u8A08\u6642\u5668\u670D\u52D9" +
                                    "\u672A\u521D\u59CB\u5316, \u7121\u6CD5\u7E7C" +
                                    "\u7E8C." },

    { "TCM-00119",                  "Input Agent \u7D44\u614B\u7A7A\u767D, \u7121" +
                                    "\u6CD5\u7E7C\u7E8C." },

    { "TCM-00120",                  "\u672A\u8A2D\u5B9A Input Agent \u6642\u9593" +
                                    "\u9593\u9694, \u7121\u6CD5\u7E7C\u7E8C." },

    { "TCM-00121",                  "\u91CD\u8A2D\u8F38\u5165\u5DE5\u4F5C\u6642" +
                                    "\u767C\u751F\u932F\u8AA4." },

    { "TCM-00122",                  "\u6AA2\u67E5\u5DE5\u4F5C\u6642\u767C\u751F" +
                                    "\u932F\u8AA4." },

    { "TCM-00126",                  "\u958B\u59CB Input Agent Servlet \u521D" +
                                    "\u59CB\u5316." },

    { "TCM-00130",
                                    "\u958B\u59CB Input Agent Cleanup \u8A08\u6642" +
                                    "\u5668\u521D\u59CB\u5316." },

    { "TCM-00127",                  "Input Agent Servlet \u521D\u59CB\u5316\u5B8C" +
                                    "\u6210." },

    { "TCM-00131",
                                    "Input Agent Cleanup \u8A08\u6642\u5668" +
                                    "\u521D\u59CB\u5316\u5B8C\u6210." },

    { "TCM-00150",                  "\u5DF2\u5EFA\u69CB Input Filing MDB." },

    { "TCM-00151",                  "\u5DF2\u6BC0\u68C4 Input Filing MDB." },

    { "TCM-00152",                  "\u53D6\u6D88\u8A3B\u518A Input Filing MDB \u6642" +
                                    "\u767C\u751F\u932F\u8AA4." },

    { "TCM-00153",                  "\u958B\u59CB\u9032\u884C\u8F38\u5165 {0} \u548C" +
                                    "\u8CC7\u6599\u4F86\u6E90 {1} \u7684\u6A94\u6848" +
                                    "\u8655\u7406." },

    { "TCM-00154",                  "\u5DF2\u9806\u5229\u5B8C\u6210 {0} \u7684\u6A94" +
                                    "\u6848\u8655\u7406, \u6210\u529F\u8655\u7406 {1}" +
                                    " \u4EFD\u6587\u4EF6 (\u5171 {2} \u4EFD\u6587\u4EF6)." },

    { "TCM-00155",                  "{0} \u7684\u6A94\u6848\u8655\u7406\u5931\u6557, " +
                                    "\u6709 {1} \u4EFD\u6587\u4EF6\u7121\u6CD5\u7DE8" +
                                    "\u88FD\u7D22\u5F15." },

    { "TCM-00156",                  "\u7DE8\u88FD\u6587\u4EF6\u7DE8\u865F {0} \u7684" +
                                    "\u7D22\u5F15\u6642\u767C\u751F\u932F\u8AA4." },

    { "TCM-00157",                  "\u8655\u7406\u6A94\u6848 {0} \u6642\u767C\u751F" +
                                    "\u932F\u8AA4." },

    { "TCM-00158",                  "\u7121\u6CD5\u53D6\u6D88\u5DE5\u4F5C." },

    { "TCM-00159",                  "\u7121\u6CD5\u5224\u65B7\u8981\u4F7F\u7528\u54EA" +
                                    "\u500B\u300C\u8F38\u5165\u4F86\u6E90\u300D\u4F86" +
                                    "\u9032\u884C\u5DE5\u4F5C, \u7121\u6CD5\u4E2D\u6B62" +
                                    "\u6216\u53D6\u6D88\u5DE5\u4F5C." },

    { "TCM-00160",                  "Input Filing MDB \u7121\u6CD5\u767B\u51FA." },

    { "TCM-00161",                  "\u7121\u6CD5\u7E7C\u7E8C\u8CC7\u6599\u4F86\u6E90 {0} \u548C\u6279\u6B21 {1} " +
                                    "\u7684\u6A94\u6848\u8655\u7406." },

    { "TCM-00162",                  "\u7121\u6CD5\u8F09\u5165\u6279\u6B21\u4EE5\u9032\u884C" +
                                    "\u65B0\u7684\u6A94\u6848\u8655\u7406." },

    { "TCM-00163",                  "\u5B8C\u6210\u6279\u6B21\u8655\u7406\u6642\u767C\u751F" +
                                    "\u932F\u8AA4." },

    { "TCM-00164",                  "Input Agent \u627E\u4E0D\u5230\u300CWLS \u7A0B\u5F0F\u5BE6\u969B" +
                                    "\u57F7\u884C MBean\u300D\u4F3A\u670D\u5668." },

    { "TCM-00170",                  "\u5DF2\u5EFA\u69CB Ticket Agent MDB." },

    { "TCM-00171",                  "\u5DF2\u6BC0\u68C4 Ticket Agent MDB." },

    { "TCM-00172",                  "\u958B\u59CB Ticket Agent Servlet \u521D\u59CB" +
                                    "\u5316." },

    { "TCM-00173",                  "Ticket Agent Servlet \u521D\u59CB\u5316\u5B8C" +
                                    "\u6210." },

    { "TCM-00174",                  "\u91CD\u65B0\u555F\u52D5 Ticket Agent MDB \u6642" +
                                    "\u767C\u751F\u932F\u8AA4." },

    { "TCM-00175",                  "Ticket Agent \u8A08\u6642\u5668\u670D\u52D9\u672A" +
                                    "\u521D\u59CB\u5316, \u7121\u6CD5\u7E7C\u7E8C." },

    { "TCM-00176",                  "\u521D\u59CB\u5316 Ticket Agent MDB \u6642\u767C" +
                                    "\u751F\u932F\u8AA4." },

    { "TCM-00177",                  "\u958B\u59CB Ticket Agent \u521D\u59CB\u5316." },

    { "TCM-00178",                  "Ticket Agent \u521D\u59CB\u5316\u5B8C\u6210." },

    { "TCM-00128",                  "JMS \u4F47\u5217\u700F\u89BD\u5668\u7121\u6CD5\u6B63\u5E38\u95DC" +
                                    "\u9589." },

    { "TCM-00129",                  "Input Agent \u6B63\u5728\u91DD\u5C0D\u5DE5\u4F5C\u9032" +
                                    "\u884C\u6AA2\u67E5." },

    { "TCM-00196",                  "\u767B\u51FA\u5F71\u50CF\u8655\u7406\u7CFB\u7D71" +
                                    "\u6642\u767C\u751F\u932F\u8AA4" },

    { "TCM-00179",                  "\u5617\u8A66\u5C07\u904E\u671F\u7684\u7968\u8B49" +
                                    "\u81EA\u5F71\u50CF\u8655\u7406\u7CFB\u7D71\u6E05" +
                                    "\u9664\u6642\u767C\u751F\u932F\u8AA4" },

    { "TCM-00165",                  "\u8F38\u5165 {0} \u76EE\u524D\u6A19\u793A\u70BA" +
                                    "\u96E2\u7DDA, \u56E0\u6B64\u6B63\u5728\u5012" +
                                    "\u56DE\u8655\u7406\u8CC7\u6599\u4F86\u6E90 " +
                                    "{1} \u7684\u8981\u6C42" },

    { "TCM-00105",                  "\u6B63\u5C07\u6587\u4EF6 {0} \u50B3\u56DE\u7D66" +
                                    "\u5DE5\u4F5C\u6D41\u7A0B\u4EE3\u7406\u7A0B\u5F0F" +
                                    "\u4F47\u5217\u4EE5\u9032\u884C\u91CD\u8A66." },

    { "TCM-00106",                  "\u5DF2\u8A18\u9304\u6587\u4EF6 {0} \u7684" +
                                    "\u5DE5\u4F5C\u6D41\u7A0B\u4EE3\u7406\u7A0B\u5F0F" +
                                    "\u8655\u7406\u932F\u8AA4." },

    { "TCM-00107",                  "\u5DE5\u4F5C\u6D41\u7A0B\u4EE3\u7406\u7A0B\u5F0F" +
                                    "\u7121\u6CD5\u8A18\u9304\u6587\u4EF6 {0} \u7684\u932F" +
                                    "\u8AA4. \u6B63\u50B3\u56DE\u7D66\u5DE5\u4F5C\u6D41\u7A0B" +
                                    "\u4EE3\u7406\u7A0B\u5F0F\u4F47\u5217\u4EE5\u9032\u884C" +
                                    "\u91CD\u8A66." },

    { "TCM-00166",                  "\u6B63\u91CD\u65B0\u9001\u51FA\u8F38\u5165\u4F86\u6E90" +
                                    " {0} \u7684\u5DE5\u4F5C, \u56E0\u70BA\u767C\u751F\u932F" +
                                    "\u8AA4: {1}" },

    { "TCM-00132",                  "Input Agent Cleanup \u6B63\u5728\u5C0B\u627E\u904E\u671F" +
                                    "\u7684\u5F71\u50CF." },

     { "TCM-00197",        "\u958B\u59CB\u521D\u59CB\u5316\u8F49\u63DB\u5FEB\u53D6" },

     { "TCM-00198",        "\u8F49\u63DB\u5FEB\u53D6\u521D\u59CB\u5316\u5B8C\u6210" }

  };
}
