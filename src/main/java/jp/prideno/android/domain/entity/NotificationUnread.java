/*
 * Holds the unread summary for notifications: a count of unread ones and a flag for whether new
 * ones exist. The two values are set independently, and nothing here ties the flag to the count.
 * So a zero count with the flag set can be represented.
 */
package jp.prideno.android.domain.entity;

/**
 * お知らせ / 未読情報
 */
public class NotificationUnread {

  /**
   * 未読のお知らせ数
   */
  private int numOfUnreadNotifications;

  /**
   * 新着のお知らせの有無
   */
  private boolean hasNewNotifications;

  public NotificationUnread(
      final int numOfUnreadNotifications,
      final boolean hasNewNotifications
  ) {
    this.numOfUnreadNotifications = numOfUnreadNotifications;
    this.hasNewNotifications = hasNewNotifications;
  }

  /**
   * 未読のお知らせ数を取得する
   */
  public int getNumOfUnreadNotifications() {
    return numOfUnreadNotifications;
  }

  /**
   * 新着のお知らせの有無を取得する
   */
  public boolean isHasNewNotifications() {
    return hasNewNotifications;
  }

  /**
   * 未読のお知らせ数を設定する
   */
  public void setNumOfUnreadNotifications(int numOfUnreadNotifications) {
    this.numOfUnreadNotifications = numOfUnreadNotifications;
  }

  /**
   * 新着のお知らせの有無を設定する
   */
  public void setHasNewNotifications(boolean hasNewNotifications) {
    this.hasNewNotifications = hasNewNotifications;
  }
}
