package sso.sdk.lib.core;

import sso.R;

/**
 * 指紋認証画面で使う文字列のID。
 */
public final class StringIds {
  public static final int fingerprintTitle = R.string.rso_sdk_fingerprint_title;
  public static final int fingerprintSucceeded = R.string.rso_sdk_fingerprint_succeeded;
  public static final int fingerprintFailed = R.string.rso_sdk_fingerprint_failed;
}
