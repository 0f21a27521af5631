/*
 * Supplies Korean texts for agent log and error messages to Java's ResourceBundle lookup, keyed by
 * codes of the form TCM-nnnnn. The runtime calls getContents, which returns the single static
 * messages table. The table's first row is the OJDL marker pair, and each later row maps one code
 * to its Korean text. Row order does not matter, because lookup goes by key and not by position.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * The _ko suffix lets ResourceBundle.getBundle choose this class for a Korean locale. Keys missing
 * here fall back to a less specific bundle with the same base name.
 */
public class AgentStrings_ko extends ListResourceBundle
  implements AgentStringKeys
{
  /**
   * This pair is placed as the first row of messages, so its class-name key is looked up like any
   * ordinary message key.
   */
  static final String[] OJDL_MARKER_KEY_IDS = { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", "" };

  /**
   * ListResourceBundle calls this on first lookup and loads the rows into its own key map. Every
   * key and value must be non-null, or that load fails.
   */
  protected Object[][] getContents()
  {
    return messages;
  }

  /**
   * Each row is a two-element key and text pair. Placeholders keep their index wherever the Korean
   * word order moves them. For example, TCM-00154 puts the total {2} before the success count {1},
   * so the arguments "F", 3, 5 read "5 문서 중에서 3 문서".
   */
  private static final Object[][] messages = { OJDL_MARKER_KEY_IDS, new Object[] { "TCM-00199", "WebCenter Content: Imaging API 오류가 발생했습니다. 재시작을 시도하는 중입니다." }, new Object[] { "TCM-00102", "워크플로우 에이전트 로그인을 실패했습니다." }, new Object[] { "TCM-00103", "워크플로우 에이전트 로그아웃을 실패했습니다." }, new Object[] { "TCM-00104", "워크플로우 에이전트에서 메시지 처리 중 오류가 발생했습니다." }, new Object[] { "TCM-00110", "입력 에이전트 Bean을 생성했습니다." }, new Object[] { "TCM-00111", "입력 에이전트 Bean을 삭제했습니다." }, new Object[] { "TCM-00112", "입력 에이전트에서 종료 중 오류가 발생했습니다." }, new Object[] { "TCM-00113", "입력 에이전트 구성을 읽으려는 중 오류가 발생했습니다." }, new Object[] { "TCM-00114", "입력 에이전트 Bean을 초기화하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00115", "입력 에이전트 초기화를 시작하는 중입니다." }, new Object[] { "TCM-00116", "입력 에이전트 초기화를 완료했습니다." }, new Object[] { "TCM-00118", "입력 에이전트 타이머 서비스가 초기화되지 않았습니다. 계속할 수 없습니다." }, new Object[] { "TCM-00119", "입력 에이전트 구성이 비어 있습니다. 계속할 수 없습니다." }, new Object[] { "TCM-00120", "입력 에이전트 시간 간격이 설정되지 않았습니다. 계속할 수 없습니다." }, new Object[] { "TCM-00121", "입력 작업을 재설정하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00122", "작동을 확인하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00126", "입력 에이전트 서블릿 초기화를 시작하는 중입니다." }, new Object[] { "TCM-00130", "입력 에이전트 정리 타이머 초기화를 시작하는 중입니다." }, new Object[] { "TCM-00127", "입력 에이전트 서블릿 초기화를 완료했습니다." }, new Object[] { "TCM-00131", "입력 에이전트 정리 타이머 초기화를 완료했습니다." }, new Object[] { "TCM-00150", "입력 파일링 MDB를 생성했습니다." }, new Object[] { "TCM-00151", "입력 파일링 MDB를 삭제했습니다." }, new Object[] { "TCM-00152", "입력 파일링 MDB의 등록을 해제하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00153", "입력 {0} 및 데이터 소스 {1}에 대한 파일링을 시작하는 중입니다." }, new Object[] { "TCM-00154", "파일링 {0} 성공 - {2} 문서 중에서 {1} 문서를 성공적으로 처리했습니다." }, new Object[] { "TCM-00155", "파일링 {0} 실패 - {1} 문서의 인덱스화를 실패했습니다." }, new Object[] { "TCM-00156", "문서 번호 {0}을(를) 인덱스화하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00157", "{0} 파일을 파일링하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00158", "작업 취소를 실패했습니다." }, new Object[] { "TCM-00159", "작업에 사용할 입력 소스를 결정할 수 없으며 작업을 중단하거나 취소할 수 없습니다." }, new Object[] { "TCM-00160", "입력 파일링 MDB가 로그아웃을 실패했습니다." }, new Object[] { "TCM-00161", "데이터 소스 {0} 및 일괄 처리 {1}에 대한 파일링 재개를 실패했습니다." }, new Object[] { "TCM-00162", "새 파일링을 위한 일괄 처리 로드를 실패했습니다." }, new Object[] { "TCM-00163", "일괄 처리를 완료하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00164", "입력 에이전트가 WLS 런타임 MBean 서버를 찾을 수 없습니다." }, new Object[] { "TCM-00170", "티켓 에이전트 MDB를 생성했습니다." }, new Object[] { "TCM-00171", "티켓 에이전트 MDB를 삭제했습니다." }, new Object[] { "TCM-00172", "티켓 에이전트 서블릿 초기화를 시작하는 중입니다." }, new Object[] { "TCM-00173", "티켓 에이전트 서블릿 초기화를 완료했습니다." }, new Object[] { "TCM-00174", "티켓 에이전트 MDB를 재시작하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00175", "티켓 에이전트 타이머 서비스가 초기화되지 않았습니다. 계속할 수 없습니다." }, new Object[] { "TCM-00176", "티켓 에이전트 MDB를 초기화하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00177", "티켓 에이전트 초기화를 시작하는 중입니다." }, new Object[] { "TCM-00178", "티켓 에이전트 초기화를 완료했습니다." }, new Object[] { "TCM-00128", "JMS 대기열 브라우저가 제대로 닫히지 않았습니다." }, new Object[] { "TCM-00129", "입력 에이전트가 작업을 확인하는 중입니다." }, new Object[] { "TCM-00196", "이미징 시스템에서 로그아웃하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00179", "이미징 시스템에서 만료된 티켓을 정리하려고 시도하는 중 오류가 발생했습니다." }, new Object[] { "TCM-00165", "{0} 입력이 현재 오프라인으로 표시되었으므로 {1} 데이터 소스 처리 요청을 롤백하는 중입니다." }, new Object[] { "TCM-00105", "재시도를 위해 {0} 문서를 워크플로우 에이전트 대기열로 되돌려 보내는 중입니다." }, new Object[] { "TCM-00106", "워크플로우 에이전트가 {0} 문서에 대해 기록된 오류를 처리하는 중입니다." }, new Object[] { "TCM-00107", "워크플로우 에이전트가 {0} 문서에 대한 오류를 기록할 수 없습니다. 재시도를 위해 워크플로우 에이전트 대기열로 되돌려 보내는 중입니다." }, new Object[] { "TCM-00166", "오류로 인해 입력 소스 {0}에 대한 작업을 다시 제출하는 중: {1}" }, new Object[] { "TCM-00132", "입력 에이전트 정리가 만료된 이미지를 검색하고 있습니다." }, new Object[] { "TCM-00197", "렌더링 캐시의 초기화를 시작하는 중" }, new Object[] { "TCM-00198", "렌더링 캐시의 초기화가 완료되었습니다." } };
}
