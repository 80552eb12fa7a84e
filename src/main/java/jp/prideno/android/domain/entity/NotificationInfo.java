/*
 * Carries one entry of a notification list: id, title, publish time, read flag, sender-type and
 * event-type ids, icon URL and detail URL. The two type ids are kept as raw ints, named castType
 * and eventType for Gson. They become NotificationCastType and NotificationEventType only when
 * getCastType or getEventType is called. Instances travel between Android components as a
 * Parcelable, and CREATOR is the entry point Android uses to rebuild them. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order.
 */
package jp.prideno.android.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.NotificationCastType;
import jp.prideno.android.domain.valueobject.NotificationEventType;

/**
 * お知らせ情報
 */
public class NotificationInfo implements Parcelable {

  /**
   * お知らせ情報 / ID
   */
  private String id;

  /**
   * お知らせ情報 / タイトル
   */
  private String title;

  /**
   * お知らせ情報 / 発行・配信日時
   */
  private long publishedAt;

  /**
   * お知らせ情報 / 既読/未読
   */
  private boolean isRead;

  /**
   * お知らせ情報 / 発信者種別ID
   */
  @SerializedName("castType")
  private int castTypeRawId;

  /**
   * お知らせ情報 / イベント種別ID
   */
  @SerializedName("eventType")
  private int eventTypeRawId;

  /**
   * お知らせ情報 / アイコン画像url
   */
  private String iconImageUrl;

  /**
   * お知らせ情報 / 詳細データのurl
   */
  private String detailUrl;

  /**
   * Takes the type ids as raw ints, so any value is accepted here; mapping to an enum happens
   * later in the getters.
   */
  public NotificationInfo(
      final String id,
      final String title,
      final long publishedAt,
      final boolean isRead,
      final int castTypeRawId,
      final int eventTypeRawId,
      final String iconImageUrl,
      final String detailUrl
  ) {
    this.id = id;
    this.title = title;
    this.publishedAt = publishedAt;
    this.isRead = isRead;
    this.castTypeRawId = castTypeRawId;
    this.eventTypeRawId = eventTypeRawId;
    this.iconImageUrl = iconImageUrl;
    this.detailUrl = detailUrl;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires exactly the same class, so a subclass instance never equals a NotificationInfo.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    NotificationInfo that = (NotificationInfo) o;

    // Primitive fields are compared directly; the string fields after them use null-safe checks
    // where two nulls match.
    if (publishedAt != that.publishedAt) {
      return false;
    }
    if (isRead != that.isRead) {
      return false;
    }
    if (castTypeRawId != that.castTypeRawId) {
      return false;
    }
    if (eventTypeRawId != that.eventTypeRawId) {
      return false;
    }
    if (id != null ? !id.equals(that.id) : that.id != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (iconImageUrl != null ? !iconImageUrl.equals(that.iconImageUrl) : that.iconImageUrl != null) {
      return false;
    }
    return detailUrl != null ? detailUrl.equals(that.detailUrl) : that.detailUrl == null;

  }

  public NotificationCastType getCastType() {
    // Converts on every call; the result depends only on what fromId returns for the stored int.
    return NotificationCastType.fromId(castTypeRawId);
  }

  public int getCastTypeRawId() {
    return castTypeRawId;
  }

  public String getDetailUrl() {
    return detailUrl;
  }

  public NotificationEventType getEventType() {
    return NotificationEventType.fromId(eventTypeRawId);
  }

  public int getEventTypeRawId() {
    return eventTypeRawId;
  }

  public String getIconImageUrl() {
    return iconImageUrl;
  }

  public String getId() {
    return id;
  }

  public long getPublishedAt() {
    return publishedAt;
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    int result = id != null ? id.hashCode() : 0;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    // Folds the 64-bit time into an int by XORing its high 32 bits onto its low 32 bits, the same
    // scheme Long.hashCode uses. For example, 0x1_00000002 gives 1 ^ 2 = 3.
    result = 31 * result + (int) (publishedAt ^ (publishedAt >>> 32));
    result = 31 * result + (isRead ? 1 : 0);
    result = 31 * result + castTypeRawId;
    result = 31 * result + eventTypeRawId;
    result = 31 * result + (iconImageUrl != null ? iconImageUrl.hashCode() : 0);
    result = 31 * result + (detailUrl != null ? detailUrl.hashCode() : 0);
    return result;
  }

  public boolean isRead() {
    return isRead;
  }

  public void setCastTypeRawId(int castTypeRawId) {
    this.castTypeRawId = castTypeRawId;
  }

  public void setDetailUrl(String detailUrl) {
    this.detailUrl = detailUrl;
  }

  public void setEventTypeRawId(int eventTypeRawId) {
    this.eventTypeRawId = eventTypeRawId;
  }

  public void setIconImageUrl(String iconImageUrl) {
    this.iconImageUrl = iconImageUrl;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsRead(boolean read) {
    isRead = read;
  }

  public void setPublishedAt(long publishedAt) {
    this.publishedAt = publishedAt;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.title);
    dest.writeLong(this.publishedAt);
    // The flag goes out as one byte, 1 for read and 0 for unread. The Parcel constructor reads any
    // nonzero byte back as true.
    dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    dest.writeInt(this.castTypeRawId);
    dest.writeInt(this.eventTypeRawId);
    dest.writeString(this.iconImageUrl);
    dest.writeString(this.detailUrl);
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
   * one place without the other shifts every later value.
   */
  protected NotificationInfo(Parcel in) {
    this.id = in.readString();
    this.title = in.readString();
    this.publishedAt = in.readLong();
    this.isRead = in.readByte() != 0;
    this.castTypeRawId = in.readInt();
    this.eventTypeRawId = in.readInt();
    this.iconImageUrl = in.readString();
    this.detailUrl = in.readString();
  }

  public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {

    @Override
    public NotificationInfo createFromParcel(Parcel source) {
      return new NotificationInfo(source);
    }

    @Override
    public NotificationInfo[] newArray(int size) {
      return new NotificationInfo[size];
    }
  };
}
