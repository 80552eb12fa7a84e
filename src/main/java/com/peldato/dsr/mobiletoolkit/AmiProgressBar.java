/*
 * Shows and hides a ProgressBar by posting visibility changes to a Handler on the constructing
 * thread's looper, so show and stop may be called from other threads; isShowing reads visibility
 * directly and misses changes still queued.
 */
package com.peldato.dsr.mobiletoolkit;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

public class AmiProgressBar {
	ProgressBar mProgressBar;
	Handler handler_;
	
	public AmiProgressBar(View pBar){
		mProgressBar = (ProgressBar)pBar;
		handler_ = new Handler();
	}
	
	public boolean isShowing(){
		return (mProgressBar.getVisibility() == View.VISIBLE);
	}
	
	public void show(){
		handler_.post(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}
	
	public void stop(){
		handler_.post(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setVisibility(View.INVISIBLE);
			}
		});
	}
}
