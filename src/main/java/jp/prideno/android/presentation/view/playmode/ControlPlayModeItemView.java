/*
 * One row of the play-mode panel. It inflates its own layout as children of this LinearLayout and
 * gives the parent setters for a mode icon, an explanation text and a check mark.
 */
package jp.prideno.android.presentation.view.playmode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.prideno.android.R;

public class ControlPlayModeItemView extends LinearLayout {
    private ImageView checkImageView;
    private TextView explanationTextView;
    private ImageView playModeImageView;

    /**
     * This is the only constructor and it takes XML attributes, so the row is declared in a layout
     * file. Child lookups happen here, so every setter works right after construction.
     */
    public ControlPlayModeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_control_playmode_item, this);
        playModeImageView = (ImageView)findViewById(R.id.playmode_image_view);
        explanationTextView = (TextView)findViewById(R.id.explanation_text_view);
        checkImageView = (ImageView)findViewById(R.id.check_image_view);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            checkImageView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the check mark's space, so the row's content does not
            // shift when it is unchecked.
            checkImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * explanationId is a string resource ID, not literal text.
     */
    public void setExplanation(int explanationId) {
        explanationTextView.setText(explanationId);
    }

    public void setPlayModeImage(int playModeImageResId) {
        playModeImageView.setImageResource(playModeImageResId);
    }
}
