/*
 * Lead-registration dialog whose setupTexts supplies the no-free-ticket title and explanation
 * resources; it declares no factory method.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog;

public class NoFreeTicketDialog extends LeadRegistrationDialog {

	//====================
	// Overrides
	//====================
	@Override
	public void setupTexts() {
		setTitleRes( R.string.no_free_ticket__title );
		setExplanationRes( R.string.no_free_ticket__explanation );
	}
}
