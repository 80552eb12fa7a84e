/*
 * Copies two view IDs from the generated R class into constants.
 */
package sso;

/**
 * SDKで使うリソースのID。
 */
public final class ResourceIds {
  public static final int loginButtonId = R.id.login_button_id;
  public static final int cancelButtonId = R.id.cancel_button_id;
}
