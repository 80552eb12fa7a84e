/*
 * Declares saving a Bitmap as background work that returns a Future. ImageResult holds a bitmap,
 * and SaveFailure carries an ErrorKind for reporting.
 */
package jp.prideno.android.usecase;

import android.graphics.Bitmap;

import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.client.ServiceHolder;

public interface ImageSaver {
    Future<?> save(Bitmap image);

    class ImageResult {
        public Bitmap image;

        public ImageResult(Bitmap image) {
            this.image = image;
        }
    }

    class SaveFailure extends ServiceHolder {
        public SaveFailure(ErrorKind errorKind) {
            super(errorKind);
        }
    }
}
