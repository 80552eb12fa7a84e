/*
 * Observable pair of one-way quiz flags: showHint and showAnswer only ever set their flag and
 * notify its id, while reset clears both and raises the same two ids so bound views refresh.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.quiz;

import jp.prideno.android.observable.ObservableModel;

public class QuizFlags extends ObservableModel {

    private boolean hinted;

    private boolean answered;

    public boolean isHinted() {
        return hinted;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void showHint() {
        this.hinted = true;
        notifyPropertyChanged(13);
    }

    public void showAnswer() {
        this.answered = true;
        notifyPropertyChanged(23);
    }

    public void reset() {
        this.answered = false;
        this.hinted = false;
        notifyPropertyChanged(23);
        notifyPropertyChanged(13);
    }
}
