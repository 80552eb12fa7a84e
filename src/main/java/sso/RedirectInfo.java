/*
 * Carries one redirect URI string, either read from a Bundle or passed through a Parcel. Instances
 * come only from the builder or from CREATOR, and the value cannot change after that.
 */
package sso;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RedirectInfo implements Parcelable {
  public static final Creator<RedirectInfo> CREATOR = new Creator<RedirectInfo>() {
    @Override public RedirectInfo createFromParcel(Parcel source) {
      return new RedirectInfo(source);
    }

    @Override public RedirectInfo[] newArray(int size) {
      return new RedirectInfo[size];
    }
  };
  private final String redirectUri;

  public static RedirectInfo fromBundle(Bundle redirectInfoBundle) {
    RedirectInfoBuilder builder = new RedirectInfoBuilder();
    // A bundle without the selfIssuedIdPRedirectUri key yields null. build does not reject it, so
    // getRedirectUri may return null.
    builder.setRedirectUri(redirectInfoBundle.getString("selfIssuedIdPRedirectUri", null));
    return builder.build();
  }

  public String getRedirectUri() {
    return redirectUri;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The Parcel constructor reads fields in the order they are written here, so any new field must
   * be written and read in the same position.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.redirectUri);
  }

  private RedirectInfo(RedirectInfoBuilder builder) {
    this.redirectUri = builder.redirectUri;
  }

  private RedirectInfo(Parcel in) {
    this.redirectUri = in.readString();
  }

  public static class RedirectInfoBuilder {
    String redirectUri;

    private RedirectInfoBuilder() {
    }

    public RedirectInfoBuilder setRedirectUri(String redirectUri) {
      this.redirectUri = redirectUri;
      return this;
    }

    public RedirectInfo build() {
      return new RedirectInfo(this);
    }
  }
}
