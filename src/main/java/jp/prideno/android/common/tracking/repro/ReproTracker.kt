/*
 * Sends user profile attributes, screen views and events to the Repro SDK. Building the tracker
 * records whether the OS allows notifications, turns on Repro push and sends the membership
 * attributes. Every profile and event path first calls setUserId, so Repro ties the data to the
 * current user ID when one exists. Screen tracking looks up the fragment's canonical class name in
 * a fixed map and sends the mapped label as an event. Study results are converted into typed
 * profile values before they are pushed.
 */
package jp.prideno.android.common.tracking.repro

import android.app.Application

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment

import io.repro.android.Repro

import java.util.Date

import jp.prideno.android.timing.Duration
import jp.prideno.android.usecase.HomeSummaryLoader
import jp.prideno.android.usecase.UserIdentificationSource
import jp.prideno.android.presentation.fragment.PremiumIntroductionFragment
import jp.prideno.android.presentation.fragment.RidEntranceFragment
import jp.prideno.android.presentation.fragment.StartFragment
import jp.prideno.android.presentation.fragment.autolistening.ConversationFragment
import jp.prideno.android.presentation.fragment.autolistening.LessonListFragment
import jp.prideno.android.presentation.fragment.dailylesson.CourseDetailFragment
import jp.prideno.android.presentation.fragment.dailylesson.CourseListFragment
import jp.prideno.android.presentation.fragment.home.HomeFragment
import jp.prideno.android.presentation.fragment.levelcheck.ResultFragment
import jp.prideno.android.presentation.fragment.levelcheck.SelectWantSkillFragment
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SectionsFragment
import jp.prideno.android.presentation.fragment.listeningplus.liaisontraining.SubsectionsFragment
import jp.prideno.android.presentation.fragment.weeklyReport.WeeklyReportFragment

/**
 * The identification source is queried each time it is needed rather than stored, so each call
 * reads whatever it reports at that moment.
 */
class ReproTracker(application: Application, private val getUserIdentificationInfoUseCase: UserIdentificationSource) {
    /**
     * Keys are exact canonical class names, so a subclass of a listed fragment does not match and
     * is not tracked.
     */
    private val screenNames = mapOf(
        StartFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30c1\u30e5\u30fc\u30c8\u30ea\u30a2\u30eb",
        RidEntranceFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30ed\u30b0\u30a4\u30f3",
        SelectWantSkillFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u8eab\u306b\u7740\u3051\u305f\u3044\u30b9\u30ad\u30eb",
        ResultFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30c1\u30a7\u30c3\u30af\u30c6\u30b9\u30c8\u7d50\u679c",
        CourseListFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30b3\u30fc\u30b9\u4e00\u89a7",
        CourseDetailFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30b3\u30fc\u30b9\u8a73\u7d30",
        HomeFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30db\u30fc\u30e0",
        WeeklyReportFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u5b66\u7fd2\u7d50\u679c\u30ec\u30dd\u30fc\u30c8",
        LessonListFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30aa\u30fc\u30c8\u30ea\u30b9\u30cb\u30f3\u30b0_\u30ec\u30c3\u30b9\u30f3\u4e00\u89a7",
        ConversationFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30aa\u30fc\u30c8\u30ea\u30b9\u30cb\u30f3\u30b0_\u518d\u751f",
        SectionsFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30ea\u30b9\u30cb\u30f3\u30b0Plus\u30c8\u30ec\u30fc\u30cb\u30f3\u30b0\u8a73\u7d30",
        SubsectionsFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30ea\u30b9\u30cb\u30f3\u30b0PlusSection",
        PremiumIntroductionFragment::class.java.canonicalName to "\u3010\u753b\u9762\u3011\u30d7\u30ec\u30df\u30a2\u30e0\u4f1a\u54e1\u767b\u9332")

    init {
        // Notification permission is read only here, so a later change in system settings is not
        // sent until a new tracker is constructed.
        Repro.setStringUserProfile("OS\u5074\u306ePUSH\u901a\u77e5\u8a31\u8afe", if (NotificationManagerCompat.from(application).areNotificationsEnabled()) "ON" else "OFF")
        Repro.enablePushNotification()
        sendMembershipProfile()
    }

    /**
     * Only String, Int, Double and Date values reach Repro; any other type, such as Long or Float,
     * matches no branch and is dropped without error.
     */
    private fun setUserProfile(map: Map<String, Any>) {
        setUserId()
        map.forEach {
            when (val value = it.value) {
                is String -> Repro.setStringUserProfile(it.key, value)
                is Int -> Repro.setIntUserProfile(it.key, value)
                is Double -> Repro.setDoubleUserProfile(it.key, value)
                is Date -> Repro.setDateUserProfile(it.key, value)
            }
        }
    }

    private fun sendMembershipProfile() {
        setUserId()
        val info = getUserIdentificationInfoUseCase.userIdentification
        // Premium is checked before member, so a user with both flags gets the premium label, and
        // a user with neither gets the third label.
        Repro.setStringUserProfile("\u4f1a\u54e1\u30b9\u30c6\u30fc\u30bf\u30b9", when {
            info.isPremium -> "\u6709\u6599"
            info.isMember -> "\u7121\u6599"
            else -> "\u975e\u4f1a\u54e1"
        })
        Repro.setStringUserProfile("\u4f1a\u54e1\u7a2e\u5225", if (info.isOrganization) "\u56e3\u4f53" else "\u500b\u4eba")
    }

    fun trackStudyResult(studyResult: HomeSummaryLoader.HomeSummary) {
        // toLong() drops any fractional part of the weekly score before it is read as seconds.
        val studyTargetTime = Duration.fromSeconds(studyResult.weeklyScore.toLong().toDouble())
        val map = HashMap<String, Any>()
        map["\u7dcf\u5b66\u7fd2\u56de\u6570"] = studyResult.wordsLearned
        // Sent as a Double, so setUserProfile routes it to setDoubleUserProfile. If minutes is the
        // remainder after whole hours, 5400 seconds gives 1 + 30 / 60 = 1.5.
        map["\u8a2d\u5b9a\u76ee\u6a19"] = studyTargetTime.hours + studyTargetTime.minutes / 60.0
        // The toInt() calls here and below make these values match the Int branch in
        // setUserProfile, which would drop a Long or Float.
        map["\u9031\u6b21\u5b66\u7fd2\u6642\u9593"] = studyResult.score.toInt()
        map["\u7dcf\u5b66\u7fd2\u6642\u9593"] = studyResult.achievementRate.toInt()
        // When there is no streak data this key is left out, so Repro keeps whatever value it had
        // before.
        studyResult.studyContinuous?.let {
            map["\u9023\u7d9a\u5b66\u7fd2\u65e5\u6570"] = it.continuousDays.toInt()
        }
        setUserProfile(map)
    }

    /**
     * With no user ID nothing is sent, and any ID set earlier stays in place.
     */
    fun setUserId() {
        val info = getUserIdentificationInfoUseCase.userIdentification
        info.userId?.let {
            Repro.setUserID(it)
        }
    }

    fun trackScreen(fragment: Fragment) {
        // Fragments missing from the map produce no event.
        screenNames[fragment.javaClass.canonicalName]?.let {
            Repro.track(it)
        }
    }
    /**
     * Reproへイベントを送信します。
     *
     * @param eventName 送信するイベント名
     * @param properties 追加でイベントに設定するプロパティ
     */
    @JvmOverloads
    fun trackEvent(eventName: String, properties: Map<String, Any>? = null) {
        setUserId()
        // A null map uses the overload that takes only a name, but an empty map still goes to the
        // overload with properties.
        properties?.let {
            Repro.track(eventName, it)
        } ?: Repro.track(eventName)
    }

}
