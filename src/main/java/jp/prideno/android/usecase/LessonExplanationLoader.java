/*
 * Gathers the current lesson's explanation texts, the teacher, the user and the lesson's study
 * progress on one worker thread, and publishes them as one sticky LessonResult assembled with its
 * builder. Callers get the outcome only through EventBus: a LessonResult on success, or a
 * LessonLoadError whose ErrorKind is Network for an HttpException and Unknown otherwise. load
 * returns the task's Future so a caller can wait for it or cancel it, but the data itself never
 * travels through that Future.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import de.greenrobot.event.EventBus;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.LessonExplanationProgress;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.LessonExplanationSource;
import jp.prideno.android.datasource.TeacherSource;
import jp.prideno.android.datasource.UserStore;
import retrofit2.HttpException;

/**
 * 【UseCase】「授業概要」ユースケース。<br />
 * 授業概要の表示に必要な情報を読み込んで通知します。
 */
public class LessonExplanationLoader implements LessonResultLoader {

    /**
     * There is one worker thread per loader instance, so repeated load calls run one after another
     * in submission order, not in parallel.
     */
    private ExecutorService executor;

    private LessonExplanationSource progressRepository;

    private LessonContentsSource contentsRepository;

    private TeacherSource teacherRepository;

    private UserStore userRepository;

    private EventBus eventBus;

    /**
     * コンストラクタです。
     *
     * @param progressRepository 授業の学習進捗リポジトリ
     * @param contentsRepository 授業のコンテンツ
     * @param teacherRepository 講師情報
     * @param userRepository ユーザー情報
     * @param eventBus イベントバス
     */
    public LessonExplanationLoader(LessonExplanationSource progressRepository,
                                   LessonContentsSource contentsRepository,
                                   TeacherSource teacherRepository,
                                   UserStore userRepository,
                                   EventBus eventBus) {
        // A scheduled executor is created, but only submit is used on it, so it acts as a plain
        // single-thread queue.
        executor = Executors.newSingleThreadScheduledExecutor();
        this.progressRepository = progressRepository;
        this.contentsRepository = contentsRepository;
        this.teacherRepository = teacherRepository;
        this.userRepository = userRepository;
        this.eventBus = eventBus;
    }

    @Override
    public Future<?> load() {
        // The returned Future completes once the event has been posted. It carries no result
        // value, because the Runnable returns nothing.
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // Every repository call happens inside this try, so a failure in any of them
                // becomes a LessonLoadError event instead of surfacing through the Future.
                try {
                    // 授業コンテンツ
                    LessonContents lessonContents = contentsRepository.getCurrent();
                    // 授業概要コンテンツ
                    if (lessonContents == null ||
                            lessonContents.getLessonExplanation() == null ||
                            lessonContents.getLessonExplanation().getBgImagePath() == null) {
                        // Only the contents, the explanation and its background image path are
                        // required. A null cando, title or body passes the check and is handed on
                        // as null.
                        FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                        // データ取得失敗
                        eventBus.postSticky(new LessonResultLoader.LessonLoadError(ErrorKind.Unknown));
                        // Returning here skips the teacher, user and progress lookups, so missing
                        // explanation data costs no further repository calls.
                        return;
                    }
                    // 背景画像
                    String bgImagePath = lessonContents.getLessonExplanation().getBgImagePath();
                    // CanDo文言
                    String cando = lessonContents.getLessonExplanation().getCando();
                    // タイトル
                    String title = lessonContents.getLessonExplanation().getTitle();
                    // 本文
                    String body = lessonContents.getLessonExplanation().getBody();
                    // 講師とユーザー
                    Teacher teacher = teacherRepository.getTeacher();
                    // The user is read with false as its argument. The progress lookup below is
                    // keyed by the id of the same contents object checked above, so the texts and
                    // the progress describe the same lesson.
                    User user = userRepository.getUser(false);
                    // 学習進捗
                    LessonExplanationProgress lessonExplanationProgress = progressRepository.getProgress(lessonContents.getId());

                    // Each value goes into the builder slot on its line, whatever that slot is
                    // called, so readers of LessonResult must use this mapping. The background
                    // image path is in lessonTitle, the teacher icon URL in sourceText, cando in
                    // audioFileName, title in targetText and body in imageFileName. The quiz,
                    // dictation and speaking start flags are in passed, firstAttempt and
                    // recommended. The previous lesson is in currentLesson and the next in
                    // nextLesson. Best scores, limit scores, study counts and ranks fill the
                    // score, count and rank slots line by line, and hasQuickResponse goes into
                    // reviewed.
                    eventBus.postSticky(LessonResultLoader.LessonResult.builder()
                            // シーケンスID
                            .withLessonNumber(lessonExplanationProgress.getSequenceId())
                            // ユーザー
                            .withUser(user)
                            // 背景画像
                            .withLessonTitle(bgImagePath)
                            // 講師画像
                            .withSourceText(teacher.getIconImageUrl())
                            // CanDo文言
                            .withAudioFileName(cando)
                            // タイトル
                            .withTargetText(title)
                            // 本文
                            .withImageFileName(body)
                            // 学習開始可否 --------------------------
                            // クイズ
                            .withPassed(lessonExplanationProgress.canStartQuiz())
                            // ディクテーション
                            .withFirstAttempt(lessonExplanationProgress.canStartDictation())
                            // なりきりスピーキング
                            .withRecommended(lessonExplanationProgress.canStartNarikiriSpeaking())
                            // 前の授業
                            .withCurrentLesson(lessonExplanationProgress.getPrevLesson())
                            // 次の授業
                            .withNextLesson(lessonExplanationProgress.getNextLesson())
                            // ベストスコア --------------------------
                            // クイズ
                            .withTotalCount(lessonExplanationProgress.getBestScoreOfQuiz())
                            // ディクテーション
                            .withMaxScore(lessonExplanationProgress.getBestScoreOfDictation())
                            // なりきりスピーキング
                            .withElapsedSeconds(lessonExplanationProgress.getBestScoreOfNarikiriSpeaking())
                            // クイックレスポンス
                            .withWordTotal(lessonExplanationProgress.getBestScoreOfQuickResponse())
                            // 上限スコア ----------------------------
                            // クイズ
                            .withCorrectCount(lessonExplanationProgress.getLimitScoreOfQuiz())
                            // ディクテーション
                            .withMinScore(lessonExplanationProgress.getLimitScoreOfDictation())
                            // なりきりスピーキング
                            .withRemainingSeconds(lessonExplanationProgress.getLimitScoreOfNarikiriSpeaking())
                            // クイックレスポンス
                            .withWordPassed(lessonExplanationProgress.getLimitScoreOfQuickResponse())
                            // 学習回数 ------------------------------
                            // クイズ
                            .withScorePoints(lessonExplanationProgress.getNumOfStudyOfQuiz())
                            // ディクテーション
                            .withAttemptCount(lessonExplanationProgress.getNumOfStudyOfDictation())
                            // なりきりスピーキング
                            .withStreakDays(lessonExplanationProgress.getNumOfStudyOfNarikiriSpeaking())
                            // クイックレスポンス
                            .withDurationSeconds(lessonExplanationProgress.getNumOfStudyOfQuickResponse())
                            // ランク --------------------------------
                            // クイズ
                            .withCurrentRank(lessonExplanationProgress.getRankOfQuiz())
                            // ディクテーション
                            .withPreviousRank(lessonExplanationProgress.getRankOfDictation())
                            // 解説
                            .withTargetRank(lessonExplanationProgress.getRankOfCommentary())
                            // なりきりスピーキング
                            .withLastRank(lessonExplanationProgress.getRankOfNarikiriSpeaking())
                            // クイックレスポンス
                            .withBestRank(lessonExplanationProgress.getRankOfQuickResponse())
                            // クイックレスポンスがあるか
                            .withReviewed(lessonContents.hasQuickResponse())
                            .build());
                    // データ取得成功
                } catch (HttpException ne) {
                    // データ取得失敗
                    eventBus.postSticky(new LessonResultLoader.LessonLoadError(ErrorKind.Network));
                } catch (Exception ex) {
                    // HttpException is reported as Network without a Crashlytics entry; every other
                    // exception is recorded and reported as Unknown.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    // データ取得失敗
                    eventBus.postSticky(new LessonResultLoader.LessonLoadError(ErrorKind.Unknown));
                }
           }
        });
    }
}
