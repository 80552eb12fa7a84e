/*
 * Lets the user pick a skill from a list and then moves on to the level check. After the first
 * layout the presenter is told the view is ready; setupSkillList fills the list, clicks reach the
 * presenter by position, and markSkillSelected passes a chosen index to the adapter. The next
 * button starts LevelCheckActivity and finishes the current activity. Unlike the other level-check
 * fragments, it requires no listener from its host.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.levelcheck.presenter.SkillSelectPresenter;
import jp.prideno.android.presentation.activity.levelcheck.LevelCheckActivity;

public class SelectWantSkillFragment extends Fragment {

    private ListView skillListView;
    private WantSkillAdapter skillAdapter;

    SkillSelectPresenter presenter;

    public SelectWantSkillFragment() {
        // Required empty public constructor
    }

    public static SelectWantSkillFragment newInstance() {
        return new SelectWantSkillFragment();
    }

    /**
     * Requires setupSkillList to have created the adapter first.
     */
    public void markSkillSelected(int index) {
        skillAdapter.setSelectedIndex(index);
    }

    public void setupSkillList() {
        // The adapter is created once and reused when the view is recreated, keeping its state.
        if (skillAdapter == null) {
            skillAdapter = new WantSkillAdapter(getContext());
        }
        skillListView.setAdapter(skillAdapter);
        skillListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only while the presenter is unset, so reattaching keeps the same
        // presenter.
        if (presenter == null) {
            PrideNo prideNo = (PrideNo) context.getApplicationContext();
            prideNo.getAppComponent().injectSelectWantSkillFragment(this);
            presenter.setFragment(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_levelcheck_select_want_skill, container, false);

        // ListView
        skillListView = (ListView) view.findViewById(R.id.skill_list_view);

        // Button
        Button nextButton = (Button) view.findViewById(R.id.next_button);

        // Readiness is reported from the first layout pass rather than directly, so the presenter
        // acts only after the view has been laid out.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {

                // onGlobalLayout is called many times,
                // but the presenter should be notified once
                if (firstLayout) {
                    firstLayout = false;
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    presenter.onViewReady();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity after starting the next one removes this screen from
                // the back stack.
                startActivity(LevelCheckActivity.createIntent(getActivity()));
                getActivity().finish();
            }
        });

        return view;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is the list row index, passed straight to the presenter.
            presenter.onSkillSelected(position);
        }
    };
}
