/*
 * Declares the conversation-loading contract. loadConversation returns nothing, and its outcome is
 * carried by the ConversationResult or ConversationFailure objects below, which the implementation
 * posts to an event bus.
 */
package jp.prideno.android.usecase;

import java.util.List;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.WordNote;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.client.ServiceHolder;

public interface ConversationUseCase {
    void loadConversation();

    /**
     * Carries only an ErrorKind, which is passed to the ServiceHolder base.
     */
    class ConversationFailure extends ServiceHolder {
        public ConversationFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }

    class ConversationResult {
        public final List<Phrase> phrases;
        public final boolean hasFastVoiceSound;
        public final boolean hasSlowVoiceSound;
        public final Speed speed;
        public final List<WordNote> wordNotes;

        /**
         * Takes wordNotes before speed, unlike the field order, so positional callers must follow
         * this parameter list.
         */
        public ConversationResult(List<Phrase> phrases, boolean hasFastVoiceSound, boolean hasSlowVoiceSound, List<WordNote> wordNotes, Speed speed) {
            this.phrases = phrases;
            this.hasFastVoiceSound = hasFastVoiceSound;
            this.hasSlowVoiceSound = hasSlowVoiceSound;
            this.speed = speed;
            this.wordNotes = wordNotes;
        }
    }
}
