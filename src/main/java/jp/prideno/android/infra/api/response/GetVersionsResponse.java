/*
 * Carries the version-check API payload and wraps it into a Version through getVersions. Gson
 * reads the key version into latestVersion and reads requiredVersion by its own name.
 */
package jp.prideno.android.infra.api.response;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.entity.Version;

/**
 * バージョン情報取得APIのレスポンスオブジェクト（ドメインオブジェクト化前）
 */
public class GetVersionsResponse {

    @SerializedName("version")
    private String latestVersion;
    private String requiredVersion;


    public String getLatestVersion() {
        return latestVersion;
    }

    public String getRequiredVersion() {
        return requiredVersion;
    }

    /**
     * The third Version argument is a fixed literal, not a value taken from the response.
     */
    public Version getVersions() {
        return new Version(latestVersion, requiredVersion, "1.23.0");
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setRequiredVersion(String requiredVersion) {
        this.requiredVersion = requiredVersion;
    }
}
