/*
 * Shows a fixed array of SettingsItem constants as a RecyclerView list with two row layouts:
 * section headers and tappable setting rows. getItemViewType maps each item's kind to 0 or 1, and
 * onCreateViewHolder inflates the matching layout into the matching holder. onBindViewHolder then
 * passes the item at that position to that holder's bind. The array passed in sets the row order
 * and count, and nothing here modifies it.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so rows follow whatever array the caller passed, for example one of the
     * menu arrays in SettingsItem.
     */
    private final SettingsItem[] items;
    private Context context;
    private LayoutInflater inflater;

    public SettingsAdapter(Context context, SettingsItem[] items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    // 0: section header, 1: selectable item
    @Override
    public int getItemViewType(int position) {
        SettingsItem item = items[position];
        // BlankSection is a Section too, so it gets type 0 and the header layout, with its title
        // hidden.
        if (item.getKind() == SettingsItem.ItemKind.Section) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingsItem item = items[position];

        // The view type check alongside instanceof binds a holder only to an item of its own kind;
        // on a mismatch the row is left unbound.
        if (holder instanceof SectionViewHolder && holder.getItemViewType() == 0) {
            ((SectionViewHolder) holder).bind(item);
        } else if (holder instanceof SettingItemViewHolder && holder.getItemViewType() == 1) {
            ((SettingItemViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These values must match those returned by getItemViewType.
        if (viewType == 0) {
            return new SectionViewHolder(context, inflater.inflate(R.layout.view_settings_section, parent, false));
        } else if (viewType == 1) {
            return new SettingItemViewHolder(context, inflater.inflate(R.layout.view_settings_item, parent, false));
        }

        return null;
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView titleView;

        public SectionViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.titleView = (TextView) itemView.findViewById(R.id.title_text_view);
        }

        public void bind(SettingsItem item) {
            // Only BlankSection is built with -1 as its title resource, so only its header
            // collapses the title and becomes blank spacing.
            if (item.hasTitle()) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(item.getTitle(context));
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    private static class SettingItemViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView titleView;
        private TextView detailView;

        public SettingItemViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            this.titleView = (TextView) itemView.findViewById(R.id.title_text_view);
            this.detailView = (TextView) itemView.findViewById(R.id.detail_text_view);
        }

        public void bind(final SettingsItem item) {
            // Every Item constant has a title resource, so for rows of this type the title is
            // always set.
            if (item.hasTitle()) {
                titleView.setText(item.getTitle(context));
            }

            // Text set through setDetail takes precedence; with none set, whether null or empty,
            // the row shows the right-arrow string.
            if (item.hasDetail()) {
                detailView.setText(item.getDetail());
            } else {
                detailView.setText(context.getString(R.string.settings_settings__right_arrow));
            }

            // A new listener is set on every bind, so a recycled view launches the item it now
            // shows rather than the one it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.launch(context);
                }
            });
        }
    }

}
