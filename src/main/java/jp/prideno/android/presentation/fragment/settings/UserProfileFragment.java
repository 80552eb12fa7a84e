/*
 * Edits the user's profile: a name, a character and a switch setting, with a progress overlay and
 * an email section whose visibility the presenter controls. On first attach the presenter is
 * injected. onCreateView binds the views, attaches the save handler and calls start. The presenter
 * drives the screen through the public setters and message methods and is registered only while
 * the screen is resumed. When save is tapped, it receives the three field values.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.settings.UserProfilePresenter;
import jp.prideno.android.presentation.view.ProfileCharacterView;

public class UserProfileFragment extends Fragment {
    public interface UserProfileScreenTransition {
        void onBackRequested(UserProfileFragment fragment);
    }

    private Toolbar toolbar;
    private EditText nameEditText;
    private ProfileCharacterView characterView;
    private RelativeLayout progressContainer;
    private Button saveButton;
    private ConstraintLayout emailContainer;
    /**
     * Its checked state is sent as the third argument to saveProfile.
     */
    private SwitchCompat switchCompat;

    UserProfilePresenter presenter;

    private UserProfileScreenTransition navigationListener;

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }

    public void setCharacterEnabled(boolean enabled) {
        characterView.setCharacterEnabled(enabled);
    }

    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    public void setEmailContainerVisibility(int visibility) {
        emailContainer.setVisibility(visibility);
    }

    public void setSwitchChecked(boolean checked) {
        switchCompat.setChecked(checked);
    }

    /**
     * A null name leaves the field untouched. Otherwise the cursor goes after the last character;
     * for a four-letter name that is setSelection(4).
     */
    public void setName(String name) {
        if (name == null) {
            return;
        }

        nameEditText.setText(name);
        nameEditText.setSelection(name.length());
    }

    public void showErrorMessage(int messageResId) {
        DialogUtils.showResourceMessage(getActivity(), null, messageResId);
    }

    /**
     * Shows the network-error dialog with retry, where retry calls presenter.reload; the second
     * listener argument is null.
     */
    public void showConfirmDialog() {
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.reload();
            }
        }, null);
    }

    public void showNetworkError() {
        DialogUtils.showNetworkError(getContext(), null);
    }

    public void showProgress() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void showSaveCompleteToast() {
        Toast.makeText(getContext(), R.string.settings_user_profile__complete_saving
                , Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Needs toolbar from onCreateView, which runs before this callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setHasOptionsMenu(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings_user_profile__toolbar_title);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection and setFragment run only while presenter is null.
        if (presenter == null) {
            ((PrideNo) getActivity().getApplication()).getAppComponent().injectUserProfileFragment(this);
            presenter.setFragment(this);
        }
        if (!(context instanceof UserProfileScreenTransition)) {
            throw new ClassCastException("activity or fragment must implement ScreenTransition");
        }
        navigationListener = (UserProfileScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_user_profile, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        nameEditText = view.findViewById(R.id.name_edit_text);
        characterView = view.findViewById(R.id.profile_character_view);
        progressContainer = view.findViewById(R.id.progressbar_container);
        saveButton = view.findViewById(R.id.save_button);
        emailContainer = view.findViewById(R.id.email_container);
        switchCompat = view.findViewById(R.id.switch_compat);

        // The listener field is set by its initializer when the fragment is constructed, so it is
        // non-null here even though it is declared at the end of the class.
        saveButton.setOnClickListener(saveClickListener);

        // Called after every view is bound, so the presenter can use the setters at once.
        presenter.start();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                navigationListener.onBackRequested(UserProfileFragment.this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Paired with register in onResume, so the presenter is registered only while the fragment
        // is resumed.
        presenter.unregister();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.register();
    }

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the name, the character and the switch at tap time, not when the screen
            // loaded.
            presenter.saveProfile(nameEditText.getText().toString()
                    , characterView.getSelectedCharacter()
                    , switchCompat.isChecked());
        }
    };
}
