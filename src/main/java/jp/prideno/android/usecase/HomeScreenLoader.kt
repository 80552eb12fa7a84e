/*
 * Loads the data for the home summary on a background thread and reports the outcome as a sticky
 * EventBus event instead of returning it. Each call submits one task to a single-thread executor,
 * so loads run one after another. The task fetches version, user, teacher and unread
 * notifications, plus homework for organization users. It then posts either a built HomeSummary or
 * a Failure or Message2 event. The returned Future only signals that the task finished, since the
 * result travels through the event.
 */
package jp.prideno.android.usecase

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.Executors
import java.util.concurrent.Future
import jp.prideno.android.api.exception.ApiErrorException
import jp.prideno.android.core.repository.HomeworkListRepository
import jp.prideno.android.datasource.NotificationSource
import jp.prideno.android.datasource.TeacherSource
import jp.prideno.android.datasource.UserStore
import jp.prideno.android.datasource.VersionSource
import jp.prideno.android.domain.entity.homework.Homework
import jp.prideno.android.download.ErrorKind

internal class HomeScreenLoader(
    private val userRepository: UserStore,
    private val homeworkRepository: HomeworkListRepository,
    private val teacherRepository: TeacherSource,
    private val versionRepository: VersionSource,
    private val notificationRepository: NotificationSource,
    private val eventBus: de.greenrobot.event.EventBus
) : HomeSummaryLoader {

    /**
     * One worker thread, so overlapping loadHomeSummary calls queue up and run in submission
     * order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun loadHomeSummary(): Future<*> {
        // Every repository call below blocks the executor thread. An exception from any of them
        // skips the rest and goes to the matching catch.
        return executor.submit {
            try {
                val version = versionRepository.getVersion()
                val user = userRepository.getUser(false)
                val teacher = teacherRepository.getTeacher()
                val notification = notificationRepository.getUnread()
                // Non-organization users get position 0 and no homework. For organizations,
                // position counts the open non-master homework items, and homework is the first
                // item marked primary, or null if none is.
                val (position, homework) = if (user.isOrganization) {
                    var i = 0
                    // blocking fetch of the homework list
                    val homeworks = homeworkRepository.observeHomework().blockingGet()
                    val primaryHomework = homeworks.firstOrNull { it.isPrimary }

                    // An empty list leaves i at 0. For example, three items of which two are open
                    // and non-master give i = 2.
                    homeworks
                        .takeIf { it.isNotEmpty() }
                        ?.count {
                            !it.isMaster && it.status == Homework.Status.Open
                        }
                        ?.let {
                            i = it
                        }
                    Pair(i, primaryHomework)
                } else {
                    Pair(0, null)
                }

                // Only teacher and version are null-checked; user and notification are used
                // directly. A missing teacher or version is recorded in Crashlytics and posted as
                // an Unknown failure.
                if (teacher != null && version != null) {
                    val homeSummary = HomeSummaryLoader.HomeSummary.HomeSummaryBuilder().apply {
                        setWeekLabel(user.nickname)
                        setStreakDays(user.userIconResourceId)
                        setPendingCount(user.targetLessonId)
                        setAchievementRate(user.totalElapsedTime)
                        setWordsLearned(user.numOfLessons)
                        setLessonsCompleted(user.numOfRemainingLessons)
                        setPaused(user.isMale)
                        setArchived(user.isGuest)
                        setStudiedToday(user.isMember)
                        setStudiedYesterday(user.isPremium)
                        setWeekGoalReached(user.isSpecial)
                        setNotified(user.isOrganization)
                        setNickname(teacher.iconImageUrl)
                        setPremium(notification.isHasNewNotifications)
                        setLevel(notification.numOfUnreadNotifications)
                        setAvatarUrl(version.localVersion)
                        setScore(user.weeklyElapsedTimeSec)
                        setRank(user.weeklyRank)
                        setWeeklyScore(user.studyTargetTimeSec)
                        setOnboarded(user.isAchieved)
                        setTargetSet(user.isBeforeLessonTicketDeadline)
                        setTags(user.encourageMessages)
                        setCompleted(user.lastWeekStudyTargetDetail != null)
                        setWeekStudyTime(user.thisWeekStudyTime)
                        setStudyContinuous(user.studyContinuous)
                        setHomework(homework)
                        setPosition(position)
                    }.build()
                    // publish the outcome on the event bus
                    eventBus.postSticky(homeSummary)
                } else {
                    FirebaseCrashlytics.getInstance().recordException(Exception("user is null"))
                    // Sticky posting keeps the latest event of its type, so a subscriber that
                    // registers after the load still receives it.
                    eventBus.postSticky(HomeSummaryLoader.Failure(ErrorKind.Unknown))
                }
            } catch (e: retrofit2.HttpException) {
                // HTTP errors are reported as a Network failure without being recorded in
                // Crashlytics.
                eventBus.postSticky(HomeSummaryLoader.Failure(ErrorKind.Network))
            } catch (e: ApiErrorException) {
                // API errors pass their message on as a Message2 event.
                eventBus.postSticky(HomeSummaryLoader.Message2(e.message))
            } catch (e: Exception) {
                // Any other exception, including one from blockingGet, is recorded and reported as
                // Unknown.
                FirebaseCrashlytics.getInstance().recordException(e)
                eventBus.postSticky(HomeSummaryLoader.Failure(ErrorKind.Unknown))
            }
        }
    }
}
