/*
 * Japanese descriptions for the MBean, chosen for locales with language ja by the _ja suffix.
 * Missing keys fall back to the English base bundle through the parent chain.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_ja extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * Keys must match the Description annotations exactly; only the text column is translated.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Imaging入力エージェントのファイリング・スレッド・ステータス"},
    {"InputAgentInstanceMBean.StartTime.description", "スレッドでファイリングが開始された時間。"},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "スレッドが現在ファイリング中かどうか。"},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "処理中の入力ファイル。"},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "ファイリングされる現在のドキュメントの索引。"},
    {"InputAgentInstanceMBean.start.description", "内部使用の操作のみ。"},
    {"InputAgentInstanceMBean.stop.description", "内部使用の操作のみ。"},
    };
   
    
    
}
