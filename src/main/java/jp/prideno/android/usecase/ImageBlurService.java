package jp.prideno.android.usecase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.util.BitmapBlur;

/**
 * Decodes a lesson background image and its blurred copy on a single background thread. Posts
 * BlurResult, or BlurTask when the file gave no image.
 */
public class ImageBlurService {

    public static class BlurResult {
        private final BitmapBlur.BlurResult image;

        public BlurResult(BitmapBlur.BlurResult image) {
            this.image = image;
        }

        public BitmapBlur.BlurResult getImage() {
            return image;
        }
    }

    /**
     * The image could not be decoded.
     */
    public static class BlurTask {
    }

    private Context context;
    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImageBlurService(Context context, de.greenrobot.event.EventBus eventBus) {
        this.context = context;
        this.eventBus = eventBus;
    }

    /**
     * targetSize is the measured size of the view the image fills; filePath a downloaded image.
     */
    public Future<?> loadImage(final int targetSize, final String filePath) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                BitmapBlur.BlurResult result = BitmapBlur.loadBlurredBitmap(context, targetSize, filePath);
                if (result.decoded == null) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("background image not decoded: " + filePath));
                    eventBus.postSticky(new BlurTask());
                } else {
                    eventBus.postSticky(new BlurResult(result));
                }
            }
        });
    }
}
