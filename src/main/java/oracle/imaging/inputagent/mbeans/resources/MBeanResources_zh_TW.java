/*
 * Traditional Chinese descriptions, matched only for language zh with country TW. A zh locale with
 * another country finds neither this bundle nor the CN one.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_zh_TW extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * All seven base keys are present; only the text column differs from the base bundle.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Imaging Input Agent 檔案處理繫線狀態"},
    
    {"InputAgentInstanceMBean.StartTime.description", "繫線開始檔案處理的時間."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "繫線目前是否正在檔案處理中."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "正在處理輸入檔."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "正在檔案處理目前文件的索引."},
    {"InputAgentInstanceMBean.start.description", "作業僅供內部使用."},
    {"InputAgentInstanceMBean.stop.description", "作業僅供內部使用."},
    };
    
    
    
    
}
