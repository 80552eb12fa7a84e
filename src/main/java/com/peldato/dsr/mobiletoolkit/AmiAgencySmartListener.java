/*
 * Forwards each AmiAgencyViewListener callback to the wrapped listener until resultCanceled
 * arrives, then drops every callback and answers false from the two boolean handlers. The cancel
 * flag is the only state, and reset is the only way to clear it.
 */
package com.peldato.dsr.mobiletoolkit;

import java.util.ArrayList;

/**
 * AmiAgencyViewListenerを実装する上で，
 * resultCanceled後も各種イベントを受け取ってしまう事への対処を行うクラス
 *
 */
public class AmiAgencySmartListener implements AmiAgencyViewListener {
	private AmiAgencyViewListener mOriginal;
	/**
	 * Set by resultCanceled and cleared only by reset; while it is true, nothing reaches
	 * mOriginal.
	 */
	private boolean mCanceled = false;

	/**
	 * Package-private, so wrappers can only be created from this package.
	 */
	AmiAgencySmartListener(AmiAgencyViewListener listener){
		mOriginal = listener;
	}

	//------ AmiAgencyViewListenerの実装
	@Override
	public void audioError() {
		if(!mCanceled){mOriginal.audioError();}
	}

	@Override
	public void clientError() {
		if(!mCanceled){mOriginal.clientError();}
	}

	@Override
	public boolean handleResultAccepted(String result, String reading, String timeTag, String tagList, String grammarFileName, String recognizedResult) {
		// After a cancel, false is returned without asking the wrapped listener.
		if(!mCanceled){return mOriginal.handleResultAccepted(result, reading, timeTag, tagList, grammarFileName, recognizedResult);}else{return false;}
	}

	@Override
	public boolean handleResultRejected(int errorCode) {
		if(!mCanceled){return mOriginal.handleResultRejected(errorCode);}else{return false;}
	}

	@Override
	public void libraryLoadFailed(Exception e) {
		if(!mCanceled){mOriginal.libraryLoadFailed(e);}
	}

	@Override
	public void nbestResultAccepted(ArrayList<String> resultString) {
		if(!mCanceled){mOriginal.nbestResultAccepted(resultString);}
	}

	@Override
	public void networkError() {
		if(!mCanceled){mOriginal.networkError();}
	}

	@Override
	public void resultUpdate(ArrayList<String> resultList) {
		if(!mCanceled){mOriginal.resultUpdate(resultList);}
	}

	@Override
	public void resumeFinished(Exception e) {
		if(!mCanceled){mOriginal.resumeFinished(e);}
	}

	@Override
	public void serverError() {
		if(!mCanceled){mOriginal.serverError();}
	}

	@Override
	public void setupFinished() {
		if(!mCanceled){mOriginal.setupFinished();}
	}

	@Override
	public void showError(int error) {
		if(!mCanceled){mOriginal.showError(error);}
	}

	@Override
	public void statusChanged(int status, String message) {
		if(!mCanceled){mOriginal.statusChanged(status, message);}
	}

	@Override
	public void utteranceEnded() {
		if(!mCanceled){mOriginal.utteranceEnded();}
	}

	@Override
	public void utteranceOver() {
		if(!mCanceled){mOriginal.utteranceOver();}
	}

	@Override
	public void utteranceStarted() {
		if(!mCanceled){mOriginal.utteranceStarted();}
	}

	@Override
	public void utteranceTooLong() {
		if(!mCanceled){mOriginal.utteranceTooLong();}
	}

	@Override
	public void utteranceTooLoud() {
		if(!mCanceled){mOriginal.utteranceTooLoud();}
	}

	@Override
	public void volumeChanged(int volume) {
		if(!mCanceled){mOriginal.volumeChanged(volume);}
	}
	//---resultCanceled内部で必要な処理
	@Override
	public void resultCanceled() {
		// The first cancel is forwarded before the flag is set, and later cancels are dropped, so
		// the wrapped listener sees at most one resultCanceled between resets.
		if(!mCanceled){ mOriginal.resultCanceled();}
		mCanceled = true;
	}

	@Override
	public void resultCreated() {
		if(!mCanceled){ mOriginal.resultCreated(); }
	}

	/**
	 * Re-enables forwarding, including forwarding of the next resultCanceled.
	 */
	void reset(){
		mCanceled = false;
	}

}
