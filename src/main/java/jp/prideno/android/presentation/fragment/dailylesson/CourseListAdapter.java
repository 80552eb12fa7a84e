/*
 * Fills a ListView of courses and recycles row views through a holder stored in each view's tag.
 * Each getView call sets the level, teacher name and body text. It loads the thumbnail through
 * PicassoProvider only when both a URL and the PrideNo object from setActivity are present, and it
 * shows a taken or recommended marker. setActivity must have been called before rows are drawn,
 * because the level string is formatted through that object.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.CourseListItem;
import jp.prideno.android.image.PicassoProvider;

public class CourseListAdapter extends ArrayAdapter<CourseListItem> {
    private LayoutInflater inflater;
    private PrideNo activity;

    public CourseListAdapter(@NonNull Context context, @NonNull List<CourseListItem> objects) {
        // Resource id 0 is passed because getView inflates its own row layout instead of using
        // ArrayAdapter's default view creation.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    public void setActivity(PrideNo activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CourseListItem item = getItem(position);
        CourseListViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_dailylesson_course_list_item, parent, false);
            viewHolder = new CourseListViewHolder(convertView);
            // Storing the holder on the view lets later recycled calls skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CourseListViewHolder) convertView.getTag();
        }
        viewHolder.levelTextView.setText(activity.getString(R.string.course_list__level, item.getLevel()));
        viewHolder.teacherNameTextView.setText(item.getTeacherName());
        viewHolder.bodyTextView.setText(item.getBody());
        String imageUrl = item.getImageUrl();
        // A row without a URL has its drawable cleared, so a recycled view does not keep the
        // previous course's image.
        if (imageUrl != null && activity != null) {
            PicassoProvider.getInstance(activity).load(imageUrl)
                    .into(viewHolder.thumbnailImageView);
        } else {
            viewHolder.thumbnailImageView.setImageDrawable(null);
        }
        // Taken is checked first, so a course that is both taken and recommended shows the
        // selected icon. Either state marks the border selected; with neither, the marker is
        // removed with GONE and the border unselected.
        if (item.isTaken()) {
            viewHolder.stateImageView.setVisibility(View.VISIBLE);
            viewHolder.stateImageView.setImageResource(R.drawable.ico_lvlst_selected);
            viewHolder.borderView.setSelected(true);
        } else if (item.isRecommended()) {
            viewHolder.stateImageView.setVisibility(View.VISIBLE);
            viewHolder.stateImageView.setImageResource(R.drawable.ico_lvlst_recommend);
            viewHolder.borderView.setSelected(true);
        } else {
            viewHolder.stateImageView.setVisibility(View.GONE);
            viewHolder.borderView.setSelected(false);
        }

        return convertView;
    }

    private static class CourseListViewHolder {
        TextView levelTextView;
        TextView teacherNameTextView;
        TextView bodyTextView;
        ImageView thumbnailImageView;
        ImageView stateImageView;
        View borderView;

        private CourseListViewHolder(View view) {
            levelTextView = view.findViewById(R.id.level_text_view);
            teacherNameTextView = view.findViewById(R.id.teacher_name_text_view);
            bodyTextView = view.findViewById(R.id.body_text_view);
            thumbnailImageView = view.findViewById(R.id.thumbnail_image_view);
            stateImageView = view.findViewById(R.id.state_image_view);
            borderView = view.findViewById(R.id.border_view);
        }
    }
}
