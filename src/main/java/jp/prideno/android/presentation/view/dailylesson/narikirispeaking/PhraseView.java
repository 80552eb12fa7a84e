/*
 * Combines a PhraseTextView, a bordered container and two voice play buttons. Text, words and the
 * phoneme-error listener are passed straight to the inner PhraseTextView. Clicks on the "your
 * voice" and "model voice" buttons are forwarded to a single OnPlayClickListener that is read when
 * the click happens. Border style, button enablement and button-row visibility are set by the
 * callers.
 */
package jp.prideno.android.presentation.view.dailylesson.narikirispeaking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.util.ResourceUtils;

public class PhraseView extends RelativeLayout {

    public interface OnPlayClickListener {

        void onYourVoiceClick();

        void onModelVoiceClick();
    }

    private PhraseTextView phraseText;

    private LinearLayout phraseContainer;

    private RelativeLayout voiceButtonsContainer;

    // Your Voice Button
    private FrameLayout yourVoiceButton;

    private ImageView yourVoiceIcon;

    private TextView yourVoiceTitle;

    // Model Voice Button
    private FrameLayout modelVoiceButton;

    private ImageView modelVoiceIcon;

    private TextView modelVoiceTitle;

    private OnPlayClickListener playClickListener;

    public PhraseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_dailylesson_narikiri_speaking_phrase, this);

        phraseText = (PhraseTextView) findViewById(R.id.narikiir_phrase_text_view);
        phraseContainer = (LinearLayout) findViewById(R.id.phrase_container);
        voiceButtonsContainer = (RelativeLayout) findViewById(R.id.voice_buttons_container);

        // Your Voice Button
        yourVoiceButton = (FrameLayout) findViewById(R.id.your_voice_button);
        yourVoiceIcon = (ImageView) findViewById(R.id.your_voice_button_icon_image_view);
        yourVoiceTitle = (TextView) findViewById(R.id.your_voice_button_title_text_view);

        // Model Voice Button
        modelVoiceButton = (FrameLayout) findViewById(R.id.model_voice_button);
        modelVoiceIcon = (ImageView) findViewById(R.id.model_voice_button_icon_image_view);
        modelVoiceTitle = (TextView) findViewById(R.id.model_voice_button_title_text_view);

        // Without a listener, clicks on either voice button are ignored.
        yourVoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playClickListener != null) {
                    playClickListener.onYourVoiceClick();
                }
            }
        });
        modelVoiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playClickListener != null) {
                    playClickListener.onModelVoiceClick();
                }
            }
        });
    }

    /**
     * Switches the phrase container's background to the brand border drawable. showDefaultBorder
     * restores the plain one, and the last call wins.
     */
    public void showBrandBorder() {
        ResourceUtils.setBackgroundCompat(phraseContainer, getContext(), R.drawable.shape__dailylesson_narikiri_speaking__phrase_border_brand);
    }

    public void showDefaultBorder() {
        ResourceUtils.setBackgroundCompat(phraseContainer, getContext(), R.drawable.shape__dailylesson_narikiri_speaking__phrase_border);
    }

    /**
     * Button, icon and title are enabled together so each child's state-dependent drawables or
     * colours follow the button. A disabled button does not deliver clicks, so onModelVoiceClick
     * is not called.
     */
    public void setEnableModelVoiceButton(boolean enabled) {
        modelVoiceButton.setEnabled(enabled);
        modelVoiceIcon.setEnabled(enabled);
        modelVoiceTitle.setEnabled(enabled);
    }

    public void setEnableYourVoiceButton(boolean enabled) {
        yourVoiceButton.setEnabled(enabled);
        yourVoiceIcon.setEnabled(enabled);
        yourVoiceTitle.setEnabled(enabled);
    }

    /**
     * The listener is stored on the inner PhraseTextView and read when a word is clicked. It
     * therefore covers words already shown as well as later ones.
     */
    public void setOnClickPhonemeErrorWordListener(PhraseTextView.OnPhonemeErrorWordListener errorWordListener) {
        phraseText.setOnClickPhonemeErrorWordListener(errorWordListener);
    }

    public void setOnPlayClickListener(OnPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * Both setText and setWords clear the inner view first, so each call replaces whatever the
     * other showed.
     */
    public void setText(String text) {
        phraseText.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE. It
     * affects both voice buttons at once.
     */
    public void setVoiceButtonsContainerVisibility(int visibility) {
        voiceButtonsContainer.setVisibility(visibility);
    }

    /**
     * Wrapping depends on the inner view's measured width, so the words are laid out against its
     * size at the time of the call.
     */
    public void setWords(List<PhraseTextView.PhraseWord> words) {
        phraseText.setWords(words);
    }
}
