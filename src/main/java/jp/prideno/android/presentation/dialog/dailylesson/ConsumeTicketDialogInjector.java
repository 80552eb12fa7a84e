/*
 * Sets ConsumeTicketDialog's package-private presenter; onAttach requests this only while that
 * field is still null.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import jp.prideno.android.lesson.presenter.ConsumeTicketPresenter;

public final class ConsumeTicketDialogInjector {
	public static void inject( ConsumeTicketDialog consumeTicketDialog, ConsumeTicketPresenter presenter ) {
		consumeTicketDialog.presenter = presenter;
	}
}
