/*
 * GLSurfaceView that hosts a VolumeIndicatorRender. Each public setter queues its call onto the GL
 * thread with queueEvent, so renderer state changes on the thread that draws.
 */
package com.peldato.dsr.ctrl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class WaveView extends GLSurfaceView {
	private VolumeIndicatorRender mRenderer;

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public WaveView(Context context) {
		super(context);
		Init();
	}

	private void Init() {
		// Asks for 8-bit RGBA with a 16-bit depth buffer; the alpha channel and the translucent
		// holder format let the view blend with what lies behind it.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		mRenderer = new VolumeIndicatorRender(getContext());
		setRenderer(mRenderer);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// True: Sound constantly gets detected, False: Sound is absent.
	public void setUtteranceActive(final boolean utterance_) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setUtterance(utterance_);
			}
		});
	}

	// Level values [0.0-1.0] to give to the volume indicator
	public void setVolume(final float vol_) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.setVolume(vol_);
			}
		});
	}

	public void startAnimation() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				mRenderer.startAnimation();
			}
		});
	}
}
