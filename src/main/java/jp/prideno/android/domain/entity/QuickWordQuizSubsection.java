/*
 * Carries one subsection's results as Gson fills them from JSON: best time and score, question and
 * correct counts, score limit, last study time and availability. Nothing changes these values
 * after parsing because there are no setters. getRank builds the rank from two raw ids each time
 * it is called.
 */
package jp.prideno.android.domain.entity;

import com.google.gson.annotations.SerializedName;

import jp.prideno.android.domain.valueobject.Rank;

/**
 * One subsection (a set of quiz questions) of a quick word quiz section, as the server sends it.
 */
public class QuickWordQuizSubsection {

    private int id;
    private String title;
    private double bestTime;
    private int numOfQuestions;
    private int numOfCorrects;

    /**
     * Filled from the JSON key achievementRank, not from a key named after the field.
     */
    @SerializedName("achievementRank")
    private int rankRawId;

    @SerializedName("goldRank")
    private int goldRankRawId;

    private int bestScore;
    private int limitScore;
    private long lastStudiedAt;
    private boolean isAvailable;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getBestTime() {
        return bestTime;
    }

    public int getNumOfQuestions() {
        return numOfQuestions;
    }

    public int getNumOfCorrects() {
        return numOfCorrects;
    }

    /**
     * Combines both raw ids through Rank.get on every call; the class keeps no rank value of its
     * own.
     */
    public Rank getRank() {
        return Rank.get(rankRawId, goldRankRawId);
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getLimitScore() {
        return limitScore;
    }

    public long getLastStudiedAt() {
        return lastStudiedAt;
    }

    public boolean isAvailable() {
        return isAvailable;
    }
}
