/*
 * Carries three version strings, latest, required and local, set together by the constructor and
 * each replaceable through its own setter.
 */
package jp.prideno.android.domain.entity;

/**
 * バージョン情報のエンティティ。
 */
public class Version {
    private String latestVersion;
    private String requiredVersion;
    private String localVersion;

    /**
     * コンストラクタ。
     * 最新・必須・ローカルのバージョンをそれぞれセットする。
     *
     * @param latestVersion 最新バージョン
     * @param requiredVersion 必須バージョン
     * @param localVersion ローカルのバージョン
     */
    public Version(String latestVersion, String requiredVersion, String localVersion) {
        // The strings are stored as given with no null check or parsing, and the class defines no
        // comparison, equals or hashCode, so instances compare by identity.
        this.latestVersion = latestVersion;
        this.requiredVersion = requiredVersion;
        this.localVersion = localVersion;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public String getRequiredVersion() {
        return requiredVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }
}
