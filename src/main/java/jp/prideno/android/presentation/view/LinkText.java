/*
 * TextView used as a tappable link: the system click sound is off and, when a listener is set, the
 * ButtonTap sound effect plays before the listener runs.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import jp.prideno.android.audio.SoundEffect;

public class LinkText extends TextView {

    public LinkText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSoundEffectsEnabled(false);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Null still installs this wrapper, leaving the view clickable with no action or sound.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SoundEffect.ButtonTap.play();
                    listener.onClick(v);
                }
            }
        });
    }
}
