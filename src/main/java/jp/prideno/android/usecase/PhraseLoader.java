/*
 * Declares loading phrases either from a list of phrase ids or by lesson id, each call returning a
 * Future, along with request, id-list and error value types.
 */
package jp.prideno.android.usecase;

import java.util.List;
import java.util.concurrent.Future;

import jp.prideno.android.client.ServiceHolder;
import jp.prideno.android.download.ErrorKind;

public interface PhraseLoader {

    Future<?> loadPhrases(List<Integer> phraseIds);

    Future<?> loadLessonById(int lessonId);

    /**
     * Carries a lesson id together with a shuffled flag.
     */
    class PhraseRequest {

        public final int lessonId;

        public final boolean shuffled;

        public PhraseRequest(int lessonId, boolean shuffled) {
            this.lessonId = lessonId;
            this.shuffled = shuffled;
        }

    }

    class PhraseIdList {

        public final List<Integer> phraseIds;

        public PhraseIdList(List<Integer> phraseIds) {
            this.phraseIds = phraseIds;
        }

    }

    class PhraseLoadError extends ServiceHolder {

        public PhraseLoadError(ErrorKind error) {
            super(error);
        }

    }
}
