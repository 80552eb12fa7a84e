/*
 * Holds the content of a running campaign for Android: the gift dialog message, the home banner
 * image URL and the gift dialog image URL. All three are mutable strings with setters and may be
 * null. Equality and hashing compare them by content, and two nulls count as equal.
 */
package jp.prideno.android.domain.entity;

/**
 * 開催中キャンペーン情報Androidの内容を保持するクラス
 */
public class CampaignInfoAndroid {
    /**
     * ギフトダイアログのメッセージ
     */
    private String message;
    /**
     * ホームバナーの画像URL
     */
    private String bannerImageUrl;
    /**
     * ギフトダイアログの画像URL
     */
    private String dialogImageUrl;

    public CampaignInfoAndroid(String message, String bannerImageUrl, String dialogImageUrl) {
        this.message = message;
        this.bannerImageUrl = bannerImageUrl;
        this.dialogImageUrl = dialogImageUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getDialogImageUrl() {
        return dialogImageUrl;
    }

    public void setDialogImageUrl(String dialogImageUrl) {
        this.dialogImageUrl = dialogImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // With instanceof, a subclass instance can equal a base instance that holds the same three
        // strings.
        if (!(o instanceof CampaignInfoAndroid)) return false;

        CampaignInfoAndroid that = (CampaignInfoAndroid) o;

        // Each field is compared with String.equals when present; a null field equals only a null
        // field in the other object.
        if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) return false;
        if (getBannerImageUrl() != null ? !getBannerImageUrl().equals(that.getBannerImageUrl()) : that.getBannerImageUrl() != null)
            return false;
        return getDialogImageUrl() != null ? getDialogImageUrl().equals(that.getDialogImageUrl()) : that.getDialogImageUrl() == null;

    }

    @Override
    public int hashCode() {
        // Null values hash as 0, and the three values are combined with multiplier 31 in message,
        // banner, dialog order.
        int result = getMessage() != null ? getMessage().hashCode() : 0;
        result = 31 * result + (getBannerImageUrl() != null ? getBannerImageUrl().hashCode() : 0);
        result = 31 * result + (getDialogImageUrl() != null ? getDialogImageUrl().hashCode() : 0);
        return result;
    }
}
