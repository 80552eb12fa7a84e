/*
 * A missing lesson, a missing speaking section, or a null or empty character list is sent to
 * Crashlytics and posted as SkitLoadFailure with ErrorKind.Unknown; otherwise SkitLoaded carries
 * the character list. The executor has one thread, so overlapping load calls run in call order.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.download.ErrorKind;

/**
 * Loads skit characters from the current lesson on a background thread. Results come back only
 * through eventBus.postSticky, never as a return value.
 */
public class LessonCharacterLoader implements SkitCharacterLoader {

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private LessonContentsSource lessonRepository;
    private EventBus eventBus;

    public LessonCharacterLoader(LessonContentsSource lessonRepository, EventBus eventBus) {
        this.lessonRepository = lessonRepository;
        this.eventBus = eventBus;
    }

    @Override
    public void load() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    LessonContents lessonContents = lessonRepository.getCurrent();

                    // The checks stop at the first true test, so each getter runs only after the
                    // earlier ones returned non-null; a lesson with no speaking section fails on
                    // the second test without reaching getCharacters.
                    if(lessonContents == null ||
                            lessonContents.getNarikiriSpeaking() == null ||
                            lessonContents.getNarikiriSpeaking().getCharacters() == null ||
                            lessonContents.getNarikiriSpeaking().getCharacters().size() <= 0
                    ) {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("lessonContents is null")
                        );
                        eventBus.postSticky(new SkitLoadFailure(ErrorKind.Unknown));
                        return;
                    }

                    SkitLoaded loaded = new SkitLoaded(lessonContents.getNarikiriSpeaking().getCharacters());
                    eventBus.postSticky(loaded);

                } catch (Exception e) {
                    // Exceptions from getCurrent or the getters end the same way as the empty
                    // cases, so subscribers get one failure kind for both.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    eventBus.postSticky(new SkitLoadFailure(ErrorKind.Unknown));
                }
            }
        });
    }

}
