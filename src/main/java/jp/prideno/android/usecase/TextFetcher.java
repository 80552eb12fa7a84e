package jp.prideno.android.usecase;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.datasource.TextSource;

/**
 * Fetches share text on one background thread; the Future from submit is dropped.
 */
public class TextFetcher implements ShareUseCase {
    private TextSource textSource;
    private h.a.a.c eventBus;
    private ExecutorService executor;

    public TextFetcher(TextSource textSource,
                       h.a.a.c eventBus) {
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
                    eventBus.k(new ShareSuccess(text));
                } catch (IOException e) {
                    // IOException maps to ErrorKind.IO; other failures map to Unknown and are not
                    // logged to Crashlytics.
                    eventBus.k(new ShareFailure(ErrorKind.IO));
                } catch (Exception e) {
                    eventBus.k(new ShareFailure(ErrorKind.Unknown));
                }
            }
        });
    }
}
