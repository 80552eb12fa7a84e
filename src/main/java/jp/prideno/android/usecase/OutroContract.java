/*
 * Declares loading of a lesson's closing screen, with OutroData holding the screen values and
 * OutroError carrying an ErrorKind.
 */
package jp.prideno.android.usecase;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.entity.Outro;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.client.ServiceHolder;

public interface OutroContract {
    class OutroData {
        private final String body;
        private final String imagePath;
        private final Lesson nextLesson;
        private final boolean lastLesson;
        private final User user;

        /**
         * Reads each value from the Outro once, at construction, so outro must be non-null and the
         * fields keep what its getters returned then; the user is stored as given.
         */
        public OutroData (Outro outro, User user){
            this.body = outro.getBody();
            this.imagePath = outro.getImagePath();
            this.nextLesson = outro.getNextLesson();
            this.lastLesson = outro.isLastLesson();
            this.user = user;
        }

        public String getBody() {
            return body;
        }

        public String getImagePath() {
            return imagePath;
        }

        public Lesson getNextLesson() {
            return nextLesson;
        }

        public User getUser() {
            return user;
        }

        public boolean isLastLesson() {
            return lastLesson;
        }
    }

    class OutroError extends ServiceHolder{
        public OutroError(ErrorKind error) {
            super(error);
        }
    }

    /**
     * Returns a Future so the caller can wait for or cancel the load.
     */
    Future<?> loadOutro();
}
