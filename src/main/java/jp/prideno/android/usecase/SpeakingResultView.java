/*
 * Declares showing a speaking result's text with translation and audio flags, and clearing it,
 * plus the events for each outcome: Shown and Dismissed on success, and ShowError and DismissError
 * carrying an ErrorKind.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

/**
 * 発話結果の表示とクリアについての操作を定義します。
 */
public interface SpeakingResultView {

    /**
     * 結果を表示します。
     *
     * @param correctText 表示する文章
     * @param gradeTranslation 翻訳表示のフラグ
     * @param gradeAudio 音声表示のフラグ
     */
    void show(String correctText, boolean gradeTranslation, boolean gradeAudio);

    /**
     * 表示をクリアします。
     */
    void dismiss();

    /**
     * Display holds the text and three flags: the two that show takes, plus showCommentary, which
     * show has no parameter for.
     */
    class Display {

        public final String text;

        public final boolean showTranslation;

        public final boolean showAudio;

        public final boolean showCommentary;

        public Display(String text, boolean showTranslation, boolean showAudio, boolean showCommentary) {
            this.text = text;
            this.showTranslation = showTranslation;
            this.showAudio = showAudio;
            this.showCommentary = showCommentary;
        }

    }

    /**
     * 表示時のエラーイベントです。
     */
    class ShowError extends ServiceHolder {

        public ShowError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

    /**
     * 表示完了イベントです。
     */
    class Shown {

    }

    /**
     * クリア時のエラーイベントです。
     */
    class DismissError extends ServiceHolder {

        public DismissError(ErrorKind errorKind) {
            super(errorKind);
        }

    }

    /**
     * クリア完了イベントです。
     */
    class Dismissed {

    }

}
