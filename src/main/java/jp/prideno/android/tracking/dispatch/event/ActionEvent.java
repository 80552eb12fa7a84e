/*
 * Action log record whose fields Gson maps to type, displayed_at and is_first_launch. Each
 * constructor sets type and at most one other field, leaving the rest null or false.
 */
package jp.prideno.android.tracking.dispatch.event;

import com.google.gson.annotations.SerializedName;

import f.b.a.d_2;

public class ActionEvent implements d_2 {

    @SerializedName("type")
    private String type;

    @SerializedName("displayed_at")
    private String displayedAt;

    @SerializedName("is_first_launch")
    private boolean firstLaunch;

    // 通常タイプ
    public ActionEvent(String type) {
        this.type = type;
    }

    // 表示時タイプ
    public ActionEvent(String type, String displayedAt) {
        this.type = type;
        this.displayedAt = displayedAt;
    }

    // アクティベートタイプ
    public ActionEvent(String type, boolean isTutorial) {
        this.type = type;
        this.firstLaunch = isTutorial;
    }

}
