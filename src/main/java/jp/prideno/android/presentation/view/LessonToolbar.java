/*
 * Lesson toolbar that shows its title, subtitle and kind label in its own inflated TextViews and
 * turns the menu's close item into a CloseListener call with a tap sound. Menu clicks are
 * debounced per item id: an empty Handler message posted for 800 ms marks the item, and clicks
 * while it is queued are ignored.
 */
package jp.prideno.android.presentation.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;

public class LessonToolbar extends Toolbar {

    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView kindTitleTextView;
    private CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Bound to the constructing thread's Looper; its messages do no work and only mark recent
     * clicks.
     */
    private Handler handler = new Handler();

    public LessonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_lesson_toolbar, this);
        titleTextView = (TextView) findViewById(R.id.title_text_view);
        subtitleTextView = (TextView) findViewById(R.id.subtitle_text_view);
        kindTitleTextView = (TextView) findViewById(R.id.kind_title_text_view);

        inflateMenu(R.menu.lesson);
        setSoundEffectsEnabled(false);
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public synchronized boolean onMenuItemClick(MenuItem item) {
                // Taps at 0 ms and 500 ms run close once; a tap at 900 ms finds no queued message
                // and runs it again.
                if (handler.hasMessages(item.getItemId())) {
                    return false;
                }
                handler.sendEmptyMessageDelayed(item.getItemId(), 800);
                switch (item.getItemId()) {
                    case R.id.action_close:
                        if (closeListener != null) {
                            SoundEffect.ButtonTap.play();
                            closeListener.onClose();
                        }
                        // Reported as handled even when no listener is set; then no sound plays.
                        return true;
                }
                return false;
            }
        });
    }

    public void setKindTitle(CharSequence kindTitle) {
        kindTitleTextView.setText(kindTitle);
    }

    public void setKindTitleBackgroundColor(int color) {
        kindTitleTextView.setBackgroundColor(color);
    }

    public void setOnClickCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * These overrides send text to the inflated TextViews instead of the Toolbar's built-in title
     * views.
     */
    @Override
    public void setSubtitle(int resId) {
        subtitleTextView.setText(resId);
    }

    @Override
    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    @Override
    public void setSubtitle(CharSequence text) {
        subtitleTextView.setText(text);
    }

    @Override
    public void setTitle(CharSequence text) {
        titleTextView.setText(text);
    }
}
