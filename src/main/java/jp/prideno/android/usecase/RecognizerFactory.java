package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingSetting;

/**
 * Makes the recognizer of one phrase.
 */
public interface RecognizerFactory {

    SpeakingContract createRecognizer(boolean isOrganization, NarikiriSpeakingSetting setting);
}
