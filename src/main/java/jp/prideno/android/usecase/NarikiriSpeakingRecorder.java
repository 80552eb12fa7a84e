package jp.prideno.android.usecase;

import jp.prideno.android.domain.valueobject.NarikiriSpeakingResult;
import jp.prideno.android.domain.valueobject.NarikiriSpeakingScore;

/**
 * Results and durations are added separately. getScore may throw retrofit2.HttpException or the
 * scorer's NetworkException.
 */
public interface NarikiriSpeakingRecorder {

    public NarikiriSpeakingScore getScore() throws retrofit2.HttpException, network.NetworkException;

    public void setSubsectionId(int subsectionId);

    public void addResult(NarikiriSpeakingResult result);

    public void addDuration(long duration);

    public void clear();

}
