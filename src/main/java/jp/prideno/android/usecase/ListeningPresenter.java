/*
 * Loads the current lesson, builds a PhrasePlayer for its phrases and background sound, and posts
 * the initial screen state as a sticky ListeningSetup. Afterwards the playback calls go straight
 * to that player, whose callbacks come back as sticky PlaybackCompleted, PlaybackStopped or
 * PlaybackError events. The slowest speed used and the player position are saved into
 * QuizResultStore as the listening result, with elapsed seconds. loadLesson must succeed before
 * play, stop, pause, updateSpeed, getCurrentPhrase or saveProgress, because only it assigns the
 * player.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.List;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Listening;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.ListeningResult;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;

public class ListeningPresenter implements ListeningContract {

    private LessonContentsSource lessonRepository;
    private SettingStore settingsRepository;
    private PhrasePlayerFactory playerFactory;
    private QuizResultStore progressTracker;
    /**
     * Null until loadLesson creates it; isPlaying and release are the only calls here that check
     * for null.
     */
    private PhrasePlayer player;
    private de.greenrobot.event.EventBus eventBus;
    /**
     * The slowest speed used so far; reset to the stored setting in loadLesson and afterwards only
     * lowered by updateSpeed.
     */
    private Speed currentSpeed = Speed.Fast;
    private PhrasePlayer.PlaybackListener playerListener = new PhrasePlayer.PlaybackListener() {
        @Override
        public void onPlaybackFinished() {
            eventBus.postSticky(new ListeningContract.PlaybackCompleted());
        }

        @Override
        public void onPlaybackError() {
            eventBus.postSticky(new ListeningContract.PlaybackError(ErrorKind.IO));
        }

        @Override
        public void onPlaybackStopped() {
            eventBus.postSticky(new ListeningContract.PlaybackStopped());
        }
    };

    public ListeningPresenter(LessonContentsSource lessonRepository, SettingStore settingsRepository, PhrasePlayerFactory playerFactory, QuizResultStore progressTracker, de.greenrobot.event.EventBus eventBus) {
        this.lessonRepository = lessonRepository;
        this.settingsRepository = settingsRepository;
        this.playerFactory = playerFactory;
        this.progressTracker = progressTracker;
        this.eventBus = eventBus;
    }

    @Override
    public void loadLesson() {
        try {
            final LessonContents lessonContents = lessonRepository.getCurrent();
            // Contents, listening, points and phrases must all be present and phrases non-empty,
            // since phrases.get(0) and the points list are used below.
            if (lessonContents == null || lessonContents.getListening() == null || lessonContents.getListening().getPoints() == null || lessonContents.getPhrases() == null || lessonContents.getPhrases().size() <= 0) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("lessonContents is null"));
                eventBus.postSticky(new LoadError(ErrorKind.Unknown));
                return;
            }

            final Listening listening = lessonContents.getListening();
            final List<Phrase> phrases = lessonContents.getPhrases();
            final Speed speed = settingsRepository.getSetting().getCurrentSpeed();
            this.currentSpeed = speed;
            this.player = playerFactory.createPlayer(phrases, listening.getBgmSoundPath(), speed, playerListener);
            // The player is created and prepared before any state is posted, so a failure here
            // posts LoadError instead of ListeningSetup.
            player.prepare();

            final Phrase phrase = phrases.get(0);
            List<String> points = listening.getPoints();
            final int n = points.size();
            // Takes at most three points; with two points thirdPoint is null, and points past the
            // third are ignored.
            final String firstPoint = n > 0 ? points.get(0) : null;
            final String secondPoint = n > 1 ? points.get(1) : null;
            final String thirdPoint = n > 2 ? points.get(2) : null;

            // Clearing comes before setting the id, because clear also resets the id to 0; results
            // left from any earlier lesson are dropped here.
            progressTracker.clear();
            progressTracker.setSubsectionId(lessonContents.getId());
            eventBus.postSticky(new ListeningSetup(phrase.getBgImagePath(), firstPoint, secondPoint, thirdPoint, phrase.hasFastVoiceSound(), phrase.hasSlowVoiceSound(), speed));
        } catch (IOException e) {
            // IOException is reported as ErrorKind.IO without a Crashlytics record; other
            // exceptions are recorded and reported as Unknown.
            eventBus.postSticky(new ListeningContract.LoadError(ErrorKind.IO));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            eventBus.postSticky(new ListeningContract.LoadError(ErrorKind.Unknown));
        }
    }

    @Override
    public void play() throws IOException {
        player.play();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void updateSpeed() {
        Speed speed = settingsRepository.getSetting().getCurrentSpeed();
        // keep the slowest speed used, it goes into the listening result
        if (speed.isSlowerThan(currentSpeed)) {
            currentSpeed = speed;
        }

        // The player always gets the chosen speed, even a faster one that currentSpeed does not
        // follow; switching to a slower speed and back leaves currentSpeed at the slower one.
        player.setSpeed(speed);
    }

    @Override
    public Phrase getCurrentPhrase() {
        return player.getPhrase();
    }

    @Override
    public void saveProgress(long millis) {
        ListeningResult result = new ListeningResult(player.getCurrentPosition(), currentSpeed);
        // Integer division truncates: 2500 ms counts as 2 seconds. The tracker replaces its
        // listening result but adds the seconds to its total.
        progressTracker.addListeningResult(result, millis / 1000);
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
        }
    }
}
