/*
 * Groups a listening-plus summary with a list of liaison training items and the directory their
 * files live under. Setting the root directory here also writes it into every item already in the
 * list. So setLiaisonTrainings must run before setContentsRootDir for the items to receive it, and
 * items placed in the list later keep whatever root they had.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

public class LiaisonTrainingContents extends Contents {

    private ListeningPlusTrainingSummary summary;
    private List<LiaisonTraining> liaisonTrainings;
    private String contentsRootDir;

    public LiaisonTrainingContents() {
    }

    public List<LiaisonTraining> getLiaisonTrainings() {
        return this.liaisonTrainings;
    }

    public String getContentsRootDir() {
        return this.contentsRootDir;
    }

    public ListeningPlusTrainingSummary getSummary() {
        return this.summary;
    }

    @Override
    public void setContentsRootDir(String contentsRootDir) {
        this.contentsRootDir = contentsRootDir;
        // A null list is skipped, so the root can be set before any items exist. An empty list
        // simply leaves nothing to update.
        if (this.liaisonTrainings != null) {
            for (LiaisonTraining tmp : this.liaisonTrainings) {
                tmp.setContentsRootDir(contentsRootDir);
            }
        }
    }

    public void setLiaisonTrainings(List<LiaisonTraining> liaisonTrainings) {
        this.liaisonTrainings = liaisonTrainings;
    }

    public void setSummary(ListeningPlusTrainingSummary summary) {
        this.summary = summary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiaisonTrainingContents)) return false;

        LiaisonTrainingContents that = (LiaisonTrainingContents) o;

        // Only the item list and the root directory take part in equality and hashing. The summary
        // is not compared, and super.equals is not called.
        if (getLiaisonTrainings() != null ? !getLiaisonTrainings().equals(that.getLiaisonTrainings()) : that.getLiaisonTrainings() != null)
            return false;
        return getContentsRootDir() != null ? getContentsRootDir().equals(that.getContentsRootDir()) : that.getContentsRootDir() == null;

    }

    @Override
    public int hashCode() {
        int result = getLiaisonTrainings() != null ? getLiaisonTrainings().hashCode() : 0;
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }
}
