/*
 * Fetches text from TextSource on a single background thread and posts it as a sticky
 * ShareSuccess. On failure it posts ShareFailure with ErrorKind.IO for an IOException and
 * ErrorKind.Unknown for any other exception. share returns nothing, so callers learn the result
 * only through the EventBus.
 */
package jp.prideno.android.usecase;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.TextSource;

public class TextFetcher implements ShareUseCase {
    private TextSource textSource;
    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor;

    public TextFetcher(TextSource textSource,
                       de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.textSource = textSource;
        this.eventBus = eventBus;
    }

    @Override
    public void share() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String text = textSource.fetchText();
                    eventBus.postSticky(new ShareSuccess(text));
                } catch (IOException e) {
                    // Neither failure branch records to Crashlytics, so only the ErrorKind reaches
                    // subscribers.
                    eventBus.postSticky(new ShareFailure(ErrorKind.IO));
                } catch (Exception e) {
                    eventBus.postSticky(new ShareFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
