/*
 * A contract that answers whether the tutorial should be shown.
 */
package jp.prideno.android.usecase;

public interface TutorialCondition {

    boolean isTutorialNeeded();
}
