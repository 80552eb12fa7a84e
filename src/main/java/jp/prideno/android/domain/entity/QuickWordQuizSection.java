/*
 * Carries one quiz section's id, title, progress, availability and recommendation flag as Gson
 * fills them from JSON. There are no setters, so parsing sets every value, and getRank turns the
 * two raw rank ids into a Rank when asked.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;

/**
 * One section of a quick word quiz level, as the server sends it.
 */
public class QuickWordQuizSection {

    private int id;
    private String title;
    private int progress;

    @SerializedName("achievementRank")
    private int rankRawId;

    @SerializedName("goldRank")
    private int goldRankRawId;

    private boolean isAvailable;
    private boolean isRecommended;

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Nothing stores the rank; each call passes both raw ids to Rank.get, so the achievement and
     * gold ids must come from the same response.
     */
    public Rank getRank() {
        return Rank.get(this.rankRawId, this.goldRankRawId);
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    public boolean isRecommended() {
        return this.isRecommended;
    }
}
