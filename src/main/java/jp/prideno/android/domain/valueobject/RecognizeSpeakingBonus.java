/*
 * Grades a speech recognition confidence into a bonus level and supplies each level's result image
 * and localized name.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

public enum RecognizeSpeakingBonus {
  Great,
  Good,
  Ok,
  None;

  public static final int NO_IMAGE = -1;

  /**
   * Only an exact 1.0 is Great; for example 0.95 is Good, 0.6 is Ok and 0.59 is None.
   */
  public static RecognizeSpeakingBonus judge(float confidence) {
    if (confidence == 1.0f) {
      return Great;
    } else if (confidence >= 0.8f) {
      return Good;
    } else if (confidence >= 0.6f) {
      return Ok;
    }
    return None;
  }

  /**
   * None has no image and falls through to NO_IMAGE.
   */
  public int getImageResourceId() {
    switch (this) {
      case Great:
        return R.drawable.txt_result_great;
      case Good:
        return R.drawable.txt_result_good;
      case Ok:
        return R.drawable.txt_result_ok;
    }
    return NO_IMAGE;
  }

  public String getName(Context context) {
    switch (this) {
      case Great:
        return context.getString(R.string.recognize_speaking_bonus__great);
      case Good:
        return context.getString(R.string.recognize_speaking_bonus__good);
      case Ok:
        return context.getString(R.string.recognize_speaking_bonus__ok);
    }
    return context.getString(R.string.recognize_speaking_bonus__none);
  }
}
