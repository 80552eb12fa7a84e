/*
 * Three speed settings, each with an int id and a localized title.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum Speed {
  Fast(0),
  Normal(1),
  Slow(2);

  private int rawId;

  Speed(int rawId) {
    this.rawId = rawId;
  }

  public int getInt() {
    return rawId;
  }

  /**
   * Any id other than 0 or 1, including unknown ones, resolves to Slow.
   */
  public static Speed get(int id) {
    if (id == Fast.getInt()) return Fast;
    if (id == Normal.getInt()) return Normal;
    return Slow;
  }

  public String getString(Context context) {
    switch(this) {
      case Fast:
        return context.getString(R.string.speed__fast_title);
      case Normal:
        return context.getString(R.string.speed__normal_title);
      case Slow:
        return context.getString(R.string.speed__slow_title);
    }
    return "";
  }

  /**
   * A higher id is slower, so Slow.isSlowerThan(Normal) is true because 2 is greater than 1.
   */
  public boolean isSlowerThan(Speed speed) {
    return getInt() > speed.getInt();
  }
}
