/*
 * Maps a score outcome to one of six medal ranks and turns a rank into its drawable, text color
 * and sound effect. A rank comes either from plain ints through get or from the ScoreRank and
 * GoldRank enums through getRank. Gold splits into three star grades in both paths. None is the
 * fallback for any input that matches no medal, and it has its own image, color and sound
 * handling.
 */
package jp.prideno.android.domain.valueobject;

import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.dailylesson.model.quickresponse.score.GoldRank;
import jp.prideno.android.dailylesson.model.quickresponse.score.ScoreRank;

public enum Rank {
  None,
  GoldThreeStars,
  GoldTwoStars,
  GoldOneStar,
  Silver,
  Bronze;

  /**
   * importance 1 means gold, 2 silver and 3 bronze; any other value, such as 0 or 4, gives None.
   * goldRank is read only when importance is 1.
   */
  public static Rank get(int importance, int goldRank) {
    if (importance == 1) {
      return getGoldRank(goldRank);
    }

    if (importance == 2) {
      return Silver;
    }

    if (importance == 3) {
      return Bronze;
    }

    return Rank.None;
  }

  /**
   * goldRank 1 gives three stars and 2 gives two stars; every other value, including 0 or a
   * negative number, falls through to one star.
   */
  private static Rank getGoldRank(int goldRank) {
    if (goldRank == 1) {
      return GoldThreeStars;
    } else if (goldRank == 2) {
      return GoldTwoStars;
    }

    return GoldOneStar;
  }

  public static Rank getRank(ScoreRank scoreRank, GoldRank goldRank) {
    switch (scoreRank) {
      case Gold:
        return getGoldRank(goldRank);
      case Silver:
        return Silver;
      case Bronze:
        return Bronze;
      default:
        return None;
    }
  }

  private static Rank getGoldRank(GoldRank goldRank) {
    switch (goldRank) {
      case Gold3:
        return GoldThreeStars;
      case Gold2:
        return GoldTwoStars;
      default:
        return GoldOneStar;
    }
  }

  /**
   * None has no medal image and yields -1 instead of a drawable id.
   */
  public int getImageResId() {
    switch (this) {
      case GoldThreeStars:
        return R.drawable.ico_medal_gold_3;
      case GoldTwoStars:
        return R.drawable.ico_medal_gold_2;
      case GoldOneStar:
        return R.drawable.ico_medal_gold_1;
      case Silver:
        return R.drawable.ico_medal_silver;
      case Bronze:
        return R.drawable.ico_medal_bronze;
      default:
        return -1;
    }
  }

  public int getTextColorResId() {
    switch (this) {
      case GoldThreeStars:
      case GoldTwoStars:
      case GoldOneStar:
        return R.color.status_ok;
      case Silver:
        return R.color.txt_point;
      case Bronze:
        return R.color.status_no;
      default:
        return R.color.txt_sub;
    }
  }

  /**
   * None plays no sound at all.
   */
  public void playSound() {
    switch (this) {
      case GoldThreeStars:
      case GoldTwoStars:
      case GoldOneStar:
        SoundEffect.Gold.play();
        break;
      case Silver:
        SoundEffect.Silver.play();
        break;
      case Bronze:
        SoundEffect.Bronze.play();
        break;
      default:
        break;
    }
  }
}
