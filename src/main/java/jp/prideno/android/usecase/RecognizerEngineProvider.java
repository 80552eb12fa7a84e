package jp.prideno.android.usecase;

import android.content.Context;

/**
 * Hands out the factory of the toolkit's recognition sessions.
 */
public class RecognizerEngineProvider {

    private final Context context;

    public RecognizerEngineProvider(Context context) {
        this.context = context;
    }

    public AmiAgencyViewControllerFactory get() {
        return new AmiAgencyViewControllerFactory(context);
    }
}
