/*
 * Declares an asynchronous lookup of a lesson's background image path, with the two event types an
 * implementation posts: one with the path, one with an error kind.
 */
package jp.prideno.android.lessoncheck;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.dailylesson.model.LessonId;
import jp.prideno.android.client.ServiceHolder;

public interface LessonBackgroundLoader {

    Future<?> loadBackground(final LessonId lessonId);

    class ImageSuccess {
        public final String imagePath;

        public ImageSuccess(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    /**
     * The error kind is handed to the ServiceHolder constructor.
     */
    class ImageFailure extends ServiceHolder {
        public ImageFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
