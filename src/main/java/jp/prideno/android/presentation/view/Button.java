/*
 * Button that plays one of two app sound effects on click, chosen by a styled attribute, in place
 * of the system click sound. The sound plays only when a listener is set, just before that
 * listener runs.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import jp.prideno.android.StyleableAttrIds;
import jp.prideno.android.audio.SoundEffect;

public class Button extends android.widget.Button {

	private enum TapSound {
		Short,
		Normal;
		/**
		 * Code 0 selects Short; 1 and any other code select Normal.
		 */
		private static TapSound fromCode(int code) {
			switch (code) {
				case 0:
					return Short;
				case 1:
				default:
					return Normal;
			}
		}
		private void play() {
			switch (this) {
				case Short:
					SoundEffect.ButtonShortTap.play();
					break;
				case Normal:
				default:
					SoundEffect.ButtonTap.play();
					break;
			}
		}
	}

	private TapSound tapSound = TapSound.Normal;

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// Turns off the platform click sound so that only the TapSound effect is heard.
		setSoundEffectsEnabled(false);
		if (attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrIds.button, 0, 0);
			// Index 0 of StyleableAttrIds.button holds the tap sound code; without it the field
			// keeps Normal.
			if (a.hasValue(0))
				tapSound = TapSound.fromCode(a.getInteger(0, 1));
			a.recycle();
		}
	}

	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// The wrapper is installed even for a null listener, in which case a click neither plays a
		// sound nor calls anything.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					tapSound.play();
					listener.onClick(v);
				}
			}
		});
	}

}
