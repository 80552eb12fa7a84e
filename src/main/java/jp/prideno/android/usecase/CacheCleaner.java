/*
 * Wipes locally held user state by calling clear, or clearAll on TutorialPreferences, on each of
 * eleven injected stores, one after another on the caller's thread. The constructor only keeps the
 * references and cleanUp does all the work. It keeps no state of its own, so it can be called any
 * number of times. No call is guarded, so a null store or an exception from one clear stops the
 * sequence and leaves every store after it untouched.
 */
package jp.prideno.android.usecase;

import jp.prideno.android.datasource.AuthStore;
import jp.prideno.android.datasource.AutoListeningRepository;
import jp.prideno.android.datasource.CourseStore;
import jp.prideno.android.datasource.HistoryStore;
import jp.prideno.android.repository.HomeTopBannerRepository;
import jp.prideno.android.datasource.IntentChecker;
import jp.prideno.android.datasource.ListeningPlayer;
import jp.prideno.android.datasource.SettingStore;
import jp.prideno.android.datasource.UserIdentityStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.presentation.dailylesson.quickresponse.tutorial.TutorialPreferences;

public class CacheCleaner implements Cleanable {
    private UserStore lessonCache;
    private CourseStore weeklyReportCache;
    private SettingStore settingsCache;
    private UserIdentityStore recordCache;
    private ListeningPlayer tutorialCache;
    private AuthStore dictationCache;
    private IntentChecker quickQuizCache;
    private HistoryStore progressCache;
    private AutoListeningRepository playModeCache;
    private TutorialPreferences tutorialController;
    private HomeTopBannerRepository quickWordCache;

    public CacheCleaner(
            UserStore lessonCache,
            CourseStore weeklyReportCache,
            SettingStore settingsCache,
            UserIdentityStore recordCache,
            ListeningPlayer tutorialCache,
            AuthStore dictationCache,
            IntentChecker quickQuizCache,
            HistoryStore progressCache,
            AutoListeningRepository playModeCache,
            TutorialPreferences tutorialController,
            HomeTopBannerRepository quickWordCache
    ) {
        this.lessonCache = lessonCache;
        this.weeklyReportCache = weeklyReportCache;
        this.settingsCache = settingsCache;
        this.recordCache = recordCache;
        this.tutorialCache = tutorialCache;
        this.dictationCache = dictationCache;
        this.quickQuizCache = quickQuizCache;
        this.progressCache = progressCache;
        this.playModeCache = playModeCache;
        this.tutorialController = tutorialController;
        this.quickWordCache = quickWordCache;
    }

    @Override
    public void cleanUp() {
        // Runs in the listed order with no try/catch. If settingsCache.clear throws, recordCache
        // and every later store keep their data and the exception reaches the caller.
        lessonCache.clear();
        weeklyReportCache.clear();
        settingsCache.clear();
        recordCache.clear();
        tutorialCache.clear();
        dictationCache.clear();
        quickQuizCache.clear();
        progressCache.clear();
        playModeCache.clear();
        // TutorialPreferences exposes clearAll rather than clear, so this is the one call here
        // whose name differs.
        tutorialController.clearAll();
        quickWordCache.clear();
    }
}
