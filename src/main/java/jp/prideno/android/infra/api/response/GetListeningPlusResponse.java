/*
 * Pairs a quick word quiz menu with a list of liaison training menus and combines the two into a
 * ListeningPlus entity.
 */
package jp.prideno.android.infra.api.response;

import java.util.List;

import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.entity.ListeningPlus;
import jp.prideno.android.domain.entity.QuickWordQuizMenu;

public class GetListeningPlusResponse {

    private QuickWordQuizMenu quickWordQuiz;

    private List<LiaisonTrainingMenu> liaisonTrainings;

    public List<LiaisonTrainingMenu> getLiaisonTrainings() {
        return liaisonTrainings;
    }

    /**
     * Each call builds a new ListeningPlus from the current fields, passing the quiz menu first
     * and the training list second. Either one is null if it was never set.
     */
    public ListeningPlus getListeningPlus() {
        return new ListeningPlus(quickWordQuiz, liaisonTrainings);
    }

    public QuickWordQuizMenu getQuickWordQuiz() {
        return quickWordQuiz;
    }

    public void setLiaisonTrainings(List<LiaisonTrainingMenu> liaisonTrainings) {
        this.liaisonTrainings = liaisonTrainings;
    }

    public void setQuickWordQuiz(QuickWordQuizMenu quickWordQuiz) {
        this.quickWordQuiz = quickWordQuiz;
    }
}
