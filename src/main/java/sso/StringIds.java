package sso;

/**
 * SDKで使う文字列のID。
 */
public final class StringIds {
  public static final int add_account_title = R.string.rso_sdk_add_account_title;
  public static final int choose_account_title = R.string.rso_sdk_choose_account_title;
}
