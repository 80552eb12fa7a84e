/*
 * Holds one section of a liaison training level: id, title, progress, availability and
 * recommendation flags, and two raw rank numbers. Gson fills the rank numbers from the JSON keys
 * achievementRank and goldRank. getRank hands both raw numbers to Rank.get to produce a Rank
 * value, and the raw numbers stay readable through their own getters. Equality and hashing compare
 * every field directly, without the getters.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;

public class LiaisonTrainingSection {

    private int id;
    private String title;
    private int progress;

    /**
     * Gson maps the JSON key achievementRank to this field. When the key is absent, the int keeps
     * its default of 0.
     */
    @SerializedName("achievementRank")
    private int rankRawId;

    @SerializedName("goldRank")
    private int goldRankRawId;

    private boolean isAvailable;
    private boolean isRecommended;


    public int getGoldRankRawId() {
        return this.goldRankRawId;
    }

    public int getId() {
        return this.id;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Rank.get receives the current values of both raw fields on every call, and nothing is cached
     * here. So a setter call on either raw number changes what is passed next time.
     */
    public Rank getRank() {
        return Rank.get(this.rankRawId, this.goldRankRawId);
    }

    public int getRankRawId() {
        return this.rankRawId;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isAvailable() {
        return this.isAvailable;
    }

    public boolean isRecommended() {
        return this.isRecommended;
    }

    public void setGoldRankRawId(int goldRankRawId) {
        this.goldRankRawId = goldRankRawId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAvailable(boolean available) {
        this.isAvailable = available;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRankRawId(int rankRawId) {
        this.rankRawId = rankRawId;
    }

    public void setRecommended(boolean recommended) {
        this.isRecommended = recommended;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // LiaisonTrainingSection. The other entity classes here use instanceof.
        if (o == null || getClass() != o.getClass()) return false;

        LiaisonTrainingSection that = (LiaisonTrainingSection) o;

        if (id != that.id) return false;
        if (progress != that.progress) return false;
        if (rankRawId != that.rankRawId) return false;
        if (goldRankRawId != that.goldRankRawId) return false;
        if (isAvailable != that.isAvailable) return false;
        if (isRecommended != that.isRecommended) return false;
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        int result = id;
        // With id 3, a null title and every other field 0 or false, the hash is 3 × 31^6 =
        // 2662511043. That exceeds the int range, so the int arithmetic wraps it to -1632456253.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + progress;
        result = 31 * result + rankRawId;
        result = 31 * result + goldRankRawId;
        result = 31 * result + (isAvailable ? 1 : 0);
        result = 31 * result + (isRecommended ? 1 : 0);
        return result;
    }
}
