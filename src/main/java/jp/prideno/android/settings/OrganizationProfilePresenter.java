/*
 * attach, onResume and detach bracket the presenter's use of the fragment. onResume shows progress
 * and subscribes to the repository's organization stream on the UI scheduler. The loaded, error
 * and complete callbacks each hide the progress before updating the fragment. detach disposes of
 * the subscriptions and drops the fragment.
 */
package jp.prideno.android.settings;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import jp.prideno.android.domain.valueobject.Organization;
import jp.prideno.android.presentation.fragment.settings.OrganizationProfileFragment;
import jp.prideno.android.repository.OrganizationRepository;

import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.HttpException;

/**
 * Shows the signed-in user's organization: its name, the member's e-code and the expiry date, as
 * the account API returns them. A network failure shows the network error; any other failure a
 * dialog that leaves the screen.
 */
public class OrganizationProfilePresenter {

    /**
     * Four-digit year, then two-digit month and day, separated by slashes.
     */
    private static final DateTimeFormatter EXPIRY_FORMAT = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private final OrganizationRepository organizationRepository;
    private final Scheduler uiScheduler;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private OrganizationProfileFragment fragment;

    public OrganizationProfilePresenter(OrganizationRepository organizationRepository, Scheduler uiScheduler) {
        this.organizationRepository = organizationRepository;
        this.uiScheduler = uiScheduler;
    }

    public void attach(OrganizationProfileFragment fragment) {
        this.fragment = fragment;
    }

    public void detach() {
        // Clearing disposes of every subscription onResume made, so no callback reaches the
        // fragment after it is set to null.
        disposables.clear();
        fragment = null;
    }

    public void onResume() {
        fragment.showProgress();
        // Each onResume adds a new subscription, and they are disposed only in detach.
        disposables.add(organizationRepository.observeOrganization()
                .observeOn(uiScheduler)
                .subscribe(this::onOrganizationLoaded, this::onOrganizationError, () -> fragment.hideProgress()));
    }

    private void onOrganizationLoaded(Organization organization) {
        fragment.hideProgress();
        // A missing expiry date stays null and is passed to the fragment as null.
        String expiresAt = organization.getExpiresAt() == null ? null : organization.getExpiresAt().format(EXPIRY_FORMAT);
        fragment.showProfile(organization.getName(), organization.getMemberCode(), expiresAt);
    }

    private void onOrganizationError(Throwable error) {
        fragment.hideProgress();
        // Only HttpException and IOException count as network failures; every other Throwable
        // takes the logout branch.
        if (error instanceof HttpException || error instanceof IOException) {
            fragment.showErrorDialog();
        } else {
            fragment.showLogoutDialog();
        }
    }
}
