/*
 * Carries the nonce and state for an account-addition flow on top of the fields of BaseParam. An
 * instance is built from a RedirectInfo, or rebuilt from a Parcel through CREATOR. The setters
 * fill the two values after construction, and writeToParcel and the private Parcel constructor
 * must stay symmetric.
 */
package jp.co.prilelor.ridsso.view.addaccount;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;

import sso.RedirectInfo;
import sso.param.BaseParam;

/**
 * アカウント追加時に利用するパラメータクラス。
 *
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class AddAccountParam extends BaseParam {
    /**
     * Both values are null after the RedirectInfo constructor until the setters are called, and a
     * null is written to the Parcel and read back as null.
     */
    private String nonce;
    private String state;

    public String getNonce() { return nonce; }
    public String getState() { return state; }

    public void setNonce(final String nonce) { this.nonce = nonce;}
    public void setState(final String state) { this.state = state; }

    /**
     * Base fields are written first, then state and nonce. The Parcel constructor must read them in this
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.state);
        dest.writeString(this.nonce);
    }

    AddAccountParam(RedirectInfo ssoClientParam) {
        super(ssoClientParam);
    }

    /**
     * Only CREATOR uses this constructor; it reads state before nonce to mirror writeToParcel, so
     * changing either order alone would swap the two values.
     */
    private AddAccountParam(Parcel in) {
        super(in);
        this.state = in.readString();
        this.nonce = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddAccountParam> CREATOR = new Creator<AddAccountParam>() {
        @Override
        public AddAccountParam createFromParcel(Parcel in) {
            return new AddAccountParam(in);
        }
        @Override
        public AddAccountParam[] newArray(int size) {
            return new AddAccountParam[size];
        }
    };
}
