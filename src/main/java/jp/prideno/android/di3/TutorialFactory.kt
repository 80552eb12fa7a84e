/*
 * Supplies TutorialPreferences through a static factory. Each call returns a new instance bound to
 * the given Application, and Java callers can reach it directly because of @JvmStatic.
 */
package jp.prideno.android.di3

import android.app.Application
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences

abstract class TutorialFactory {
    companion object {

        /**
         * [TutorialPreferences]を生成して返す。
         *
         * @param application [Application] インスタンス
         * @return [TutorialPreferences] インスタンス
         */
        @JvmStatic
        fun createTutorial(application: Application): TutorialPreferences
                = TutorialPreferences(application)

    }
}
