package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One liaison training subsection entry that can be passed through a Parcel. Equality and hashing
 * cover all six fields.
 */
public class ListeningPlusTrainingSummary implements Parcelable {

  /**
   * リスニングPlus / リエゾントレーニング / 小節ごとの目次 / メニュータイトル
   */
  private String menuTitle;

  /**
   * リスニングPlus / リエゾントレーニング / メニューの対象レベル
   */
  private int level;

  /**
   * リスニングPlus / リエゾントレーニング / 節ID
   */
  private int sectionId;

  /**
   * リスニングPlus / リエゾントレーニング / 節番号
   */
  private int sectionNumber;

  /**
   * リスニングPlus / リエゾントレーニング / 小節ID
   */
  private int subsectionId;

  /**
   * リスニングPlus / リエゾントレーニング / 小節番号
   */
  private int subsectionNumber;

  /**
   * リスニングPlus / リエゾントレーニング / Parcelable.Creator実装
   */
  public static final Creator<ListeningPlusTrainingSummary> CREATOR = new Creator<ListeningPlusTrainingSummary>() {

    // Android calls this to rebuild the object. It delegates to the Parcel constructor, which
    // reads fields in write order.
    @Override
    public ListeningPlusTrainingSummary createFromParcel(final Parcel source) {
      return new ListeningPlusTrainingSummary(source);
    }

    @Override
    public ListeningPlusTrainingSummary[] newArray(final int size) {
      // Returns an array of nulls of the requested size.
      return new ListeningPlusTrainingSummary[size];
    }
  };

  public ListeningPlusTrainingSummary(
      final String menuTitle,
      final int level,
      final int sectionId,
      final int sectionNumber,
      final int subsectionId,
      final int subsectionNumber
  ) {
    this.menuTitle = menuTitle;
    this.level = level;
    this.sectionId = sectionId;
    this.sectionNumber = sectionNumber;
    this.subsectionId = subsectionId;
    this.subsectionNumber = subsectionNumber;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance is never equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    // menuTitle must be non-null: equals and hashCode call methods on it without a null check.
    ListeningPlusTrainingSummary that = (ListeningPlusTrainingSummary) o;

    //リスニングPlus / リエゾントレーニング / 小節ごとの目次 / メニュータイトル
    if (!getMenuTitle().equals(that.getMenuTitle())) {
      return false;
    }

    //リスニングPlus / リエゾントレーニング / メニューの対象レベル
    if (getLevel() != that.getLevel()) {
      return false;
    }

    //リスニングPlus / リエゾントレーニング / 節ID
    if (getSectionId() != that.getSectionId()) {
      return false;
    }

    //リスニングPlus / リエゾントレーニング / 節番号
    if (getSectionNumber() != that.getSectionNumber()) {
      return false;
    }

    //リスニングPlus / リエゾントレーニング / 小節ID
    if (getSubsectionId() != that.getSubsectionId()) {
      return false;
    }

    //リスニングPlus / リエゾントレーニング / 小節番号
    return getSubsectionNumber() == that.getSubsectionNumber();

  }

  /**
   * リスニングPlus / リエゾントレーニング / メニューの対象レベルを取得する
   *
   * @return メニューの対象レベル
   */
  public int getLevel() {
    return level;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 小節ごとの目次 / メニュータイトルを取得する
   *
   * @return メニュータイトル
   */
  public String getMenuTitle() {
    return menuTitle;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 節IDを取得する
   *
   * @return 節ID
   */
  public int getSectionId() {
    return sectionId;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 節番号を取得する
   *
   * @return 節番号
   */
  public int getSectionNumber() {
    return sectionNumber;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 小節IDを取得する
   *
   * @return 小節ID
   */
  public int getSubsectionId() {
    return subsectionId;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 小節番号を取得する
   *
   * @return 小節番号
   */
  public int getSubsectionNumber() {
    return subsectionNumber;
  }

  @Override
  public int hashCode() {
    // Starts from the title hash, then folds in each int field with multiplier 31, in the same
    // field set equals uses.
    int result = getMenuTitle().hashCode();
    result = 31 * result + getLevel();
    result = 31 * result + getSectionId();
    result = 31 * result + getSectionNumber();
    result = 31 * result + getSubsectionId();
    result = 31 * result + getSubsectionNumber();
    return result;
  }

  /**
   * リスニングPlus / リエゾントレーニング / メニューの対象レベルを設定する
   *
   * @param level メニューの対象レベル
   */
  public void setLevel(int level) {
    this.level = level;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 小節ごとの目次 / メニュータイトルを設定する
   *
   * @param menuTitle メニュータイトル
   */
  public void setMenuTitle(String menuTitle) {
    this.menuTitle = menuTitle;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 節IDを設定する
   *
   * @param sectionId 節ID
   */
  public void setSectionId(int sectionId) {
    this.sectionId = sectionId;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 節番号を設定する
   *
   * @param sectionNumber 節番号
   */
  public void setSectionNumber(int sectionNumber) {
    this.sectionNumber = sectionNumber;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 小節IDを設定する
   *
   * @param subsectionId 小節ID
   */
  public void setSubsectionId(int subsectionId) {
    this.subsectionId = subsectionId;
  }

  /**
   * リスニングPlus / リエゾントレーニング / 小節番号を設定する
   *
   * @param subsectionNumber 小節番号
   */
  public void setSubsectionNumber(int subsectionNumber) {
    this.subsectionNumber = subsectionNumber;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    // The write order here must match the read order in the Parcel constructor. A new field has to
    // be added to both at the same position.
    dest.writeString(this.menuTitle);
    dest.writeInt(this.level);
    dest.writeInt(this.sectionId);
    dest.writeInt(this.sectionNumber);
    dest.writeInt(this.subsectionId);
    dest.writeInt(this.subsectionNumber);
  }

  /**
   * Reads title, level, section id, section number, subsection id, then subsection number, exactly
   * as writeToParcel wrote them.
   */
  public ListeningPlusTrainingSummary(final Parcel in) {
    this.menuTitle = in.readString();
    this.level = in.readInt();
    this.sectionId = in.readInt();
    this.sectionNumber = in.readInt();
    this.subsectionId = in.readInt();
    this.subsectionNumber = in.readInt();
  }
}
