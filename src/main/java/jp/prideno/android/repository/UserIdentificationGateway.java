/*
 * Mirrors the current user's identity and membership flags into user-status preferences and reads
 * them back as a UserIdentificationInfo. A listener registered on the user store at construction
 * keeps the preferences in step, writing every field through applyUser or wiping them through
 * clear. getIdentity then reads the same sixteen values, so whatever the last user change wrote is
 * what callers see.
 */
package jp.prideno.android.repository;

import jp.prideno.android.datasource.UserIdentityStore;
import jp.prideno.android.datasource.UserStore;
import jp.prideno.android.datasource.UserStore.UserListener;
import jp.prideno.android.homebanner.UserStatusPreferences;
import jp.prideno.android.domain.entity.User;
import jp.prideno.android.domain.valueobject.UserIdentificationInfo;

public class UserIdentificationGateway implements UserIdentityStore {
	private UserStatusPreferences userStore;

	/**
	 * The listener is added once per construction; each gateway built registers one more listener
	 * on the store passed in.
	 */
	public UserIdentificationGateway(UserStore store, UserStatusPreferences preferences) {
		this.userStore = preferences;
		// Keep the stored identity in sync with the current user; users without a nickname clear it.
		store.addListener(new UserListener() {
			@Override
			public void onUserChanged(User user) {
				// Checks run left to right, so a null user is caught before getNickname is called
				// on it.
				if (user == null || user.getNickname() == null || user.getNickname().isEmpty()) {
					UserIdentificationGateway.this.clear();
					return;
				}
				UserIdentificationGateway.this.applyUser(user);
			}
		});
	}

	/**
	 * Reads sixteen preference values in the order the UserIdentificationInfo constructor takes
	 * them; after a clear, the result holds whatever defaults the preferences return.
	 */
	@Override
	public UserIdentificationInfo getIdentity() {
		UserIdentificationInfo identificationInfo = new UserIdentificationInfo(userStore.getUserId(),
				userStore.getCustomerType(), userStore.getUserType(), userStore.getUserGrade(),
				userStore.hasTargetCourse(), userStore.getTargetCourseId(),
				userStore.getCapMemberIdHash(), userStore.isMember(), userStore.isPremium(),
				userStore.isOrganization(), userStore.isSpecial(),
				userStore.isPremiumTrialExpired(), userStore.isUseDroom(), userStore.isUseKantanPayment(),
				userStore.isUseIapPayment(), userStore.isUseIabPayment());
		return identificationInfo;
	}

	/**
	 * Copies the same sixteen fields that getIdentity reads, one setter each; a field added to one
	 * method must be added to the other, or it will never round-trip.
	 */
	public void applyUser(User user) {
		userStore.setUserId(user.getId());
		userStore.setCustomerType(user.getCustomerType());
		userStore.setUserType(user.getUserType());
		userStore.setUserGrade(user.getUserGrade());
		userStore.setHasTargetCourse(user.isHasTargetCourse());
		userStore.setTargetCourseId(user.getTargetCourseId());
		userStore.setCapMemberIdHash(user.getCapMemberIdHash());
		userStore.setMember(user.isMember());
		userStore.setPremium(user.isPremium());
		userStore.setOrganization(user.isOrganization());
		userStore.setSpecial(user.isSpecial());
		userStore.setPremiumTrialExpired(user.isPremiumTrialExpired());
		userStore.setUseDroom(user.isUseDRoom());
		userStore.setUseKantanPayment(user.isUseKantanPayment());
		userStore.setUseIapPayment(user.isUseIAPPayment());
		userStore.setUseIabPayment(user.isUseIABPayment());
	}

	/**
	 * Delegates entirely to the preferences, which decide what a cleared value reads back as.
	 */
	@Override
	public void clear() {
		userStore.clear();
	}
}
