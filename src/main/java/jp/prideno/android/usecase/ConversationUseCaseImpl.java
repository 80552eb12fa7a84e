/*
 * Loads the current lesson's contents and the user's playback speed synchronously on the calling
 * thread, then posts a sticky event. On success the event is a ConversationResult. On any problem
 * it is a ConversationFailure with ErrorKind.Unknown, and the cause is logged to Crashlytics.
 */
package jp.prideno.android.usecase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.SettingStore;

public class ConversationUseCaseImpl implements ConversationUseCase {
    private LessonContentsSource lessonContentRepository;
    private SettingStore settingsCache;
    private de.greenrobot.event.EventBus eventBus;

    public ConversationUseCaseImpl(LessonContentsSource lessonContentRepository, SettingStore settingsCache, de.greenrobot.event.EventBus eventBus) {
        this.lessonContentRepository = lessonContentRepository;
        this.settingsCache = settingsCache;
        this.eventBus = eventBus;
    }

    @Override
    public void loadConversation() {
        try {
            LessonContents lessonContents = lessonContentRepository.getCurrent();
            // Null contents, a null phrase list and an empty list are treated alike. This check
            // must run before phrases.get(0) below, which needs at least one phrase.
            if (lessonContents == null || lessonContents.getPhrases() == null || lessonContents.getPhrases().size() <= 0) {
                FirebaseCrashlytics.getInstance().recordException(new Exception("GetConversationUseCaseImpl lessonContents is null"));
                eventBus.postSticky(new ConversationFailure(ErrorKind.Unknown));
                return;
            }

            List<Phrase> phrases = lessonContents.getPhrases();
            Speed speed = settingsCache.getSetting().getCurrentSpeed();
            // The fast and slow voice flags in the result come from the first phrase only, not
            // from every phrase.
            Phrase firstPhrase = phrases.get(0);

            eventBus.postSticky(
                    new ConversationResult(
                            phrases, firstPhrase.hasFastVoiceSound(),
                            firstPhrase.hasSlowVoiceSound(),
                            lessonContents.getWordNotes(),
                            speed
                    )
            );
        } catch (Exception e) {
            // Any exception, for example from getSetting or getCurrentSpeed, is logged and turned
            // into the same Unknown failure as the empty-contents case.
            FirebaseCrashlytics.getInstance().recordException(e);
            eventBus.postSticky(new ConversationFailure(ErrorKind.Unknown));
            return;
        }
    }
}
