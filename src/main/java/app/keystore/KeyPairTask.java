/*
 * Loads the app's RSA key pair off the main thread, creating it first when it is absent or when a
 * reset is requested, and reports the outcome to a Callback. doInBackground runs the repository
 * and creator steps in order and wraps any failure into a TaskResult. onPostExecute then runs on
 * the main thread and turns that result into one onSuccess or onError call.
 */
package app.keystore;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

@TargetApi(value=Build.VERSION_CODES.LOLLIPOP)
public class KeyPairTask extends AsyncTask<Void, Void, KeyPairTask.TaskResult> {
    /**
     * Carries the result from the background thread to onPostExecute: either the loaded key pair
     * or the exception that stopped the steps.
     */
    interface TaskResult {
        class Success implements TaskResult {
            final KeyPairHolder keyPair;

            Success(KeyPairHolder keyPair) {
                this.keyPair = keyPair;
            }
        }

        class Failure implements TaskResult {
            final Throwable error;

            Failure(Throwable error) {
                this.error = error;
            }
        }
    }

    public interface Callback {
        void onSuccess(KeyPairHolder keyPair);

        void onError(Throwable error);
    }

    private final boolean reset;
    private Callback callback;

    private Context appContext;

    public KeyPairTask(Context appContext, Callback callback, boolean reset) {
        // Only the application context is kept, so a running task does not hold on to an Activity.
        this.appContext	= appContext.getApplicationContext();
        this.callback 	= callback;
        this.reset      = reset;
    }

    @Override
    protected TaskResult doInBackground(Void... v) {
        KeyPairHolder holder;
        // A new repository is made for each run, so its cached pair never outlives this task, and
        // initKeyStore must run before any other call on it.
        KeyStoreRepository repository = new KeyStoreRepository();

        try {
            repository.initKeyStore();

            // With reset, the existing pair is deleted, so hasKeyPair below is false and a fresh
            // pair is generated.
            if (reset) {
                repository.deleteKeyPair();
            }
        } catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e){
            return new TaskResult.Failure(e);
        }

        boolean hasKeyPair;
        try {
            hasKeyPair = repository.hasKeyPair();
        } catch (IllegalStateException | KeyStoreException e) {
            return new TaskResult.Failure(e);
        }

        if (!hasKeyPair) {
            KeyPairCreator creator = new KeyPairCreator(appContext);
            try {
                creator.generateKeyPair();
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                return new TaskResult.Failure(e);
            }
        }

        try {
            holder = repository.getKeyPair();
        } catch (IllegalStateException | UnrecoverableKeyException | NoSuchAlgorithmException | KeyStoreException e) {
            return new TaskResult.Failure(e);
        }

        // getKeyPair returns null when the alias is missing; that case is reported as a failure,
        // so Success never carries null.
        if (holder == null) {
            return new TaskResult.Failure(new IllegalStateException("not exist key pair."));
        }

        return new TaskResult.Success(holder);
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        // doInBackground never returns null, so one of the two branches always runs.
        if (result instanceof TaskResult.Failure) {
            TaskResult.Failure f = (TaskResult.Failure)result;

            callback.onError(f.error);
        } else if (result instanceof TaskResult.Success) {
            TaskResult.Success s = (TaskResult.Success) result;

            callback.onSuccess(s.keyPair);
        }
    }
	
}
