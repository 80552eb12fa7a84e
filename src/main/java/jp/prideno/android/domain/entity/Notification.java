package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.prideno.android.domain.valueobject.NotificationPartType;

/**
 * お知らせ
 */
public class Notification {

  /**
   * お知らせ / ID
   */
  private String id;

  /**
   * お知らせ / タイトル
   */
  private String title;

  /**
   * お知らせ / 発行・配信日
   */
  private long publishedAt;

  /**
   * お知らせ / コンテンツパーツリスト
   */
  @SerializedName("items")
  private List<Part> parts;

  /**
   * Gson maps parts to the JSON key "items".
   */
  public Notification(
      final String id,
      final String title,
      final long publishedAt,
      final List<Part> parts
  ) {
    this.id = id;
    this.title = title;
    this.publishedAt = publishedAt;
    this.parts = parts;
  }

  /**
   * お知らせ / IDを取得する
   *
   * @return お知らせID
   */
  public String getId() {
    return id;
  }

  /**
   * お知らせ / 発行・配信日を取得する
   */
  public long getPublishedAt() {
    return publishedAt;
  }

  /**
   * お知らせ / コンテンツパーツリストを取得する
   */
  public List<Part> getParts() {
    return parts;
  }

  /**
   * お知らせ / タイトルを取得する
   */
  public String getTitle() {
    return title;
  }

  /**
   * The content type is kept as a raw int under the JSON key "itemType", so Gson reads and writes
   * the numeric id directly.
   */
  public static class Part {

    /**
     * お知らせ / コンテンツパーツ / ID
     */
    private String id;

    /**
     * お知らせ / コンテンツパーツ / コンテンツの種類
     */
    @SerializedName("itemType")
    private int partTypeId;

    /**
     * お知らせ / コンテンツパーツ / コンテンツ内容
     */
    private String body;


    public Part(
        final String id,
        final NotificationPartType partType,
        final String body
    ) {
      this.id = id;
      // partType must be non-null, because its id is read here.
      this.partTypeId = partType.getTypeId();
      this.body = body;
    }

    /**
     * お知らせ / コンテンツパーツ / コンテンツ内容を取得する
     */
    public String getBody() {
      return body;
    }

    /**
     * お知らせ / コンテンツパーツ / IDを取得する
     *
     * @return パーツID
     */
    public String getId() {
      return id;
    }

    /**
     * お知らせ / コンテンツパーツ / コンテンツの種類を取得する
     *
     * @see NotificationPartType#fromTypeId(int)
     */
    public NotificationPartType getPartType() {
      // Converts the stored id on every call. The result for an unrecognised id is whatever
      // fromTypeId returns.
      return NotificationPartType.fromTypeId(partTypeId);
    }

    /**
     * お知らせ / コンテンツパーツ / コンテンツ内容を設定する
     */
    public void setBody(String body) {
      this.body = body;
    }

    /**
     * お知らせ / コンテンツパーツ / IDを設定する
     *
     * @param id パーツID
     */
    public void setId(String id) {
      this.id = id;
    }

    /**
     * お知らせ / コンテンツパーツ / コンテンツの種類を設定する
     *
     * @see NotificationPartType#getTypeId()
     */
    public void setPartType(NotificationPartType partType) {
      // partType must be non-null. Only its numeric id is stored.
      this.partTypeId = partType.getTypeId();
    }
  }
}
