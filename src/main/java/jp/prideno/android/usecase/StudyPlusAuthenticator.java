/*
 * Runs a login through an external app in two steps linked by request code 16. startLogin launches
 * a view intent for a custom scheme on the caller's thread. handleActivityResult later checks the
 * returned result on a single background thread and passes the returned intent to
 * IntentChecker.handleCallback. Outcomes reach subscribers as sticky SnsLoginSuccess or
 * SnsLoginFailure events.
 */
package jp.prideno.android.usecase;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.prideno.android.R;
import jp.prideno.android.datasource.IntentChecker;

public class StudyPlusAuthenticator implements SnsLoginHandler {
    private IntentChecker intentChecker;
    private de.greenrobot.event.EventBus eventBus;
    private ExecutorService executor;

    public StudyPlusAuthenticator(IntentChecker intentChecker, de.greenrobot.event.EventBus eventBus) {
        this.executor = Executors.newSingleThreadExecutor();
        this.intentChecker = intentChecker;
        this.eventBus = eventBus;
    }

    @Override
    public void startLogin(Fragment fragment) {
        // If intentChecker already has an access token, login fails with AlreadyAuthenticated and no activity
        // starts.
        if (intentChecker.hasAccessToken()) {
            eventBus.postSticky(new SnsLoginFailure(SnsLoginError.AlreadyAuthenticated));
        } else {
            try {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The consumer key and secret travel as intent extras to the activity that handles
                // the scheme.
                intent.putExtra("consumer_key", "YOUR_CONSUMER_KEY");
                intent.putExtra("consumer_secret", "YOUR_CONSUMER_SECRET");
                // The data URI comes from the studyplus__custom_scheme string resource, and that
                // scheme selects the target activity.
                intent.setData(Uri.parse(fragment.getString(R.string.studyplus__custom_scheme)));
                fragment.startActivityForResult(intent, 16);
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException means no installed activity handles the scheme, and it
                // is reported as AppNotInstalled.
                eventBus.postSticky(new SnsLoginFailure(SnsLoginError.AppNotInstalled));
            }
        }
    }

    @Override
    public void signOut() {
        // Only clears the state held by IntentChecker, and no event is posted.
        intentChecker.clear();
    }

    @Override
    public Future<?> handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                // A request code other than the 16 used by startLogin is reported as Unknown.
                if (requestCode != 16) {
                    // Unexpected behaviour
                    eventBus.postSticky(new SnsLoginFailure(SnsLoginError.Unknown));
                } else {
                    // Checks run in order: cancellation first, then a missing intent, then
                    // whatever handleCallback decides about the returned data.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        eventBus.postSticky(new SnsLoginFailure(SnsLoginError.Canceled));
                    } else if (data == null) {
                        // Unexpected behaviour
                        eventBus.postSticky(new SnsLoginFailure(SnsLoginError.Unknown));
                    } else {
                        if (intentChecker.handleCallback(data)) {
                            eventBus.postSticky(new SnsLoginSuccess());
                        } else {
                            // Unexpected behaviour
                            eventBus.postSticky(new SnsLoginFailure(SnsLoginError.Unknown));
                        }
                    }
                }
            }
        });
    }
}
