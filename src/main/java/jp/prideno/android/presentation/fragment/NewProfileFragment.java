/*
 * Collects the nickname, chosen character and mail magazine checkbox and hands them to
 * NewProfilePresenter. The presenter saves them and drives this fragment through showProgress,
 * hideProgress, the dialogs, showToast and goToNext. The isUser argument, read only on the first
 * attach, sets the presenter's registering mode. The presenter gets this fragment on every attach
 * and is registered only between onResume and onPause.
 */
package jp.prideno.android.presentation.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.presentation.view.ProfileCharacterView;
import jp.prideno.android.presenter.NewProfilePresenter;
import jp.prideno.android.util.DialogUtils;

/**
 * A new user's profile: nickname, character and mail-magazine opt-in. A user without an account
 * gets one on the first save; the host moves on once the profile is saved.
 */
public class NewProfileFragment extends Fragment {

    public interface NewProfileHost {
        void onProfileBack(NewProfileFragment fragment);

        void onProfileNext(NewProfileFragment fragment);
    }

    /**
     * Argument keys written by newInstance.
     */
    private static final String KEY_IS_USER = "isUser";
    private static final String KEY_IS_MEMBER = "isMember";

    public static NewProfileFragment newInstance(boolean isUser, boolean isMember) {
        NewProfileFragment fragment = new NewProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_USER, isUser);
        args.putBoolean(KEY_IS_MEMBER, isMember);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Package-private and set by injection in onAttach.
     */
    NewProfilePresenter presenter;

    private NewProfileHost host;
    private ProfileCharacterView profileCharacterView;
    private EditText nameEditText;
    private CheckBox mailMagazineCheckBox;
    private View progressContainer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection and the registering flag happen once per instance, so a reattach keeps the
        // presenter's state.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectNewProfileFragment(this);
            // An existing user already has an account, so saving only sends the profile.
            presenter.setRegistering(requireArguments().getBoolean(KEY_IS_USER));
        }
        // Runs on every attach, so the presenter always points at the instance currently attached.
        presenter.setFragment(this);
        // A host that is not a NewProfileHost is rejected with ClassCastException before any view
        // is built.
        if (context instanceof NewProfileHost) {
            host = (NewProfileHost) context;
        } else {
            throw new ClassCastException("activity or fragment must implement NewProfileHost");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_profile, container, false);
        profileCharacterView = rootView.findViewById(R.id.profile_character_view);
        nameEditText = rootView.findViewById(R.id.name_edit_text);
        mailMagazineCheckBox = rootView.findViewById(R.id.mail_magazine_check_box);
        progressContainer = rootView.findViewById(R.id.progressbar_container);
        // Each tap reads the field values as they are at that moment; an empty nickname is passed
        // on as an empty string.
        rootView.findViewById(R.id.next_button).setOnClickListener(v -> presenter.saveProfile(
                nameEditText.getText().toString(),
                profileCharacterView.getSelectedCharacter(),
                mailMagazineCheckBox.isChecked()));
        rootView.findViewById(R.id.back_button).setOnClickListener(v -> host.onProfileBack(this));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers after super.onResume, and onPause unregisters before super.onPause, so the
        // presenter is registered only while resumed.
        presenter.register();
    }

    @Override
    public void onPause() {
        presenter.unregister();
        super.onPause();
    }

    public void goToNext() {
        host.onProfileNext(this);
    }

    public void showProgress() {
        // The null checks cover calls made before onCreateView has set the field.
        if (progressContainer != null) {
            progressContainer.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressContainer != null) {
            progressContainer.setVisibility(View.GONE);
        }
    }

    public void showErrorDialog(int resId) {
        // A null title leaves only the message resource in the dialog.
        DialogUtils.showResourceMessage(getContext(), null, resId);
    }

    public void showToast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_LONG).show();
    }

    /** Saving the profile failed: retry sends the fields as they are when tapped. */
    public void showConfirmDialog() {
        // Retry calls submitProfile, not saveProfile as the next button does; the cancel side has
        // no handler.
        DialogUtils.showNetworkErrorWithRetry(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.submitProfile(
                        nameEditText.getText().toString(),
                        profileCharacterView.getSelectedCharacter(),
                        mailMagazineCheckBox.isChecked());
            }
        }, null);
    }
}
