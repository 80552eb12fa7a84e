/*
 * Shows one course's detail screen. It has a collapsing header with the teacher's circular icon,
 * name and course text, tabs paged by CourseDetailPagerAdapter, and an optional footer button that
 * asks the presenter to refresh the lesson. The Course and the canGoToNext flag travel in the
 * arguments Bundle built by newInstance, and onAttach reads them back. onAttach also injects the
 * presenter once and requires the host context to implement CourseDetailTransition. The presenter
 * drives the screen through the public methods for progress, dialogs and proceeding. Its
 * subscription follows onResume and onPause, and all navigation goes out through the transition
 * interface.
 */
package jp.prideno.android.presentation.fragment.dailylesson;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.RequestCreator;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Course;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.lesson.presenter.CourseDetailPresenter;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;
import jp.prideno.android.presentation.dialog.LoginRegistrationDialog;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

/**
 * Both LeadRegistrationDialog callbacks leave the screen through the transition, one to course
 * selection and one to lead registration.
 */
public class CourseDetailFragment extends Fragment implements LeadRegistrationDialog.LeadRegistrationListener {

    public interface CourseDetailTransition {

        void navigateToLeadRegistration(CourseDetailFragment fragment);

        void openCourseSelection(CourseDetailFragment fragment);

        void navigateBack(CourseDetailFragment fragment);
    }

    /**
     * Package-visible so the app component can set it. onAttach injects it only while it is still
     * null, so a second attach keeps the same presenter.
     */
    CourseDetailPresenter presenter;

    private Course course;

    /**
     * When false, onCreateView collapses the footer that holds the select-course button.
     */
    private boolean canGoToNext;

    // layout
    private RelativeLayout progressContainer;

    private Toolbar toolbar;

    private View headerContainer;

    private ViewPager viewPager;

    private CourseDetailTransition transition;

    /**
     * The keys "Course" and "CanGoToNext" must match the keys that onAttach reads.
     */
    public static CourseDetailFragment newInstance(Course course, boolean canGoToNext) {
        CourseDetailFragment fragment = new CourseDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable("Course", course);
        args.putBoolean("CanGoToNext", canGoToNext);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * progressContainer is assigned only in onCreateView. The null check lets the presenter call
     * this before the view exists without an error.
     */
    public void hideProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Also reached when the user declines registration in the lead dialog.
     */
    public void proceedAfterRegistration() {
        transition.openCourseSelection(CourseDetailFragment.this);
    }

    public void showLoginDialog() {
        LoginRegistrationDialog dialog = LoginRegistrationDialog.newInstance(CourseDetailFragment.this, false);
        dialog.show(getFragmentManager(), "LoginRegistrationDialog");
    }

    /**
     * Shows the network-error dialog. Its retry button calls refreshLesson again for this course,
     * and no handler is passed for the other button.
     */
    public void showSelectCourseDialog() {
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.refreshLesson(course.getId());
            }
        }, null);
    }

    public void showProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    // callback

    @Override
    public void onRegistrationDenied(LeadRegistrationDialog dialog) {
        proceedAfterRegistration();
    }

    @Override
    public void onPremiumRegistrationClick(LeadRegistrationDialog dialog) {
        transition.navigateToLeadRegistration(CourseDetailFragment.this);
    }

    // Fragment override

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle arguments = getArguments();
        course = arguments.getParcelable("Course");
        canGoToNext = arguments.getBoolean("CanGoToNext");

        // Injection runs only on the first attach. After injection the presenter is given this
        // fragment so that it can call back.
        if (presenter == null) {
            ((PrideNo)getActivity().getApplication()).getAppComponent().injectCourseDetailFragment(this);
            presenter.setFragment(this);
        }

        // The host must implement CourseDetailTransition, because every navigation goes through
        // it.
        if (!(context instanceof CourseDetailTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        transition = (CourseDetailTransition)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dailylesson_course_detail, container, false);

        progressContainer = view.findViewById(R.id.progressbar_container);
        toolbar = view.findViewById(R.id.toolbar);
        headerContainer = view.findViewById(R.id.header_container);

        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // Makes the layout's toolbar the action bar. The title is formatted with the course's
        // sequence id, and setHasOptionsMenu lets onOptionsItemSelected receive the up button.
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getContext().getString(R.string.course_detail__level, course.getSequenceId()));
            setHasOptionsMenu(true);
        }

        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        CourseDetailPagerAdapter pagerAdapter =
                new CourseDetailPagerAdapter(getChildFragmentManager(), getActivity(), viewPager, course);
        viewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager, so the tab titles come from the pager adapter and tapping a
        // tab switches the page.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // 先生情報表示
        ImageView teacherImageView = view.findViewById(R.id.teacher_image_view);
        TextView teacherNameTextView = view.findViewById(R.id.teacher_name_text_view);
        TextView courseBodyTextView = view.findViewById(R.id.course_body_text_view);
        Teacher teacher = course.getTeacher();
        // Colour used by ColorCircleTransformation when it draws the teacher icon.
        int strokeColor = androidx.core.content.ContextCompat.getColor(getContext(), R.color.bg_icon_listening);
        ColorCircleTransformation colorCircleTransformation = new ColorCircleTransformation(strokeColor);
        // Picasso loads the icon URL, applies the circle transformation and then places the image
        // into the view.
        RequestCreator imageRequest =
                PicassoProvider.getInstance((PrideNo)getActivity().getApplication()).load(teacher.getIconImageUrl());
        imageRequest.transform(colorCircleTransformation);
        imageRequest.into(teacherImageView);
        teacherNameTextView.setText(teacher.getName());
        courseBodyTextView.setText(course.getBody());

        Button selectCourseButton = view.findViewById(R.id.select_course_button);
        final View footerContainer = view.findViewById(R.id.footer_container);
        // Zero-size layout params together with GONE make the footer take no space. Its measured
        // height is then 0, so the pager later gets no bottom padding.
        if (!canGoToNext) {
            footerContainer.setLayoutParams(new CoordinatorLayout.LayoutParams(0, 0));
            footerContainer.setVisibility(View.GONE);
        }

        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        // verticalOffset is 0 when the bar is fully expanded and becomes negative as it collapses.
        // For example, an offset of -120 sets the toolbar to y = 120 within its parent.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                toolbar.setY(-verticalOffset);
            }
        });
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                // Global layout fires repeatedly, so the listener removes itself after the first
                // pass. The flag limits the resizing to that pass, once sizes are measured.
                if (firstLayout) {
                    firstLayout = false;
                    headerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Pads the bottom of the pager by the footer's height, so pager content can
                    // scroll clear of the footer.
                    int footerHeight = footerContainer.getMeasuredHeight();
                    viewPager.setPadding(0, 0, 0, footerHeight);

                    int toolbarHeight = toolbar.getMeasuredHeight();
                    int headerWidth = headerContainer.getMeasuredWidth();
                    int headerHeight = headerContainer.getMeasuredHeight();

                    FrameLayout.LayoutParams layoutParams;
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = headerWidth;
                    // Grows the header by the toolbar height and pads its top by the same amount.
                    // For example, a 300px header with a 56px toolbar becomes 356px tall, and its
                    // content starts at 56px.
                    layoutParams.height = headerHeight + toolbarHeight;
                    headerContainer.setLayoutParams(layoutParams);
                    headerContainer.setPadding(0, toolbarHeight, 0, 0);
                }
            }
        });

        // The footer button asks the presenter to refresh the lesson for this course.
        selectCourseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refreshLesson(course.getId());
            }
        });

        // Runs each time the view is created, so returning from the back stack tracks the screen
        // again.
        presenter.trackScreen();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow shown in the toolbar goes back through the host.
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
        super.onPause();

        // Pairs with subscribe in onResume, so the presenter is subscribed only while the fragment
        // is resumed.
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.subscribe();
    }
}
