package sso;

/**
 * SDKの画面で使うViewのID。
 */
public final class ViewIds {
  public static final int progress_bar = R.id.rso_sdk_progress_bar;
  public static final int web_view = R.id.rso_sdk_web_view;
  public static final int description = R.id.rso_sdk_description;
  public static final int account_list = R.id.rso_sdk_account_list;
  public static final int ok_button = R.id.rso_sdk_ok_button;
  public static final int cancel_button = R.id.rso_sdk_cancel_button;
}
