/*
 * Wraps android.util.Log behind one static switch that is off until setEnabled(true);
 * SsoConfigHolder.setConfig sets it from the config's verbose flag. While the switch is off, every
 * method returns before calling Log, error included.
 */
package sso.support;

import android.util.Log;

public class Logger {
  private static boolean enabled;

  public static void debug(String tag, String msg) {
    if (!enabled) {
      return;
    }
    Log.d(tag, msg);
  }

  public static void debug(String tag, String msg, Throwable e) {
    if (!enabled) {
      return;
    }
    Log.d(tag, msg, e);
  }

  public static void error(String tag, String msg, Throwable e) {
    if (!enabled) {
      return;
    }
    Log.e(tag, msg, e);
  }

  public static void setEnabled(boolean isEnabled) {
    enabled = isEnabled;
  }

  public static void warn(String tag, String msg) {
    if (!enabled) {
      return;
    }
    Log.w(tag, msg);
  }

  public static void warn(String tag, Throwable e) {
    if (!enabled) {
      return;
    }
    Log.w(tag, e);
  }
}
