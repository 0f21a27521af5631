/*
 * Korean descriptions for the MBean, chosen for locales with language ko by the _ko suffix.
 * Missing keys fall back to the English base bundle as parent.
 */
package oracle.imaging.inputagent.mbeans.resources;

import java.util.ListResourceBundle;

public class MBeanResources_ko extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * All seven base keys appear here, so lookups never reach the parent for these entries.
     */
    private static final Object[][] messages = {
    //MBean interface text.
    {"InputAgentInstanceMBean.description", "Oracle WebCenter Content: Imaging 입력 에이전트 파일링 스레드 상태"},
    {"InputAgentInstanceMBean.StartTime.description", "스레드가 파일링을 시작한 시간입니다."},
    {"InputAgentInstanceMBean.CurrentlyFiling.description", "스레드가 현재 파일링 중인지 여부입니다."},
    {"InputAgentInstanceMBean.CurrentDataSource.description", "입력 파일을 처리하는 중입니다."},
    {"InputAgentInstanceMBean.CurrentDocumentNumber.description", "현재 문서의 인덱스를 파일링하는 중입니다."},
    {"InputAgentInstanceMBean.start.description", "내부 전용 작업입니다."},
    {"InputAgentInstanceMBean.stop.description", "내부 전용 작업입니다."},
    };
}
