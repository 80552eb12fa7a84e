/*
 * Shows a course list in a RecyclerView with one header row at position 0 and one row per course
 * after it, so adapter position p maps to course index p - 1. Each course row is bound with flags
 * for the initial course, the selected course, and the first and last rows. Tapping a row changes
 * the adapter's selected id and refreshes only the old and new rows. The selection stays in the
 * adapter until a caller reads it with getSelectedCourseId.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.presentation.view.autolistening.CourseItemView;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder for the header row at position 0; it binds nothing, because onBindViewHolder returns
     * early for it.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    private static class CourseItemViewHolder extends RecyclerView.ViewHolder {

        private CourseItemView courseItemView;

        public CourseItemViewHolder(View view) {
            super(view);

            courseItemView = (CourseItemView)view.findViewById(R.id.course_item_view);
        }

        /**
         * The initial course shows a fixed drawable instead of its thumbnail URL. The top and
         * bottom flags go to the item view for the list's ends, and selected marks the current
         * choice. The listener is set again on every bind, so a recycled view reports the course
         * it now shows.
         */
        public void bind(Course course, boolean isInitial, boolean isCurrent, boolean isTop, boolean isBottom, View.OnClickListener listener) {
            courseItemView.setTitle(course.getSequenceId());

            if (isInitial) {
                courseItemView.setCharacterImage(R.drawable.ico_autolistening_list_study_course);
            }
            else {
                courseItemView.setCharacterImage(course.getThumbnailUrl());
            }

            courseItemView.setIsTop(isTop);
            courseItemView.setIsBottom(isBottom);
            courseItemView.setSelected(isCurrent);

            courseItemView.setOnClickListener(listener);
        }
    }

    private final LayoutInflater inflater;

    private List<Course> courses;

    /**
     * initialCourseId stays fixed for the adapter's life and picks the row with the fixed image;
     * selectedCourseId starts equal to it and moves with each tap.
     */
    private int initialCourseId;
    private int selectedCourseId;

    public CourseListAdapter(Context context, List<Course> courses, int initialCourseId) {
        this.inflater = LayoutInflater.from(context);
        this.courses = courses;
        this.initialCourseId = initialCourseId;
        this.selectedCourseId = initialCourseId;
    }

    /**
     * Stores the new id, then scans every course and notifies the rows holding the old and new
     * ids, offset by one for the header. Example: ids [10, 20, 30], selected 20, tap 30: i=1
     * notifies position 2, and i=2 notifies position 3. Tapping the selected row again matches the
     * first check and notifies it once. Duplicate ids notify each matching row.
     */
    private void selectCourse(int courseId) {
        int previousSelectedCourseId = this.selectedCourseId;
        this.selectedCourseId = courseId;

        for (int i=0; i<courses.size(); i++) {
            Course course = courses.get(i);

            if (course.getId() == previousSelectedCourseId) {
                notifyItemChanged(i + 1);
                continue;
            }

            if (course.getId() == selectedCourseId) {
                notifyItemChanged(i + 1);
            }
        }
    }

    public int getSelectedCourseId() {
        return selectedCourseId;
    }

    /* ***** Override RecyclerView.Adapter Methods ***** */

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the header and type 2 a course row; onCreateViewHolder accepts only these two
        // values and throws for any other.
        if (position == 0 ) {
            return 1;
        }

        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new HeaderViewHolder(inflater.inflate(R.layout.view_autolistening_course_list_header, parent, false));
            case 2:
                return new CourseItemViewHolder(inflater.inflate(R.layout.view_autolistening_course_list, parent, false));
            default:
                throw new IllegalArgumentException("invalid viewType:" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows have no course data to bind.
        if (holder instanceof CourseItemViewHolder == false) {
            return;
        }

        // Shifts past the header row. With three courses, positions 1 to 3 map to indices 0 to 2,
        // and indices 0 and 2 get the top and bottom flags; a single course gets both.
        int index = position - 1;
        final Course course = courses.get(index);
        ((CourseItemViewHolder)holder).bind(
                course,
                initialCourseId == course.getId(),
                selectedCourseId == course.getId(),
                index == 0,
                index == courses.size() - 1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectCourse(course.getId());
                    }
                });
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty course list still shows the header alone.
        return courses.size() + 1;
    }
}
