/*
 * Picks the permission list for the running Android version once, in a static block. It then
 * checks whether the app holds the permissions that apply to that version.
 */
package sso;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import app.util.PermissionUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Permissions {
  /**
   * 利用アプリが必要とするパーミッション一覧
   */
  public static String[] requiredPermissions;

  static {
    // On M and later the list is fingerprint plus account access. Below M it is four
    // account-related permissions, and hasRequiredPermissions checks this whole list only on that
    // older path.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      requiredPermissions = new String[] {
          "android.permission.USE_FINGERPRINT", "android.permission.GET_ACCOUNTS"
      };
    } else {
      requiredPermissions = new String[] {
          "android.permission.GET_ACCOUNTS", "android.permission.USE_CREDENTIALS",
          "android.permission.MANAGE_ACCOUNTS", "android.permission.AUTHENTICATE_ACCOUNTS"
      };
    }
  }

  /**
   * 必要なパーミッションがあるかどうかを返す。<br>
   * Android 6.0以上の場合、指紋パーミッションを確認し、それ以外は、その他のパーミッションを確認する。<br>
   * 利用アプリが必要とするパーミッションは、{@link #requiredPermissions}を参照。
   */
  public static boolean hasRequiredPermissions(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return hasFingerprintPermission(context);
    }
    return PermissionUtils.hasPermissions(context, requiredPermissions);
  }

  @TargetApi(Build.VERSION_CODES.M)
  public static boolean hasFingerprintPermission(Context context) {
    // The runtime check is still needed because TargetApi only silences lint and does not stop
    // calls on older devices. Those devices get false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return PermissionUtils.hasPermissions(context, "android.permission.USE_FINGERPRINT");
    }
    return false;
  }
}
