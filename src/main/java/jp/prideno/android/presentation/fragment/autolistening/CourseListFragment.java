/*
 * Screen where the user picks a course. The fragment binds its views, asks the presenter to start
 * loading, and exposes public methods for progress, the course list, the teacher image, error
 * dialogs and going back; the presenter is handed this fragment in onAttach. The selection itself
 * lives in CourseListAdapter, and the OK button reads it and passes it to the presenter. Leaving
 * the screen goes through the host's ScreenTransition, and the presenter's event bus is registered
 * only between onResume and onPause.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.RequestCreator;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.autolistening.presenter.CourseListPresenter;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class CourseListFragment extends Fragment {

    /**
     * Host callback used by the up button, goBack and the dialog buttons to leave this screen.
     */
    public interface ScreenTransition {
        void navigateBack(CourseListFragment fragment);
    }

    /**
     * Package-private so CourseListFragmentInjector can set it; it is filled by the app component
     * in onAttach.
     */
    CourseListPresenter presenter;

    private Toolbar toolbar;
    private RecyclerView recyclerView;

    private RelativeLayout progressbarContainer;
    private ImageView teacherImageView;

    /**
     * Null until showCourses runs, and the OK button reads the selection from it.
     */
    private CourseListAdapter adapter;

    private ScreenTransition screenTransition;

    public static CourseListFragment newInstance() {
        CourseListFragment fragment = new CourseListFragment();
        return fragment;
    }

    /* ***** Lifecycle ***** */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_autolistening_course_list, container, false);
        toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        teacherImageView = (ImageView)view.findViewById(R.id.teacher_image_view);
        progressbarContainer = (RelativeLayout)view.findViewById(R.id.progressbar_container);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        View button = view.findViewById(R.id.ok_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen id reaches the presenter only here; tapping rows changes just the
                // adapter's state.
                presenter.selectCourse(adapter.getSelectedCourseId());
            }
        });

        // Loading starts after every view field is bound, so the view methods find their views in
        // place.
        presenter.startCourseListening();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // The toolbar becomes the activity's action bar; the up arrow, title and options menu are
        // set only if the activity then reports one.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setHasOptionsMenu(true);

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.autolistening_lesson_list__change_course);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // inject dependencies only once
        if (presenter == null) {
            ((PrideNo)getActivity().getApplicationContext()).getAppComponent().injectAutoListeningCourseListFragment(this);
            // Linking this fragment to the presenter happens together with injection on the first
            // attach; a later attach keeps the same presenter and link.
            presenter.setCourseListFragment(this);
        }

        // The host is cast only after this check, so a host without ScreenTransition fails here
        // with ClassCastException.
        if (!(context instanceof ScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        screenTransition = (ScreenTransition)context;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up button is handled here; every other item goes to the default handling.
        if (id != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        screenTransition.navigateBack(this);
        return true;
    }

    @Override
    public void onPause() {
        // Unregistering before super.onPause and registering after super.onResume limits bus
        // events to the time the fragment is resumed.
        presenter.unregisterEventBus();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.registerEventBus();
    }

    /* ***** Implement Events ***** */

    public void showProgress() {
        progressbarContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressbarContainer.setVisibility(View.GONE);
    }

    public void goBack() {
        screenTransition.navigateBack(this);
    }

    public void showCourses(List<Course> courses, int selectedCourseId) {
        // Each call replaces the adapter, so the selection resets to selectedCourseId, which also
        // becomes the adapter's initial course.
        adapter = new CourseListAdapter(getContext(), courses, selectedCourseId);
        recyclerView.setAdapter(adapter);
    }

    public void loadTeacherImage(String imageUrl) {
        // Loads through the shared Picasso instance and applies ColorCircleTransformation with the
        // bg_icon_me colour before placing the result in the teacher view.
        RequestCreator rb = PicassoProvider.getInstance((PrideNo)getActivity().getApplicationContext()).load(imageUrl);
        rb.transform(new ColorCircleTransformation(ContextCompat.getColor(getContext(), R.color.bg_icon_me)));
        rb.into(teacherImageView);
    }

    /* ***** Show Dialogs ***** */

    public void showErrorDialog() {
        // Unknown-error dialog whose button leaves the screen through navigateBack.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.navigateBack(CourseListFragment.this);
            }
        });
    }

    public void showConfirmDialog() {
        // The first listener retries through reloadCourses, and the second leaves the screen
        // through navigateBack.
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.reloadCourses();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                screenTransition.navigateBack(CourseListFragment.this);
            }
        });
    }

}
