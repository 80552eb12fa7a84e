/*
 * Shows the teacher tab of a course. It has a movie thumbnail loaded with Picasso, the teacher's
 * profile text, and a play button that asks the hosting CourseDetailActivity to open the teacher's
 * movie by its reference id. The Course arrives under "COURSE" in the arguments and is read in
 * onAttach. After the first layout pass, the thumbnail is resized so that its height is a fixed
 * fraction of its measured width.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.presentation.activity.dailylesson.CourseDetailActivity;
import jp.prideno.android.image.PicassoProvider;

public class CourseDetailTeacherTabFragment extends Fragment {

    /**
     * Ratio of thumbnail height to width that onGlobalLayout applies.
     */
    private static final Double ASPECT_RATIO = 0.5666666666666667;

    public static CourseDetailTeacherTabFragment newInstance(Course course) {
        CourseDetailTeacherTabFragment fragment = new CourseDetailTeacherTabFragment();

        Bundle args = new Bundle();
        args.putParcelable("COURSE", course);
        fragment.setArguments(args);

        return fragment;
    }

    private Course course;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle arguments = getArguments();
        course = arguments.getParcelable("COURSE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_course_detail_teacher_tab, container, false);

        final ImageView thumbnailImageView = view.findViewById(R.id.movie_thumbnail_image_view);
        Button playButton = view.findViewById(R.id.movie_play_button);
        TextView profileTextView = view.findViewById(R.id.profile_text_view);

        final Teacher teacher = course.getTeacher();
        PicassoProvider.getInstance((PrideNo)getActivity().getApplication()).load(teacher.getMovieThumbnailImageUrl())
                .into(thumbnailImageView);

        profileTextView.setText(course.getTeacher().getProfile());

        // The click casts the host activity to CourseDetailActivity, so this tab works only inside
        // that activity.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CourseDetailActivity)getActivity()).openMovie(teacher.getMovieReferenceId());
            }
        });

        // The thumbnail width is known only after measuring, so the height is set in the first
        // layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                // Runs only on the first layout pass, once the thumbnail width is measured. The
                // listener then removes itself, and later passes keep this size.
                if (firstLayout) {
                    firstLayout = false;
                    thumbnailImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    FrameLayout.LayoutParams layoutParams;
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    int width = thumbnailImageView.getMeasuredWidth();
                    // The int cast drops the fraction. For example, a width of 600 gives
                    // 340.00000000000006, which becomes a height of 340.
                    int height = (int)(width * ASPECT_RATIO);
                    layoutParams.width = width;
                    layoutParams.height = height;
                    thumbnailImageView.setLayoutParams(layoutParams);
                }
            }
        });

        return view;
    }
}
