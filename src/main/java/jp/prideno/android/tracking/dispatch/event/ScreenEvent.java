/*
 * Screen log record holding one name, which Gson writes under the key screen.
 */
package jp.prideno.android.tracking.dispatch.event;

import com.google.gson.annotations.SerializedName;

import f.b.a.d_2;

public class ScreenEvent implements d_2 {

    @SerializedName("screen")
    private String screen;

    public ScreenEvent(String screen) {
        this.screen = screen;
    }

}
