/*
 * Copies three layout resource IDs from the generated R class into constants.
 */
package sso;

/**
 * SDKで使うリソースのID。
 */
public final class LayoutIds {
  public static final int activityLayoutId = R.layout.rso_sdk_activity_login;
  public static final int dialogLayoutId = R.layout.rso_sdk_dialog_login;
  public static final int itemLayoutId = R.layout.rso_sdk_item_account;
}
