/*
 * Lists courses, or levels, in a ListView whose header row starts a level check. The presenter is
 * injected on the first attach. It supplies courses through showCourses and controls progress, the
 * toolbar and the error dialog. A tap on a row goes back to the presenter's showCourse, and
 * navigation leaves through the host's CourseListTransition. Because the header holds list
 * position 0, a list row is always the course index plus one, both in click handling and in the
 * initial scroll. The presenter's subscription follows onResume and onPause.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.valueobject.CourseListItem;
import jp.prideno.android.lesson.presenter.CourseListPresenter;
import jp.prideno.android.util.DialogUtils;

/**
 * コース(レベル)一覧画面
 */
public class CourseListFragment extends Fragment {

    /**
     * Implemented by the host context. onAttach throws if it is missing.
     */
    public interface CourseListTransition {

        void openLevelCheck(CourseListFragment fragment);

        void openCourseDetail(CourseListFragment fragment, Course course);

        void navigateBack(CourseListFragment fragment);
    }

    public static CourseListFragment newInstance() {
        return new CourseListFragment();
    }

    // module
    CourseListPresenter presenter;

    // layout
    private RelativeLayout progressContainer;

    private Toolbar toolbar;

    private ListView listView;

    private CourseListTransition transition;

    public void hideProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the detail screen for the given course through the host.
     */
    public void onCourseSelected(Course course) {
        transition.openCourseDetail(CourseListFragment.this, course);
    }

    /**
     * Each call builds a new adapter and click listener, which replace the previous ones, so the
     * list always reflects the latest courseList.
     */
    public void showCourses(final List<CourseListItem> courseList) {
        CourseListAdapter adapter = new CourseListAdapter(getContext(), courseList);
        adapter.setActivity((PrideNo)getActivity().getApplication());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the level-check header, which has its own button, so taps on it
                // are ignored.
                if (position < 1) {
                    return;
                }
                // Removes the header offset. For example, position 3 maps to courseList index 2.
                CourseListItem courseListItem = courseList.get(position - 1); // headerがある
                presenter.showCourse(courseListItem.getCourse());
            }
        });

        /*courseId(シーケンス)の途中から始まる場合は、そこまでスクロールさせる*/
        for (int i = 0; i < courseList.size(); i++) {
            CourseListItem courseListItem = courseList.get(i);
            if (courseListItem.getCourse().isTaken() || courseListItem.isRecommended()) {
                // Scrolls to the first course that is taken or recommended, adding one for the
                // header. For example, index 4 selects row 5. If no course matches, the list stays
                // at the top.
                listView.setSelection(i + 1);
                break;
            }
        }
    }

    /**
     * displayBackButton controls only the up arrow. The title is always the course-list title.
     */
    public void setupToolbar(boolean displayBackButton) {
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayBackButton);
            actionBar.setTitle(R.string.course_list__toolbar_title);
            setHasOptionsMenu(true);
        }
    }

    /**
     * In the network-error dialog, retry asks the presenter to refresh, and the other button
     * leaves the screen through the host.
     */
    public void showConfirmDialog() {
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.refresh();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                transition.navigateBack(CourseListFragment.this);
            }
        });
    }

    public void showProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    // Fragment override

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs only while presenter is null, so a second attach reuses the same
        // presenter.
        if (presenter == null) {
            ((PrideNo)getActivity().getApplication()).getAppComponent().injectCourseListFragment(this);
            presenter.attachFragment(this);
        }

        if (!(context instanceof CourseListTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        transition = (CourseListTransition)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_course_list, container, false);

        listView = view.findViewById(R.id.list_view);
        progressContainer = view.findViewById(R.id.progressbar_container);
        toolbar = view.findViewById(R.id.toolbar);

        // Inflated with listView as the parent only so that the layout params fit the list.
        // attachToRoot is false, because addHeaderView adds the header later.
        ViewGroup headerView = (ViewGroup)LayoutInflater.from(getContext())
                .inflate(R.layout.view_dailylesson_course_list_header, listView, false);
        View startLevelCheckButton = headerView.findViewById(R.id.start_level_check_button);
        startLevelCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transition.openLevelCheck(CourseListFragment.this);
            }
        });
        listView.addHeaderView(headerView);

        presenter.trackScreen();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            transition.navigateBack(this);
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Unsubscribes before super.onPause, the reverse of the order used in onResume.
        presenter.unsubscribe();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.subscribe();
    }
}
