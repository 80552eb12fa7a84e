/*
 * Carries liaison training info as a nested Info block, holding the study count and total elapsed
 * time, plus a list of levels. getLiaisonTrainingInfo flattens these into a LiaisonTrainingInfo
 * entity.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.LiaisonTrainingInfo;
import jp.prideno.android.domain.entity.LiaisonTrainingLevel;

public class GetLiaisonTrainingInfoResponse {

    private Info info;

    private List<LiaisonTrainingLevel> levels;

    public Info getInfo() {
        return info;
    }

    public List<LiaisonTrainingLevel> getLevels() {
        return levels;
    }

    /**
     * Reads Info's private fields directly, which Java allows from the enclosing class. info must
     * be set first, or this throws NullPointerException.
     */
    public LiaisonTrainingInfo getLiaisonTrainingInfo() {
        return new LiaisonTrainingInfo(info.numOfStudy, info.totalElapsedTime, levels);
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public void setLevels(List<LiaisonTrainingLevel> levels) {
        this.levels = levels;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an outer instance and is
     * created as outer.new Info().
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
