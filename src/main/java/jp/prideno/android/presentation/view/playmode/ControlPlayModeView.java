/*
 * Builds a panel of three play-mode rows (repeat all, repeat one, sequence). setUpPlayModes fills
 * each row's text and icon from the training type's resource table, or hides the row if the table
 * has no entry for that mode. setPlayMode moves the check mark to one row. A tap on a row only
 * reports its PlayMode to the registered listener. The check mark changes only through
 * setPlayMode, so the caller decides whether a tap takes effect.
 */
package jp.prideno.android.presentation.view.playmode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.PlayModeIncludedTrainingType;
import jp.prideno.android.domain.valueobject.PlayModeResource;

public class ControlPlayModeView extends LinearLayout {
    private ControlPlayModeItemView repeatAllItemView;
    private ControlPlayModeItemView repeatOneItemView;
    private ControlPlayModeItemView sequenceItemView;

    /**
     * Holds a single listener, replaced by each setOnSelectPlayModeListener call. While it is
     * null, taps do nothing.
     */
    private OnSelectPlayModeListener listener;

    public interface OnSelectPlayModeListener {
        void onPlayModeSelected(PlayMode playMode);
    }

    /**
     * There is no AttributeSet constructor, so this panel is created in code, while its rows come
     * from the inflated layout.
     */
    public ControlPlayModeView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_control_playmode, this);

        repeatAllItemView = (ControlPlayModeItemView)findViewById(R.id.repeat_all_playmode_item_view);
        repeatOneItemView = (ControlPlayModeItemView)findViewById(R.id.repeat_one_playmode_item_view);
        sequenceItemView = (ControlPlayModeItemView) findViewById(R.id.sequence_playmode_item_view);

        // Each handler reads the listener field at click time, so a listener set after
        // construction still receives taps.
        repeatAllItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayModeSelected(PlayMode.RepeatAll);
                }
            }
        });

        repeatOneItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayModeSelected(PlayMode.RepeatOne);
                }
            }
        });

        sequenceItemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayModeSelected(PlayMode.Sequence);
                }
            }
        });
    }

    public void setOnSelectPlayModeListener(OnSelectPlayModeListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the given mode's row as checked and unchecks the other rows. A null
     * playMode throws NullPointerException from the switch.
     */
    public void setPlayMode(PlayMode playMode) {
        // All three rows are cleared before the switch, so only the chosen row stays checked,
        // whatever was checked before.
        repeatAllItemView.setChecked(false);
        repeatOneItemView.setChecked(false);
        sequenceItemView.setChecked(false);
        switch (playMode) {
        case RepeatAll:
            repeatAllItemView.setChecked(true);
            break;
        case RepeatOne:
            repeatOneItemView.setChecked(true);
            break;
        case Sequence:
            sequenceItemView.setChecked(true);
            break;
        }
    }

    /**
     * A row is set GONE when its mode has no resource, and nothing here makes it visible again.
     * Calling this twice with different types therefore cannot bring a hidden row back. Example: a
     * type whose resource lacks RepeatOne leaves only the repeat-all and sequence rows on screen.
     */
    public void setUpPlayModes(PlayModeIncludedTrainingType playModeIncludedTrainingType) {
        PlayModeResource playModeResource = playModeIncludedTrainingType.getResource();
        if (playModeResource.hasResource(PlayMode.RepeatAll)) {
            repeatAllItemView.setExplanation(playModeResource.getDescriptionResId(PlayMode.RepeatAll));
            repeatAllItemView.setPlayModeImage(playModeResource.getIconResId(PlayMode.RepeatAll));
        } else {
            repeatAllItemView.setVisibility(GONE);
        }

        if (playModeResource.hasResource(PlayMode.RepeatOne)) {
            repeatOneItemView.setExplanation(playModeResource.getDescriptionResId(PlayMode.RepeatOne));
            repeatOneItemView.setPlayModeImage(playModeResource.getIconResId(PlayMode.RepeatOne));
        } else {
            repeatOneItemView.setVisibility(GONE);
        }

        if (playModeResource.hasResource(PlayMode.Sequence)) {
            sequenceItemView.setExplanation(playModeResource.getDescriptionResId(PlayMode.Sequence));
            sequenceItemView.setPlayModeImage(playModeResource.getIconResId(PlayMode.Sequence));
        } else {
            sequenceItemView.setVisibility(GONE);
        }

    }
}
