/*
 * Declares the callbacks that AmiAgencySmartListener forwards: result lifecycle, volume, utterance
 * start and end, errors and status changes.
 */
package com.peldato.dsr.mobiletoolkit;

import java.util.ArrayList;

public interface AmiAgencyViewListener {
	void resultCreated();
	void resultCanceled();
	void volumeChanged(int level);
	void audioError();
	void libraryLoadFailed(Exception e);
	void networkError();
	void serverError();
	void utteranceStarted();
	void utteranceEnded();
	void clientError();
	void utteranceTooLoud();
	void utteranceTooLong();
	void setupFinished();
	void statusChanged(int statusCode, String message);
	void resumeFinished(Exception e);
	/**
	 * Only these two handlers return a value; AmiAgencySmartListener returns false from both after
	 * a cancel, without calling the implementation.
	 */
	boolean handleResultRejected(int errorCode);
	boolean handleResultAccepted(String result, String reading, String timeTag, String tagList, String grammarFileName, String recognizedResult);
	void resultUpdate(ArrayList<String> resultStr);
	void utteranceOver();
	void nbestResultAccepted(ArrayList<String> resultStr);
	void showError(int errorCode);
}
