/*
 * Renders the quiz answer choices as list rows, giving each row its text, a top, middle or bottom
 * background and an entry animation. Before any answer is judged, every drawn row animates in.
 * After the fragment calls setCorrectPosition or setWrongPosition and the list is redrawn, the
 * correct row gets white text and an "ok" background, and the wrong row gets the status color.
 * From then on only the correct row animates again. A position of -1 means that mark is not set.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.prideno.android.R;

/**
 * クイズの解答選択肢表示用 Adapter.
 */
public class AnswerChoiceAdapter extends ArrayAdapter<String> {

    /**
     * Taken once from the constructor's context and reused for every row that has to be inflated.
     */
    private LayoutInflater inflater;            // Inflaterインスタンス
    /**
     * Index into the list given to the constructor; -1 leaves every row unmarked as wrong.
     */
    private int wrongPosition = -1;             // 間違えた答えの位置
    private int correctPosition = -1;           // 正しい答えの位置
    /**
     * Starts true and is only ever switched to false by the two setters, so a fresh adapter is
     * needed to animate all rows again.
     */
    private boolean animateItems = true;        // アニメーションさせる場合は true

    /** コンストラクタ. */
    public AnswerChoiceAdapter(final Context context,
                               final List<String> objects) {
        // Resource id 0 is passed because getView below inflates its own layout instead of using
        // the ArrayAdapter default row.
        super(context, 0, objects);

        this.inflater = LayoutInflater.from(context);
    }

    /** リストアイテムの表示アニメーションを実行する. */
    private void startItemAnimation(final View view) {
        Context context = getContext();
        int id = R.anim.enter_list_item;
        view.startAnimation(AnimationUtils.loadAnimation(context, id));
    }

    /**
     * 正しい答えの位置を設定する.
     * 設定後は正しい答え以外のリストアイテムをアニメーションさせない.
     */
    public void setCorrectPosition(final int correctPosition) {
        this.correctPosition = correctPosition;
        // Even a call with -1 turns animation off for the non-correct rows.
        this.animateItems = false;
    }

    /**
     * 間違えた答えの位置を設定する.
     * 設定後は正しい答え以外のリストアイテムをアニメーションさせない.
     */
    public void setWrongPosition(final int wrongPosition) {
        this.wrongPosition = wrongPosition;
        this.animateItems = false;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        /**
         * convertView が null の場合は、layout xmlファイルをインフレートする(生成).
         * null以外の場合は再利用する.
         */
        View view = convertView;
        // Recycled rows keep whatever text color an earlier position gave them, because no color
        // is reset before the marks below.
        if (convertView == null) {
            int layout = R.layout.view_answer_list_item;
            view = inflater.inflate(layout, parent, false);
        }

        // 選択肢テキストを設定する.
        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(getItem(position));

        boolean isCorrect = false;

        /**
         * 正しい答の位置がリセットされていなければ 0以上の値をとる.
         * その位置と同じ項目を正しいとする.
         */
        if (correctPosition != -1) {
            // Example: with correctPosition 2, only row 2 is treated as correct; rows 0, 1 and 3
            // are not.
            if (correctPosition == position) {
                isCorrect = true;
            }
        }

        /**
         * 間違えた答の位置がリセットされていなければ 0以上の値をとる.
         * その位置と同じ項目は、正しい答えではないとして赤字にする.
         * ただし、正しい答えと同じ位置なら赤字にしない.
         */
        if (wrongPosition != -1) {
            // Example: wrong 1 and correct 2 turns row 1 red; wrong 2 and correct 2 leaves row 2
            // for the white marking below.
            if (wrongPosition == position && wrongPosition != correctPosition) {
                textView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.status_no));
            }
        }

        /** 正しい答えの位置は常に白字になる. */
        if (isCorrect) {
            // Runs after the red branch, so white wins on any row that is correct.
            textView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.txt_white));
        }

        // 背景を設定する.
        if (position == 0) {

            // Row 0 takes the top shape even when it is also the last row; with four choices, rows
            // 1 and 2 take the middle shape and row 3 the bottom.
            if (isCorrect) {
                view.setBackgroundResource(R.drawable.shape__answer_list_item__top_status_ok);
            } else {
                view.setBackgroundResource(R.drawable.selector__answer_list_item__top);
            }

        } else if (position + 1 == getCount()) {
            if (isCorrect) {
                view.setBackgroundResource(R.drawable.shape__answer_list_item__bottom_status_ok);
            } else {
                view.setBackgroundResource(R.drawable.selector__answer_list_item__bottom);
            }

        } else {
            if (isCorrect) {
                view.setBackgroundResource(R.drawable.shape__answer_list_item__middle_status_ok);
            } else {
                view.setBackgroundResource(R.drawable.selector__answer_list_item__middle);
            }
        }

        // 選択肢表示アニメーションを実行する.
        if (animateItems || isCorrect) {
            // Once animateItems is false, a redraw animates only the correct row, so highlighting
            // replays the entry effect on the answer alone.
            startItemAnimation(view);
        }

        return view;
    }
}
