/*
 * Two subtitle language choices. Each constant overrides its own int id, a localized title and a
 * localized explanation.
 */
package jp.prideno.android.domain.valueobject;

import android.content.Context;

import jp.prideno.android.R;

/**
 * ナリキリ発声アプリでの目標字幕言語設定
 */
public enum SubtitleLanguage {
  English {
    @Override
    public int getId() {
      return 10;
    }

    @Override
    public String getTitle(Context context) {
      return context.getString(R.string.dailylesson_narikiri_select_subtitle_laungage__english_title);
    }

    @Override
    public String getExplanation(Context context) {
      return context.getString(R.string.dailylesson_narikiri_select_subtitle_laungage__english_explanation);
    }
  },
  Japanese {
    @Override
    public int getId() {
      return 20;
    }

    @Override
    public String getTitle(Context context) {
      return context.getString(R.string.dailylesson_narikiri_select_subtitle_laungage__japanese_title);
    }

    @Override
    public String getExplanation(Context context) {
      return context.getString(R.string.dailylesson_narikiri_select_subtitle_laungage__japanese_explanation);
    }
  };

  public abstract int getId();

  public abstract String getTitle(Context context);

  public abstract String getExplanation(Context context);

  /**
   * Only id 20 gives Japanese; 10 and any unknown id, such as 0, give English.
   */
  public static SubtitleLanguage get(int id) {
    if (id == Japanese.getId()) return Japanese;
    return English;
  }
}
