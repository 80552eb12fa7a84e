/*
 * Loads the outro data for the current lesson on a background thread and reports the outcome only
 * as a sticky EventBus event. The task reads the current lesson contents, fetches that lesson's
 * outro and the user, overlays the lesson's own outro image when it has one, and posts either
 * OutroData or an OutroError. The ErrorKind keeps HTTP failures (Network) apart from everything
 * else (Unknown). Each failure path also records an exception with Crashlytics before posting.
 */
package jp.prideno.android.usecase;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.datasource.LessonContentsSource;
import jp.prideno.android.datasource.OutroSource;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.download.ErrorKind;
import jp.prideno.android.domain.entity.LessonContents;
import jp.prideno.android.domain.entity.Outro;
import jp.prideno.android.domain.entity.User;

public class OutroLoader implements OutroContract {

    private LessonContentsSource contentsRepository;

    private OutroSource outroRepository;

    private UserStore userRepository;

    private de.greenrobot.event.EventBus resultEvents;

    /**
     * One worker thread, so repeated loadOutro calls run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public OutroLoader(LessonContentsSource contentsRepository,
                       OutroSource outroRepository,
                       UserStore userRepository,
                       de.greenrobot.event.EventBus resultEvents) {

        this.contentsRepository = contentsRepository;
        this.outroRepository = outroRepository;
        this.userRepository = userRepository;
        this.resultEvents = resultEvents;
    }

    @Override
    public Future<?> loadOutro() {

        // The Future only lets the caller wait or cancel; run returns nothing, and every Exception
        // is caught and turned into an event.
        return executor.submit(new Runnable() {
            @Override
            public void run() {

                try {

                    LessonContents lessonContents = contentsRepository.getCurrent();

                    // Without a current lesson no outro or user is fetched, and the load ends as
                    // Unknown.
                    if (lessonContents != null) {

                        Outro outro = outroRepository.getOutro(lessonContents.getId());
                        // Fetched before the outro null check, so a retrofit2.HttpException thrown here is reported
                        // as Network even when the outro is missing.
                        User user = userRepository.getUser(true);

                        if (outro != null) {

                            Outro coverOutro = lessonContents.getOutro();

                            // the image of the lesson's own outro takes precedence
                            if (coverOutro != null
                                    && !TextUtils.isEmpty(coverOutro.getImageRelativePath())) {

                                // Both image fields come from the lesson's outro, so the root
                                // directory and relative path stay a matching pair; every other
                                // field of the fetched outro is kept.
                                outro.setContentsRootDir(coverOutro.getContentsRootDir());
                                outro.setImageRelativePath(coverOutro.getImageRelativePath());

                            }

                            // Sticky, so a subscriber that registers after the load has finished
                            // still receives the latest result.
                            resultEvents.postSticky(new OutroData(outro, user));

                        } else {

                            // The recorded message names which lookup came back empty, while the
                            // posted event only says Unknown.
                            FirebaseCrashlytics.getInstance().recordException(new Exception("outro is null"));

                            resultEvents.postSticky(new OutroError(ErrorKind.Unknown));

                        }

                    } else {

                        FirebaseCrashlytics.getInstance().recordException(new Exception("content is null"));

                        resultEvents.postSticky(new OutroError(ErrorKind.Unknown));

                    }


                } catch (retrofit2.HttpException e) {

                    // retrofit2.HttpException failures map to Network, and every other exception maps to Unknown
                    // below.
                    FirebaseCrashlytics.getInstance().recordException(e);

                    resultEvents.postSticky(new OutroError(ErrorKind.Network));

                } catch (Exception e) {

                    FirebaseCrashlytics.getInstance().recordException(e);

                    resultEvents.postSticky(new OutroError(ErrorKind.Unknown));

                }

            }
        });

    }
}
