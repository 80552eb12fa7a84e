/*
 * Shows a course's story tab as a vertical RecyclerView filled by CourseDetailStoryAdapter.
 * newInstance stores the Course under "COURSE", onAttach reads it back, and onCreateView passes it
 * to the adapter, so the argument must be set before the fragment is attached.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;

public class CourseDetailStoryTabFragment extends Fragment {

    public static CourseDetailStoryTabFragment newInstance(Course course) {
        CourseDetailStoryTabFragment fragment = new CourseDetailStoryTabFragment();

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
        // Reads the same "COURSE" key that newInstance writes. onCreateView relies on this field
        // being set.
        course = arguments.getParcelable("COURSE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_course_detail_story_tab, container, false);

        RecyclerView listView = view.findViewById(R.id.list_view);
        // The layout manager gets the application context, while the adapter gets the fragment's
        // context.
        listView.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext()));
        listView.setAdapter(new CourseDetailStoryAdapter(getContext(), course));

        return view;
    }
}
