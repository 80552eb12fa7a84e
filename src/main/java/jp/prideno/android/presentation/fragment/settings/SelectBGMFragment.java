/*
 * Shows the BGM choices in a list and marks the chosen one. The presenter is injected on first
 * attach. onCreateView sets up the toolbar and the list, then asks the presenter to load, and it
 * answers through showBgmList. A tap updates the selection flags locally, redraws the list and
 * passes the track to the presenter. The home button asks the host to go back, and onPause tells
 * the presenter to pause.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.audio.BgmTrack;
import jp.prideno.android.settings.BgmPresenter;

public class SelectBGMFragment extends Fragment {
    public interface SelectBGMScreenTransition {
        void onBackRequested(SelectBGMFragment fragment);
    }

    private RecyclerView bgmRecyclerView;

    private SelectBGMScreenTransition navigationListener;
    private BgmListAdapter adapter;

    BgmPresenter presenter;

    public static SelectBGMFragment newInstance() {
        return new SelectBGMFragment();
    }

    /**
     * Builds a new adapter on every call, so each load replaces the previous list and listener.
     */
    public void showBgmList(final List<BgmItem> items) {
        adapter = new BgmListAdapter(getContext()
                , items
                , new BgmListAdapter.BgmItemListener() {
            @Override
            public void onItemSelected(BgmTrack bgm) {
                // Compares by reference. With tracks A, B and C and a tap on B, only B's item
                // becomes selected and A and C are cleared, so at most one row is checked if each
                // track appears once.
                for (BgmItem item : items) {
                    item.selected = item.bgm == bgm;
                }

                adapter.notifyDataSetChanged();

                // Passes the application, not the activity, along with the chosen track.
                presenter.selectBgm(bgm, getActivity().getApplication());
            }
        });

        bgmRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter == null) {
            ((PrideNo) getActivity().getApplicationContext()).getAppComponent().injectSelectBGMFragment(this);
            presenter.setFragment(this);
        }
        if (!(context instanceof SelectBGMScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        navigationListener = (SelectBGMScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_bgm, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        bgmRecyclerView = view.findViewById(R.id.bgm_recycler_view);
        bgmRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.setting_bgm__title);
            // The options menu is turned on only when an action bar exists, so without one the
            // home item never reaches onOptionsItemSelected.
            setHasOptionsMenu(true);
        }

        // Must come after the RecyclerView setup, because showBgmList sets the adapter on
        // bgmRecyclerView.
        presenter.loadBgmList();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                navigationListener.onBackRequested(SelectBGMFragment.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        presenter.pause();

        super.onPause();
    }
}
