/*
 * Displays the settings entries in a vertical list under a toolbar with an up arrow. On first
 * attach the presenter is injected and linked to this fragment. onCreateView builds the toolbar
 * and the list, then asks the presenter to load, and it delivers the entries through
 * showSettingsItems. The home button asks the host, which must implement the transition callback,
 * to go back.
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

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.settings.UserTypePresenter;

public class SettingsFragment extends Fragment {
    public interface SettingsScreenTransition {
        void onBackRequested(SettingsFragment fragment);
    }

    private RecyclerView recyclerView;

    private SettingsScreenTransition navigationListener;

    UserTypePresenter presenter;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Makes a fresh adapter on each call; needs onCreateView to have set recyclerView first.
     */
    public void showSettingsItems(SettingsItem[] items) {
        SettingsAdapter adapter = new SettingsAdapter(getContext(), items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs only while presenter is null, so a re-attached fragment keeps its
        // presenter.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplicationContext()).getAppComponent().injectSettingsFragment(this);
            presenter.setFragment(this);
        }
        if (!(context instanceof SettingsScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        navigationListener = (SettingsScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings_settings__toolbar_title);
            setHasOptionsMenu(true);
        }

        // Called last, so recyclerView is ready when the presenter answers.
        presenter.loadSettingsItems();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up arrow: the host decides how to go back, and returning true marks the event as
            // handled.
            case android.R.id.home:
                navigationListener.onBackRequested(SettingsFragment.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
