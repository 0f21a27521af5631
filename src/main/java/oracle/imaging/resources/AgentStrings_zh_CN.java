/*
 * Supplies the Simplified Chinese texts for the "TCM-" agent message ids as a ListResourceBundle,
 * backed by one static key/value table that getContents returns. Lookup is by key, so row order
 * and grouping do not matter, and the marker pair comes first.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * The "_zh_CN" suffix lets ResourceBundle.getBundle choose this class for the Simplified Chinese
 * (China) locale under the AgentStrings base name.
 */
public class AgentStrings_zh_CN extends ListResourceBundle implements AgentStringKeys
{
  /**
   * This must be declared before messages. Static fields initialize in textual order, so this
   * non-constant array would otherwise still be null when placed in the table.
   */
  static final String[] OJDL_MARKER_KEY_IDS = 
  {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""};


  /**
   * ListResourceBundle builds its lookup from this array. Every row needs a non-null key and
   * value, or that step throws NullPointerException.
   */
  protected Object[][] getContents()
  {
    return messages;
  }

  /**
   * Placeholders such as {0} and {1} are positional, so a translation may reorder them within its
   * sentence while callers keep passing arguments in the same order. TCM-00166 does this, placing
   * {1} before {0}.
   */
  private static final Object[][] messages =
  {
    OJDL_MARKER_KEY_IDS,
    {"TCM-00199", "遇到 WebCenter Content: Imaging API 错误, 正在尝试重新启动。"},

    // Workflow Agent UCM Interface
    {"TCM-00102", "工作流代理登录失败。"},
    {"TCM-00103", "工作流代理注销失败。"},
    {"TCM-00104", "工作流代理在处理消息时出错。"},

    // Inbound Agent
    {"TCM-00110", "已构造输入代理 Bean。"},
    {"TCM-00111", "已销毁输入代理 Bean。"},
    {"TCM-00112", "输入代理在关闭期间遇到错误。"},
    {"TCM-00113",
     "尝试读取输入代理配置时出错。"},
    {"TCM-00114", "初始化输入代理 Bean 时出错。"},
    {"TCM-00115", "开始输入代理初始化。"},
    {"TCM-00116", "输入代理初始化完成。"},
    {"TCM-00118",
     "输入代理计时器服务未初始化。无法继续。"},
    {"TCM-00119", "输入代理配置为空。无法继续。"},
    {"TCM-00120", "输入代理时间间隔未设置。无法继续。"},
    {"TCM-00121", "重置输入作业时出错。"},
    {"TCM-00122", "检查工作时出错。"},

    {"TCM-00126", "开始输入代理 Servlet 初始化。"},
    {"TCM-00130", "开始输入代理清除计时器初始化。"},
    {"TCM-00127", "输入代理 Servlet 初始化完成。"},
    {"TCM-00131", "输入代理清除计时器初始化完成。"},

    // Inbound Archive MDB
    {"TCM-00150", "已构造输入归档 MDB。"},
    {"TCM-00151", "已销毁输入归档 MDB。"},
    {"TCM-00152", "注销输入归档 MDB 时出错。"},
      
    {"TCM-00153", "开始归档输入 {0} 和数据源 {1}。"},
    {"TCM-00154", "归档 {0} 已成功完成, 成功处理了 {1} 个文档, 共 {2} 个文档。"},
    {"TCM-00155", "归档 {0} 失败, 有 {1} 个文档无法索引。"},
    {"TCM-00156", "索引文档号 {0} 时出错。"},
    {"TCM-00157", "归档文件 {0} 时出错。"},
    {"TCM-00158", "无法取消作业。"},
    {"TCM-00159", "无法确定要用于作业的输入源, 无法中止或取消作业。"},
    {"TCM-00160", "输入归档 MDB 无法注销。"},
    {"TCM-00161", "无法继续归档数据源 {0} 和批处理 {1}。"},
    {"TCM-00162", "无法加载批处理以进行新的归档操作。"},
    {"TCM-00163", "完成批处理时出错。"},
    {"TCM-00164", "输入代理找不到 WLS 运行时 MBean 服务器。"},

    // Ticket Agent
    {"TCM-00170", "已构造票证代理 MDB。"},
    {"TCM-00171", "已销毁票证代理 MDB。"},
    {"TCM-00172", "开始票证代理 Servlet 初始化。"},
    {"TCM-00173", "票证代理 Servlet 初始化完成。"},
    {"TCM-00174", "重新启动票证代理 MDB 时出错。"},
    {"TCM-00175", "票证代理计时器服务未初始化。无法继续。"},
    {"TCM-00176", "初始化票证代理 MDB 时出错。"},
    {"TCM-00177", "开始票证代理初始化。"},
    {"TCM-00178", "票证代理初始化完成。"},

    // Other Messages

    {"TCM-00128", "JMS 队列浏览器无法正确关闭。"},
    {"TCM-00129", "输入代理正在检查工作。"},
    {"TCM-00196", "从图像处理系统注销时遇到错误"},
    {"TCM-00179", "尝试从图像处理系统清除失效票证时遇到错误"},
    {"TCM-00165", "输入{0}当前标记为脱机, 因此正在回退处理数据源{1}的请求"},
    {"TCM-00105", "文档{0}正在返回工作流代理队列进行重试。"},
    {"TCM-00106", "工作流代理正在处理文档{0}的已记录故障。"},
    {"TCM-00107", "工作流代理无法记录文档{0}的故障。正在返回工作流代理队列进行重试。"},
    {"TCM-00166", "由于错误{1}, 正在重新提交输入源{0}的作业"},
    {"TCM-00132", "输入代理清除操作正在查找失效的图像。"},
    {"TCM-00197", "开始初始化呈现高速缓存"},
    {"TCM-00198", "初始化呈现高速缓存完成"}
  };
}
