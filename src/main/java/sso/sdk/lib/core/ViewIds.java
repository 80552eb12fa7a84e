package sso.sdk.lib.core;

import sso.R;

/**
 * 指紋認証画面で使うViewのID。
 */
public final class ViewIds {
  public static final int messageText = R.id.rso_sdk_message_text;
  public static final int fallbackButton = R.id.rso_sdk_fallback_button;
}
