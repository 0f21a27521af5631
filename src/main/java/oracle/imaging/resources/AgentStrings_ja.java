/*
 * Supplies Japanese text for agent log and error messages as a ListResourceBundle keyed by TCM
 * message codes. A static initializer builds one shared table of key/value rows once, when the
 * class loads. getContents hands that table to ListResourceBundle, which reads it to answer
 * getString lookups. The first row is a marker pair rather than a message, and some messages carry
 * numbered placeholders.
 */
package oracle.imaging.resources;

import java.util.ListResourceBundle;

/**
 * The _ja suffix of the class name is what ResourceBundle.getBundle matches for a Japanese locale.
 */
public class AgentStrings_ja extends ListResourceBundle implements AgentStringKeys {

    /**
     * Each row holds exactly two elements, key then value, and ListResourceBundle fails on a null
     * key or value when it loads the table.
     */
    private static final Object[][] messages;
    /**
     * Static initializers run in textual order, so this row is already set when the static block
     * builds the table; declared below that block, the table would get a null row instead.
     */
    static final String[] OJDL_MARKER_KEY_IDS = { "oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""
    };

    /**
     * Returns the shared table itself, not a copy. ListResourceBundle builds its own lookup from
     * it, so row order has no effect, which is why TCM-00130 can sit before TCM-00127.
     */
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    static {
        // Placeholder indices need not appear in argument order. TCM-00154 shows {2} first, so
        // arguments ("B1", 5, 8) yield "8ドキュメント中5ドキュメント…B1のファイリング…".
        messages =
                new Object[][] { OJDL_MARKER_KEY_IDS,
                { "TCM-00199", "WebCenter Content: Imaging APIエラーが発生しました。再起動しています。"
                }, { "TCM-00102", "ワークフロー・エージェントはログインに失敗しました。"
                }, { "TCM-00103", "ワークフロー・エージェントはログアウトに失敗しました。"
                }, { "TCM-00104", "ワークフロー・エージェントでメッセージの処理中にエラーが発生しました。"
                }, { "TCM-00110", "入力エージェントBeanを構築しました。"
                }, { "TCM-00111", "入力エージェントBeanを破棄しました。"
                }, { "TCM-00112", "入力エージェントでシャットダウン中にエラーが発生しました。"
                }, { "TCM-00113", "入力エージェント構成を読み込もうとしたときにエラーが発生しました。"
                }, { "TCM-00114", "入力エージェントBeanの初期化中にエラーが発生しました。"
                }, { "TCM-00115", "入力エージェントの初期化を開始しています。"
                }, { "TCM-00116", "入力エージェントの初期化が完了しました。"
                }, { "TCM-00118", "入力エージェントのタイマー・サービスが初期化されていません。続行できません。"
                }, { "TCM-00119", "入力エージェント構成が空です。続行できません。"
                }, { "TCM-00120", "入力エージェントの時間間隔が設定されていません。続行できません。"
                }, { "TCM-00121", "入力ジョブのリセット中にエラーが発生しました。"
				}, { "TCM-00122", "作業のチェック中にエラーが発生しました。"
                }, { "TCM-00126", "入力エージェント・サーブレットの初期化を開始しています。"
                }, { "TCM-00130", "入力エージェント・クリーン・アップ・タイマーの初期化を開始しています。"
                }, { "TCM-00127", "入力エージェント・サーブレットの初期化が完了しました。"
                }, { "TCM-00131", "入力エージェント・クリーン・アップ・タイマーの初期化が完了しました。"
                }, { "TCM-00150", "入力ファイリングMDBを構築しました。"
                }, { "TCM-00151", "入力ファイリングMDBを破棄しました。"
                }, { "TCM-00152", "入力ファイリングMDBの登録解除中にエラーが発生しました。"
                }, { "TCM-00153", "入力{0}およびデータソース{1}のファイリングを開始しています。"
                }, { "TCM-00154", "{2}ドキュメント中{1}ドキュメントが正常に処理され、{0}のファイリングが正常に完了しました。"
                }, { "TCM-00155", "{1}ドキュメントの索引付けに失敗し、{0}のファイリングが失敗しました。"
                }, { "TCM-00156", "ドキュメント番号{0}の索引付けに失敗しました。"
                }, { "TCM-00157", "ファイル{0}のファイリング中にエラーが発生しました。"
                }, { "TCM-00158", "ジョブの取消に失敗しました。"
                }, { "TCM-00159", "ジョブに使用する入力ソースを特定できないため、ジョブの中断や取消ができません。"
                }, { "TCM-00160", "入力ファイリングMDBはログアウトに失敗しました。"
                }, { "TCM-00161", "データソース{0}およびバッチ{1}のファイリングの再開に失敗しました。"
                }, { "TCM-00162", "新規ファイリング用のバッチのロードに失敗しました。"
                }, { "TCM-00163", "バッチの完了中にエラーが発生しました。"
                }, { "TCM-00164", "入力エージェントはWLSランタイムMBeanサーバーを見つけることができません。"
                }, { "TCM-00170", "チケット・エージェントMDBを構築しました。"
                }, { "TCM-00171", "チケット・エージェントMDBを破棄しました。"
                }, { "TCM-00172", "チケット・エージェント・サーブレットの初期化を開始しています。"
                }, { "TCM-00173", "チケット・エージェント・サーブレットの初期化が完了しました。"
                }, { "TCM-00174", "チケット・エージェントMDBの再起動中にエラーが発生しました。"
                }, { "TCM-00175", "チケット・エージェントのタイマー・サービスが初期化されていません。続行できません。"
                }, { "TCM-00176", "チケット・エージェントMDBの初期化中にエラーが発生しました。"
                }, { "TCM-00177", "チケット・エージェントの初期化を開始しています。"
                }, { "TCM-00178", "チケット・エージェントの初期化が完了しました。"
                }, { "TCM-00128", "JMSキュー・ブラウザを正しく閉じることができません。"
                }, { "TCM-00129", "入力エージェントは作業をチェックしています。"
                }, { "TCM-00196", "Imagingシステムからのログアウト中にエラーが発生しました"
                }, { "TCM-00179", "Imagingシステムから失効済チケットをクリーン・アップしようとしたときにエラーが発生しました"
                }, { "TCM-00165", "入力{0}は現在オフラインとマークされているため、データソース{1}の処理リクエストがロールバック中です"
                }, { "TCM-00105", "再試行のため、ドキュメント{0}はワークフロー・エージェント・キューに返されます。"
                }, { "TCM-00106", "ワークフロー・エージェントによる、ドキュメント{0}に関して記録されたフォルトの処理中です。"
                }, { "TCM-00107", "ワークフロー・エージェントは、ドキュメント{0}のフォルトを記録できません。再試行のためワークフロー・エージェント・キューに返されます。"
                }, { "TCM-00166", "次のエラーのため、ジョブは入力ソース{0}に再送されます:  {1}"
                }, { "TCM-00132", "入力エージェント・クリーンアップで失効済イメージを検索しています。"
				}, { "TCM-00197", "レンダリング・キャッシュの初期化を開始しています"
                }, { "TCM-00198", "レンダリング・キャッシュの初期化が完了しました" }
            };
    }
}
