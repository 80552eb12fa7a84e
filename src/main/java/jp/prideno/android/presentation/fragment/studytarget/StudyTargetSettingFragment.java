/*
 * Shows a list of preset study-target durations plus one custom entry, and leaves saving the
 * chosen value to the injected presenter. onAttach injects the presenter when none is set,
 * requires the host context to implement StudyTargetSettingScreenTransition, and reads the
 * starting target seconds from the arguments. onCreateView binds the views and only then calls
 * presenter.start. The public view methods, such as setupTimeAdapter, refreshSelectedTime and the
 * dialog and progress-bar methods, rely on the fields that those two callbacks set, so they must
 * not run before onCreateView.
 */
package jp.prideno.android.presentation.fragment.studytarget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presenter.studytarget.StudyTargetSettingPresenter;
import jp.prideno.android.presentation.dialog.studytarget.CustomizeStudyTargetTimeDialog;
import jp.prideno.android.util.DialogUtils;

/**
 * lets the user choose the study target time.
 */
public class StudyTargetSettingFragment extends Fragment implements CustomizeStudyTargetTimeDialog.StudyTargetTimeListener, StudyTargetSettingAdapter.OnCustomTimeClickListener {
    public interface StudyTargetSettingScreenTransition {
        void onSettingClosed(StudyTargetSettingFragment fragment);
    }

    /**
     * 15 minutes, so 900 seconds; every preset in setupTimeAdapter is this value times a
     * multiplier.
     */
    private static final long BASE_TARGET_SECONDS = TimeUnit.MINUTES.toSeconds(15);
    private RecyclerView recyclerView;
    private RelativeLayout progressBarContainer;
    private StudyTargetSettingAdapter timeAdapter;
    StudyTargetSettingPresenter presenter;
    /**
     * Stays 0 when the fragment has no arguments; setupTimeAdapter compares it with the preset
     * values.
     */
    private double studyTargetSeconds = 0;
    private StudyTargetSettingScreenTransition screenTransition;

    /**
     * when 'set button' is clicked, ask {@link #presenter} to save the selected time.
     */
    private View.OnClickListener setButtonClickListener = new View.OnClickListener() {
        /**
         * save current recyclerview's selected time
         * @param view View
         */
        @Override
        public void onClick(View view) {
            // timeAdapter is null until setupTimeAdapter runs, so a click before then saves
            // nothing.
            if (timeAdapter != null) {
                presenter.saveObjective(timeAdapter.getSelectedTimeValue());
            }
        }
    };

    @Override
    public void onTargetTimeSet(CustomizeStudyTargetTimeDialog dialog, double targetTimeSeconds) {
        // The dialog's value goes to the presenter; this view does not change the selection
        // itself.
        presenter.onObjectiveChanged(targetTimeSeconds);
    }

    @Override
    public void onCustomTimeClick(StudyTargetSettingAdapter adapter, double studyTargetTimeSeconds) {
        // The custom item's current seconds become the dialog's starting value.
        DialogFragment fragment = CustomizeStudyTargetTimeDialog.newInstance(this, studyTargetTimeSeconds);
        FragmentManager manager = getFragmentManager();
        fragment.show(manager, "CustomizeStudyTargetTimeDialog");
    }

    /**
     * notify {@link #presenter} that target time dialog should be discarded.
     * @param dialog CustomizeStudyTargetTimeDialog
     */
    @Override
    public void onCancel(CustomizeStudyTargetTimeDialog dialog) {
        presenter.onReset();
    }

    /**
     * The null check lets this run safely before onCreateView has bound the container.
     */
    public void hideProgressBar() {
        if(progressBarContainer != null)
            progressBarContainer.setVisibility(View.GONE);
    }

    public void requestClose() {
        screenTransition.onSettingClosed(this);
    }

    public void setupTimeAdapter() {
        List<StudyTargetSettingAdapter.StudyTimeItem> items = new ArrayList<>();
        // Starts true and becomes false as soon as any preset equals the current target.
        boolean isCustomized = true;
        int[] presetValues = new int[]{1, 2, 4, 6, 8};
        for(int i = 0; i < presetValues.length; i++) {
            int value = presetValues[i];
            // With multipliers 1, 2, 4, 6 and 8 this gives 900, 1800, 3600, 5400 and 7200 seconds.
            double newTarget = BASE_TARGET_SECONDS * value;
            // The comparison is exact, so a target that differs from a preset by any fraction does
            // not select that preset.
            boolean selected = Double.compare(studyTargetSeconds, newTarget) == 0;
            isCustomized = isCustomized && !selected;
            items.add(new StudyTargetSettingAdapter.FixedTimeItem(newTarget, selected, value));
        }

        // Example: a target of 3600 selects the preset with multiplier 4, and the custom item
        // shows 900 unselected. A target of 2700 matches no preset, so the custom item shows 2700
        // selected. A target of 0 also lands here, as a selected custom item.
        if (isCustomized) {
            items.add(new StudyTargetSettingAdapter.CustomizedTimeItem(studyTargetSeconds, true));
        } else {
            items.add(new StudyTargetSettingAdapter.CustomizedTimeItem(BASE_TARGET_SECONDS, false));
        }

        // Replaces any earlier adapter, so calling this again rebuilds the whole list from
        // studyTargetSeconds.
        timeAdapter = new StudyTargetSettingAdapter(getContext(), items);
        timeAdapter.setCustomTimeClickListener(this);
        recyclerView.setAdapter(timeAdapter);
    }

    /**
     * update {@link #timeAdapter}'s selected time.
     * @param studyTargetSeconds double
     */
    public void refreshSelectedTime(double studyTargetSeconds) {
        // Assumes setupTimeAdapter has already run; timeAdapter is not null-checked here.
        recyclerView.setEnabled(false);
        timeAdapter.updateSelectedTime(studyTargetSeconds);
        recyclerView.setEnabled(true);
    }

    /**
     * show network error dialog; retrying asks {@link #presenter} to update the selected time.
     */
    public void showSaveConfirmDialog() {
        // On retry the selected value goes to updateObjective, not saveObjective as the set button
        // does; the third argument is null.
        DialogUtils.showNetworkErrorWithRetry(getActivity(), new DialogInterface.OnClickListener() {
            /**
             * update presenter's selected time
             * @param dialog interface
             * @param id int
             */
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (timeAdapter != null) {
                    presenter.updateObjective(timeAdapter.getSelectedTimeValue());
                }
            }
        }, null);
    }

    public void showProgressBar() {
        if(progressBarContainer != null)
            progressBarContainer.setVisibility(View.VISIBLE);
    }

    public void showCloseConfirmDialog() {
        // Its button asks the host to close this screen.
        DialogUtils.showUnknownError(getContext(), new DialogInterface.OnClickListener() {
            /**
             * go back to previous screen
             * @param dialog interface
             * @param id int
             */
            @Override
            public void onClick(DialogInterface dialog, int id) {
                screenTransition.onSettingClosed(StudyTargetSettingFragment.this);
            }
        });
    }

    /**
     * build this screen with attached bundle data.
     * @param studyTargetTimeSeconds double
     */
    public static StudyTargetSettingFragment newInstance(double studyTargetTimeSeconds) {
        Bundle args = new Bundle();
        // This key must match the one read in onAttach; a mismatch leaves studyTargetSeconds at 0.
        args.putDouble("keystudytargettimesec", studyTargetTimeSeconds);
        StudyTargetSettingFragment fragment = new StudyTargetSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * get bundle data
     * @param context Context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A presenter already set, for example by an earlier attach, is kept, and setView is not
        // repeated.
        if (presenter == null) {
            PrideNo application = (PrideNo) getActivity().getApplication();
            application.getAppComponent().injectStudyTargetSettingFragment(this);
            presenter.setView(this);
        }

        // Failing here ensures screenTransition is never null in the close paths below.
        if (!(context instanceof StudyTargetSettingScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }

        screenTransition = (StudyTargetSettingScreenTransition) context;

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getDouble returns 0.0 when the key is absent.
            studyTargetSeconds = bundle.getDouble("keystudytargettimesec");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_study_target_setting, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Button button = (Button)v.findViewById(R.id.set_button);
        button.setOnClickListener(setButtonClickListener);
        progressBarContainer = (RelativeLayout) v.findViewById(R.id.progressbar_container);
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        // The toolbar becomes the action bar. setHasOptionsMenu is called only when an action bar
        // exists, which is what routes the up arrow to onOptionsItemSelected.
        activity.setSupportActionBar((Toolbar) v.findViewById(R.id.toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.study_target_setting__toolbar_title);
            setHasOptionsMenu(true);
        }
        // Called after recyclerView and progressBarContainer are bound, so presenter callbacks
        // during start can use them.
        presenter.start();
        return v;
    }

    /**
     * close this screen when home in the action bar is selected
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen through the host, the same way the error dialog does.
            case android.R.id.home:
                screenTransition.onSettingClosed(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * notify {@link #presenter} of pause
     */
    @Override
    public void onPause() {
        // Paired with subscribe in onResume, so the presenter is subscribed only while the
        // fragment is resumed.
        presenter.unsubscribe();
        super.onPause();
    }

    /**
     * notify {@link #presenter} of resume
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }
}
