/*
 * Holds the registration fields: nickname, icon id, and email magazine opt-in. It also carries a
 * device type that is fixed when the object is created.
 */
package jp.prideno.android.infra.api.request;

/**
 * 会員登録の入力オブジェクト（Request)
 */
public class SaveUserRequest {

    /**
     * No setter is declared and the constructor leaves this field alone, so every instance keeps
     * the value "android".
     */
    private String deviceType = "android";
    private String nickname;
    private int iconId;
    /**
     * The getter follows the boolean "is" prefix, so isUseEmailMagazine returns this flag.
     */
    private boolean useEmailMagazine;

    public SaveUserRequest(String nickname, int iconId, boolean useEmailMagazine) {
        this.nickname = nickname;
        this.iconId = iconId;
        this.useEmailMagazine = useEmailMagazine;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getIconId() {
        return iconId;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isUseEmailMagazine() {
        return useEmailMagazine;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUseEmailMagazine(boolean useEmailMagazine) {
        this.useEmailMagazine = useEmailMagazine;
    }
}
