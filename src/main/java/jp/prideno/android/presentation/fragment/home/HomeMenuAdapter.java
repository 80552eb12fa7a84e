/*
 * Renders a flat array of MenuItem values as a RecyclerView list of section headers and tappable
 * rows. getItemViewType maps each entry's type to view type 0 or 1, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder sends the holder to bindSection or bindItem. Rows
 * report taps to the click listener and, after a held press, to the long-click listener; a handled
 * long press cancels the tap. The adapter keeps a reference to the caller's array, so badge counts
 * changed on MenuItem constants show up the next time a row is bound.
 */
package jp.prideno.android.presentation.fragment.home;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;

public class HomeMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index order is display order, and bindItem also reads the entry after the current one to
     * decide its divider.
     */
    private final MenuItem[] items;
    /**
     * Used to resolve title string resources while binding.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional; while null, taps are ignored.
     */
    private OnItemClickListener clickListener;
    /**
     * Optional; while null, held presses never mark themselves handled.
     */
    private OnItemLongClickListener longClickListener;

    public HomeMenuAdapter(Context context, MenuItem[] items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Wires both touch paths and fills every child view. Each visibility check sets both VISIBLE
     * and GONE because RecyclerView reuses holders, and a state left over from an earlier row
     * would otherwise persist.
     */
    private void bindItem(final ItemViewHolder holder, MenuItem menuItem, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomeMenuAdapter.this.clickListener != null) {
                    // Reports the position captured when this row was bound, not one looked up at
                    // tap time.
                    HomeMenuAdapter.this.clickListener.onItemClick(position);
                }
            }
        });

        holder.itemView.setOnTouchListener(new View.OnTouchListener() {

            final int itemPosition = position;
            // Set only when the long-click listener returns true, and reset on every ACTION_DOWN
            // so each new press starts unhandled.
            private boolean longPressHandled = false;
            // Fires after the item has been held down for five seconds
            private Runnable longPressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (HomeMenuAdapter.this.longClickListener != null) {
                        if (HomeMenuAdapter.this.longClickListener.onItemLongClick(itemPosition)) {
                            longPressHandled = true;
                            holder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        longPressHandled = false;
                        // Only UP or CANCEL removes this callback, so moving the finger during the
                        // press does not stop it.
                        view.postDelayed(longPressRunnable, 5 * 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing before five seconds removes the pending runnable, so the
                        // long-click listener is never called for that press.
                        view.removeCallbacks(longPressRunnable);
                        if (longPressHandled) {
                            // This listener returns false, so the view's own handling sees this
                            // event afterwards; rewritten to CANCEL, it drops the press instead of
                            // treating it as a tap, and the click listener does not also fire.
                            motionEvent.setAction(MotionEvent.ACTION_CANCEL);
                        }
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so the view still processes the tap
                // and the click listener still fires unless a long press was handled.
                return false;
            }
        });

        // -1 marks an entry without an icon, as the Menu section uses; the image view is removed
        // from the layout rather than left as an empty slot.
        if (menuItem.getIconRes() != -1) {
            holder.iconImageView.setImageResource(menuItem.getIconRes());
            holder.iconImageView.setVisibility(View.VISIBLE);
        } else {
            holder.iconImageView.setVisibility(View.GONE);
        }
        
        holder.titleTextView.setText(menuItem.getTitle(context));

        if (menuItem.getSubtitle() != null) {
            holder.infoTextView.setVisibility(View.VISIBLE);
            holder.infoTextView.setText(menuItem.getSubtitle());
        } else {
            holder.infoTextView.setVisibility(View.GONE);
        }

        // Counts of 100 or more are capped: 150 shows "99+", 7 shows "7", and 0 or any negative
        // count hides the badge.
        if (menuItem.getBadgeCount() >= 100) {
            holder.badgeTextView.setVisibility(View.VISIBLE);
            holder.badgeTextView.setText("99+");
        } else if (menuItem.getBadgeCount() > 0) {
            holder.badgeTextView.setVisibility(View.VISIBLE);
            holder.badgeTextView.setText(String.valueOf(menuItem.getBadgeCount()));
        } else {
            holder.badgeTextView.setVisibility(View.GONE);
        }

        // A divider appears only when another Item row follows. For the last entry the first check
        // stops before indexing past the array, and a row followed by a Section gets none. Given
        // defaultItems, Home through Question show dividers and Logout does not.
        if (position + 1 != getItemCount() && items[position + 1].getType() == MenuItem.MenuItemType.Item) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    private void bindSection(SectionViewHolder holder, MenuItem menuItem, int position) {
        holder.titleTextView.setText(menuItem.getTitle(context));

        // The first section gets the top-container background and every later one the plain
        // container; both are set because holders move between positions.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.drawable.shape__menu_section_top_container);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape__menu_section_container);
        }
    }

    public MenuItem getItem(int position) {
        return this.items[position];
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The values 0 and 1 must stay in step with the view types onCreateViewHolder inflates.
        if (items[position].getType() == MenuItem.MenuItemType.Section) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MenuItem menuItem = items[position];

        // Both the holder class and the item type are checked, so a holder that does not match its
        // entry is left unbound.
        if (holder instanceof SectionViewHolder && menuItem.getType() == MenuItem.MenuItemType.Section) {
            bindSection((SectionViewHolder) holder, menuItem, position);
        } else if (holder instanceof ItemViewHolder && menuItem.getType() == MenuItem.MenuItemType.Item) {
            bindItem((ItemViewHolder) holder, menuItem, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Views are inflated without attaching to parent because RecyclerView attaches them
        // itself.
        if (viewType == 0) {
            return new SectionViewHolder(inflater.inflate(R.layout.view_menu_section, parent, false));
        } else if (viewType == 1) {
            return new ItemViewHolder(inflater.inflate(R.layout.view_menu_item, parent, false));
        }

        return null;
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;

        public SectionViewHolder(View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.title_text_view);
        }
    }

    /**
     * Looks up the child views once per inflated row so that each bind can reuse them.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView titleTextView;
        TextView infoTextView;
        TextView badgeTextView;
        View divider;

        public ItemViewHolder(View itemView) {
            super(itemView);

            iconImageView = itemView.findViewById(R.id.icon_image_view);
            titleTextView = itemView.findViewById(R.id.title_text_view);
            infoTextView = itemView.findViewById(R.id.info_text_view);
            badgeTextView = itemView.findViewById(R.id.badge_text_view);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    /**
     * Returning true marks the long press as handled, which triggers haptic feedback and cancels
     * the tap that would follow.
     */
    public interface OnItemLongClickListener {
        public boolean onItemLongClick(int position);
    }
}
