/*
 * Writes the given presenter straight into the dialog's viewModel field, with no other wiring.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.practice;

public final class ReChallengeDialogInjector {

	public static void injectPresenter(ReChallengeDialog target, ReChallengePresenter presenter) {
		target.viewModel = presenter;
	}
}
