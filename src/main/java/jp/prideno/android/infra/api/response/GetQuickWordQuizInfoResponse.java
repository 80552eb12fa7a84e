/*
 * Carries quick word quiz info as a nested Info block, holding the study count and total elapsed
 * time, plus a list of levels. getQuickWordQuizInfo flattens these into a QuickWordQuizInfo
 * entity.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.QuickWordQuizInfo;
import jp.prideno.android.domain.entity.QuickWordQuizLevel;

public class GetQuickWordQuizInfoResponse {

    private Info info;

    private List<QuickWordQuizLevel> levels;

    public Info getInfo() {
        return info;
    }

    public List<QuickWordQuizLevel> getLevels() {
        return levels;
    }

    /**
     * Reads the inner Info fields directly. setInfo must have been called first, because a null
     * info throws NullPointerException here.
     */
    public QuickWordQuizInfo getQuickWordQuizInfo() {
        return new QuickWordQuizInfo(info.numOfStudy, info.totalElapsedTime, levels);
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setLevels(List<QuickWordQuizLevel> levels) {
        this.levels = levels;
    }

    /**
     * This is an inner class rather than a static nested one, so creating an instance needs an
     * outer instance, as in outer.new Info().
     */
    public class Info {

        private int numOfStudy;

        private double totalElapsedTime;

        public int getNumOfStudy() {
            return numOfStudy;
        }

        public double getTotalElapsedTime() {
            return totalElapsedTime;
        }

        public void setNumOfStudy(int numOfStudy) {
            this.numOfStudy = numOfStudy;
        }

        public void setTotalElapsedTime(double totalElapsedTime) {
            this.totalElapsedTime = totalElapsedTime;
        }
    }
}
