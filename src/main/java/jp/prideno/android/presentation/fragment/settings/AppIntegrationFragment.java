/*
 * Shows an app-integration settings screen with an on/off switch and a description, and leaves
 * every decision to the presenter, which drives the screen through the public setters and dialog
 * methods. On first attach the presenter is injected and given this fragment. The view is
 * inflated, then the presenter sets it up, and it is registered only while the screen is resumed.
 * User toggles disable the switch and go to the presenter, and so do the clear-integration dialog
 * buttons and activity results. Moving to another screen goes through the host's transition
 * callback.
 */
package jp.prideno.android.presentation.fragment.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.util.DialogUtils;
import jp.prideno.android.settings.AppIntegrationPresenter;

public class AppIntegrationFragment extends Fragment {
    public interface AppIntegrationScreenTransition {
        void onTransitionRequested(AppIntegrationFragment fragment);
    }

    /**
     * The host context, cast in onAttach; requestTransition needs onAttach to have run first.
     */
    private AppIntegrationScreenTransition transition;

    private SwitchCompat activationSwitch;
    private TextView descriptionText;

    /**
     * Package-visible so the injector can assign it; it stays set across re-attaches, so injection
     * happens once per instance.
     */
    AppIntegrationPresenter presenter;

    public static AppIntegrationFragment newInstance() {
        return new AppIntegrationFragment();
    }

    public void requestTransition() {
        transition.onTransitionRequested(this);
    }

    /**
     * Until the first call here the switch has no listener, so toggles made before then reach no
     * presenter. Each user toggle disables the switch at once, and it stays disabled until
     * setSwitchEnabled(true) is called, so repeated taps cannot send overlapping changes.
     */
    public void setIntegrationChecked(boolean checked) {
        // 状態を反映する間はリスナーを外す
        activationSwitch.setOnCheckedChangeListener(null);
        activationSwitch.setChecked(checked);
        activationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                activationSwitch.setEnabled(false);
                presenter.onIntegrationSwitchChanged(isChecked);
            }
        });
    }

    public void setSwitchEnabled(boolean enabled) {
        activationSwitch.setEnabled(enabled);
    }

    public void setDescriptionVisibility(int visibility) {
        descriptionText.setVisibility(visibility);
    }

    /**
     * The dialog is not cancellable, so the only ways out are its two buttons: clear calls
     * clearIntegration and cancel calls cancelClearIntegration, and the presenter hears one of
     * them.
     */
    public void showClearIntegrationDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.app_integration__clear_integration__studyplus__title)
                .setMessage(R.string.app_integration__clear_integration__studyplus__message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_integration__clear_integration__studyplus__clear
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.clearIntegration();
                    }
                })
                .setNegativeButton(R.string.app_integration__clear_integration__studyplus__cancel
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.cancelClearIntegration();
                    }
                })
                .show();
    }

    public void showStudyplusNotInstalledMessage() {
        DialogUtils.showResourceMessage(getContext(), null
                , R.string.app_integration__studyplus_not_installed__message);
    }

    public void showStudyplusInstallPrompt() {
        DialogUtils.showUnknownError(getContext(), null);
    }

    /**
     * Results of any activity this fragment started go to the presenter unfiltered; matching the
     * request code is left to it.
     */
    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        presenter.onActivityResult(requestCode, responseCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection and setFragment run only while presenter is null, so a re-attached instance
        // keeps its presenter.
        if (presenter == null) {
            ((PrideNo) context.getApplicationContext()).getAppComponent().injectAppIntegrationFragment(this);
            presenter.setFragment(this);
        }
        // Checked after injection, so a host without the callback still gets a presenter before
        // the exception is thrown.
        if (!(context instanceof AppIntegrationScreenTransition)) {
            throw new ClassCastException("context must implement ScreenTransition");
        }
        transition = (AppIntegrationScreenTransition) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_integration, container, false);
        View studyplusContainer = view.findViewById(R.id.studyplus_integration_container);

        // If the container is absent, the switch and text fields stay null, so the setters that
        // use them need the container present in the layout.
        if (studyplusContainer != null) {
            activationSwitch = studyplusContainer.findViewById(R.id.activation_switch_compat);
            descriptionText = studyplusContainer.findViewById(R.id.description_text_view);
        }

        // Runs after the views are looked up, so the presenter may call the setters from here.
        presenter.setupView();

        return view;
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause and registers after super.onResume, so the presenter is
        // registered only while the fragment is resumed.
        presenter.unregister();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.register();
    }
}
