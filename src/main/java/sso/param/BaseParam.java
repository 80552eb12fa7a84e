package sso.param;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import sso.RedirectInfo;

/**
 * ログイン処理のパラメータの基底クラス。呼び出し元の RedirectInfo、ログイン URI と PKCE の code verifier を持つ。
 */
public abstract class BaseParam implements Parcelable {
    private final RedirectInfo redirectInfo;
    private Uri uri;
    private String codeVerifier;

    protected BaseParam(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    /**
     * writeToParcel と同じ順で読む。
     */
    protected BaseParam(Parcel in) {
        this.redirectInfo = in.readParcelable(RedirectInfo.class.getClassLoader());
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.codeVerifier = in.readString();
    }

    public RedirectInfo getRedirectInfo() { return redirectInfo; }
    public Uri getUri() { return uri; }
    public String getCodeVerifier() { return codeVerifier; }

    public void setUri(final Uri uri) { this.uri = uri; }
    public void setCodeVerifier(final String codeVerifier) { this.codeVerifier = codeVerifier; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.redirectInfo, flags);
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.codeVerifier);
    }
}
