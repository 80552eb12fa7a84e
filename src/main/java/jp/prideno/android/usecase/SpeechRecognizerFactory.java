/*
 * Builds one PeldaToRecognizer per createRecognizer call from the stored Context, an engine
 * factory from RecognizerEngineProvider, and the caller's organization flag and speaking setting.
 */
package jp.prideno.android.usecase;

import android.content.Context;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;

/**
 * Makes a PeldaToRecognizer on the toolkit's engine for each phrase.
 */
public class SpeechRecognizerFactory implements RecognizerFactory {

    private final Context context;
    private final RecognizerEngineProvider engineProvider;

    public SpeechRecognizerFactory(Context context, RecognizerEngineProvider engineProvider) {
        this.context = context;
        this.engineProvider = engineProvider;
    }

    @Override
    public SpeakingContract createRecognizer(boolean isOrganization, NarikiriSpeakingSetting setting) {
        // engineProvider.get() constructs a new factory on each call, so no two recognizers made
        // here share one.
        return new PeldaToRecognizer(context, engineProvider.get(), isOrganization, setting);
    }
}
