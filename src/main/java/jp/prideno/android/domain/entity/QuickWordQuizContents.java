/*
 * Holds the quiz list of a quick word quiz set together with its contents root and a
 * ListeningPlusTrainingSummary. setContentsRootDir overrides the Contents version and pushes the
 * root down into each QuickWordQuiz so their voice paths resolve. The quizzes therefore have to be
 * set before the root.
 */
package jp.prideno.android.domain.entity;

import java.util.List;

/**
 * うろ覚え単語チェックのコンテンツ
 */
public class QuickWordQuizContents extends Contents {

    private List<QuickWordQuiz> quickWordQuizzes;
    private String contentsRootDir;

    /**
     * Not part of equals or hashCode, so two contents differing only in summary are equal.
     */
    private ListeningPlusTrainingSummary summary;

    public List<QuickWordQuiz> getQuickWordQuizzes() {
        return quickWordQuizzes;
    }

    public String getContentsRootDir() {
        return contentsRootDir;
    }

    public ListeningPlusTrainingSummary getSummary() {
        return summary;
    }

    public void setQuickWordQuizzes(List<QuickWordQuiz> quickWordQuizzes) {
        this.quickWordQuizzes = quickWordQuizzes;
    }

    @Override
    public void setContentsRootDir(String rootDir) {
        // Only quizzes present at this moment receive the root; with a null list nothing is
        // forwarded, and quizzes set later keep a null root until this is called again.
        this.contentsRootDir = rootDir;

        if (quickWordQuizzes != null) {
            for (QuickWordQuiz quiz : quickWordQuizzes) {
                quiz.setContentsRootDir(rootDir);
            }
        }
    }

    public void setSummary(ListeningPlusTrainingSummary summary) {
        this.summary = summary;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QuickWordQuizContents)) return false;

        QuickWordQuizContents that = (QuickWordQuizContents) o;

        if (getQuickWordQuizzes() != null ? !getQuickWordQuizzes().equals(that.getQuickWordQuizzes()) : that.getQuickWordQuizzes() != null)
            return false;
        return getContentsRootDir() != null ? getContentsRootDir().equals(that.getContentsRootDir()) : that.getContentsRootDir() == null;
    }

    @Override
    public int hashCode() {
        int result = getQuickWordQuizzes() != null ? getQuickWordQuizzes().hashCode() : 0;
        result = 31 * result + (getContentsRootDir() != null ? getContentsRootDir().hashCode() : 0);
        return result;
    }
}
