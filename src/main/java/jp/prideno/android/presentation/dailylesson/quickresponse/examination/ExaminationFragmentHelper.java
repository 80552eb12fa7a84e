/*
 * Puts a controller into an ExaminationFragment by writing its presenter field directly, replacing
 * whatever presenter it held.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

/**
 * テスト画面Fragmentに対し、必要な依存を付与するためのヘルパークラス
 */
public final class ExaminationFragmentHelper {
    /**
     * Fragmentにコントローラを設定する
     *
     * @param fragment 設定対象のFragment
     * @param controller 設定するコントローラ
     */
    public static void attachListener(ExaminationFragment fragment, ExaminationController controller) {
        fragment.presenter = controller;
    }
}
