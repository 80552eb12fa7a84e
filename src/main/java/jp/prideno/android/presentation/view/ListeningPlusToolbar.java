/*
 * Toolbar with its own title and subtitle TextViews and the lesson menu, whose close item calls
 * the CloseListener with a tap sound. Menu clicks are debounced per item id: a queued empty
 * Handler message marks the item for 800 ms, and clicks while it is queued are ignored.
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

public class ListeningPlusToolbar extends Toolbar {

    private TextView titleTextView;
    private TextView subtitleTextView;
    private CloseListener closeListener;

    public interface CloseListener {
        void onClose();
    }

    /**
     * Messages on this Handler do no work; their presence alone marks an item as recently clicked.
     */
    private Handler handler = new Handler();

    public ListeningPlusToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_listeningplus_toolbar, this);
        titleTextView = (TextView) findViewById(R.id.title_text_view);
        subtitleTextView = (TextView) findViewById(R.id.subtitle_text_view);

        inflateMenu(R.menu.lesson);
        setSoundEffectsEnabled(false);
        setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public synchronized boolean onMenuItemClick(MenuItem item) {
                if (handler.hasMessages(item.getItemId())) {
                    return false;
                }
                // The mark is posted before dispatch, so it also covers items other than close,
                // which return false.
                handler.sendEmptyMessageDelayed(item.getItemId(), 800);
                switch (item.getItemId()) {
                    case R.id.action_close:
                        if (closeListener != null) {
                            SoundEffect.ButtonTap.play();
                            closeListener.onClose();
                        }
                        // Returned as handled even with no listener set; then no sound plays.
                        return true;
                }
                return false;
            }
        });
    }

    public void setOnClickCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    /**
     * These overrides send text to the inflated TextViews instead of the Toolbar's own title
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
