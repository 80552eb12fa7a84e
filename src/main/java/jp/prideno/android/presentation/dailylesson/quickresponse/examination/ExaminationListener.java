/*
 * Marker interface adding nothing beyond ExaminationItemListener's own methods.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.examination;

public interface ExaminationListener extends ExaminationItemListener {
}
