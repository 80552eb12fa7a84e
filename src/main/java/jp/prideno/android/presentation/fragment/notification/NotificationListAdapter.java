/*
 * Binds each NotificationInfo to a list row showing its icon, title, unread badge and publish
 * date, recycling rows through a ViewHolder kept in the row's tag. The row background depends on
 * position, so the first and last rows get their own drawables. The date is shown relative to
 * today for the past week and as a calendar date otherwise.
 */
package jp.prideno.android.presentation.fragment.notification;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.NotificationInfo;
import jp.prideno.android.image.PicassoProvider;

public class NotificationListAdapter extends ArrayAdapter<NotificationInfo> {

    private PrideNo app;
    private LayoutInflater inflater;

    public NotificationListAdapter(Context context, List<NotificationInfo> objects) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using the
        // adapter's default.
        super(context, 0, objects);

        app = (PrideNo) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationInfo info = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_notification_info, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Padding is saved before setBackgroundResource, which can replace it with the new
        // drawable's padding, and is restored right after.
        int paddingLeft = convertView.getPaddingLeft();
        int paddingTop = convertView.getPaddingTop();
        int paddingRight = convertView.getPaddingRight();
        int paddingBottom = convertView.getPaddingBottom();

        // Position 0 is tested first, so a one-item list gets the top background. With three
        // items, rows 0, 1 and 2 get top, middle and bottom.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.selector__notification_item__top);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.selector__notification_item__bottom);
        } else {
            convertView.setBackgroundResource(R.drawable.selector__notification_item__middle);
        }

        convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        PicassoProvider.getInstance(app)
                       .load(info.getIconImageUrl())
                       .into(holder.iconView);

        holder.titleView.setText(info.getTitle());
        // Both branches set the badge and the typeface, so a recycled row never keeps the read
        // state of the item it showed before.
        if (info.isRead()) {
            holder.badgeView.setVisibility(View.GONE);
            holder.titleView.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.titleView.setTypeface(null, Typeface.BOLD);
        }
        holder.dateView.setText(formatPublishedDate(info.getPublishedAt()));

        return convertView;
    }

    private CharSequence formatPublishedDate(long publishedAt) {
        // Both instants become whole days since the epoch, so days roll over at UTC midnight; an
        // item published 30 hours ago can give daysAgo 1 or 2. A daysAgo of 1 to 7 fills the
        // within-one-week string. Future dates (negative) and anything older than seven days fall
        // through to a yyyy.MM.dd date in local time.
        long currentDate = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        long publishedDate = TimeUnit.MILLISECONDS.toDays(publishedAt);
        long daysAgo = currentDate - publishedDate;

        if (daysAgo == 0) {
            return getContext().getString(R.string.notification__published_at_today);
        } else if (0 < daysAgo && daysAgo <= 7) {
            return getContext().getString(R.string.notification__published_at_within_one_week, daysAgo);
        } else {
            return DateFormat.format("yyyy.MM.dd", new Date(publishedAt)).toString();
        }
    }

    /**
     * ViewHolder of notification item.
     */
    private class ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private ImageView iconView;
        private View badgeView;

        /**
         * Looks up the row's views once per inflated row, so rebinding a recycled row skips
         * findViewById.
         */
        private ViewHolder(View v) {
            titleView = (TextView) v.findViewById(R.id.title_text_view);
            dateView = (TextView) v.findViewById(R.id.date_text_view);
            iconView = (ImageView) v.findViewById(R.id.icon_image_view);
            badgeView = v.findViewById(R.id.badge_view);
        }
    }
}
