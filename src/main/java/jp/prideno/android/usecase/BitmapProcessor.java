/*
 * Runs a bitmap through BitmapBlur.blurBitmap on a background thread and reports the outcome on
 * the EventBus as a sticky ImageResult or SaveFailure, so a subscriber that registers later still
 * receives the last outcome.
 */
package jp.prideno.android.usecase;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.util.BitmapBlur;

public class BitmapProcessor implements ImageSaver {
    private Context context;
    private de.greenrobot.event.EventBus callback;
    /**
     * A single worker thread, so bitmaps submitted by save are processed one at a time in
     * submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public BitmapProcessor(Context context, de.greenrobot.event.EventBus callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Future<?> save(Bitmap bitmap) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.postSticky(new ImageResult(applyFilter(context, bitmap)));
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // Every exception, after being recorded to Crashlytics, is reported as
                    // ErrorKind.Unknown.
                    callback.postSticky(new SaveFailure(ErrorKind.Unknown));
                }
            }
        });
    }

    public Bitmap applyFilter(Context context, Bitmap bitmap) {
        return BitmapBlur.blurBitmap(context, bitmap);
    }
}
