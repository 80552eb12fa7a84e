package jp.prideno.android.presentation.dailylesson.quickresponse.review;

/**
 * Declares no members of its own and only extends ReviewItemListener2.
 */
public interface ReviewItemListener extends ReviewItemListener2 {
}
