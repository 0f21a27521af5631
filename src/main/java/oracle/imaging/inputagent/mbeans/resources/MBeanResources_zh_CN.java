/*
 * Simplified Chinese descriptions, matched only for language zh with country CN. Other Chinese
 * locales skip it.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_zh_CN extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * Keys must match the Description annotations exactly, and a missing row falls back to
     * English.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Imaging 输入代理归档线程状态"},
    {"InputAgentInstanceMBean.StartTime.description", "线程开始归档的时间。"},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "线程是否正在归档。"},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "正在处理的输入文件。"},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "正在归档的当前文档的索引。"},
    {"InputAgentInstanceMBean.start.description", "仅供内部使用的操作。"},
    {"InputAgentInstanceMBean.stop.description", "仅供内部使用的操作。"},
    };
}
