/*
 * Writes the given presenter straight into the fragment's presenter field, with no other wiring.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

public final class SubOpeningFragmentInjector {

	public static void injectPresenter(SubOpeningForPracticeFragment target, SubOpeningPracticePresenter presenter) {
		target.presenter = presenter;
	}
}
