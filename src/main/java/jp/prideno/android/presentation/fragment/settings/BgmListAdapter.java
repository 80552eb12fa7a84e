/*
 * Feeds a list of BGM rows to a RecyclerView. Each row shows the track's title and a check mark
 * when it is selected, and a tap hands that track to the listener. The adapter does not change the
 * selection itself; the owner updates the flags and asks for a redraw.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.audio.BgmTrack;

public class BgmListAdapter extends RecyclerView.Adapter<BgmListAdapter.BgmViewHolder> {
    interface BgmItemListener {
        void onItemSelected(BgmTrack bgm);
    }

    static class BgmViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView titleText;
        private ImageView checkImage;

        public BgmViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.titleText = view.findViewById(R.id.title_text_view);
            this.checkImage = view.findViewById(R.id.check_image_view);
        }

        /**
         * Called on every rebind, so the click listener is replaced each time and captures the
         * row's current item. INVISIBLE rather than GONE keeps the check mark's space, so titles
         * don't shift.
         */
        public void bind(final BgmItem item, final BgmItemListener listener) {
            this.titleText.setText(item.bgm.stringResId);

            if (item.selected) {
                this.checkImage.setVisibility(View.VISIBLE);
            } else {
                this.checkImage.setVisibility(View.INVISIBLE);
            }

            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemSelected(item.bgm);
                }
            });
        }
    }

    private LayoutInflater inflater;
    private List<BgmItem> items;
    private BgmItemListener itemListener;

    /**
     * Keeps the caller's list itself, so flag changes the caller makes show up once the adapter is
     * notified.
     */
    public BgmListAdapter(Context context, List<BgmItem> items, BgmItemListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.itemListener = listener;
    }

    @Override
    public void onBindViewHolder(BgmViewHolder holder, int position) {
        holder.bind(items.get(position), itemListener);
    }

    @Override
    public BgmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.view_select_bgm, viewGroup, false);

        return new BgmViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
