/*
 * Time bonus grades, with judging rules for quizzes, dictation and word quizzes and a sound for
 * each grade.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.audio.SoundEffect;

public enum TimeBonus {
  Perfect,
  Excellent,
  Great,
  Good,
  Ok,
  None;

  /**
   * A wrong answer gives None. Otherwise a ratio above 0.8 is Excellent, above 0.6 is Great and
   * anything else is Good, so exactly 0.8 is Great. Perfect and Ok are never returned.
   */
  public static TimeBonus judgeForQuiz(float ratio, boolean incorrect) {
    if (incorrect) {
      return None;
    } else if (ratio > 0.8) {
      return Excellent;
    } else if (ratio > 0.6) {
      return Great;
    } else {
      return Good;
    }
  }

  public static TimeBonus judgeForDictation(float ratio, boolean failed) {
    if (failed) {
      return None;
    } else if (ratio > 0.8) {
      return Excellent;
    } else if (ratio > 0.6) {
      return Great;
    } else {
      return Good;
    }
  }

  public static TimeBonus judgeForWordQuiz(float ratio, boolean incorrect) {
    if (incorrect) {
      return None;
    } else if (ratio > 0.8) {
      return Excellent;
    } else if (ratio > 0.6) {
      return Great;
    } else {
      return Good;
    }
  }

  /**
   * Perfect shares the Excellent sound, and None plays nothing.
   */
  public void playSoundEffect() {
    switch (this) {
      case Perfect:
      case Excellent:
        SoundEffect.Excellent.play();
        break;
      case Great:
        SoundEffect.Great.play();
        break;
      case Good:
        SoundEffect.Good.play();
        break;
      case Ok:
        SoundEffect.Ok.play();
        break;
    }
  }
}
