/*
 * Adapts a list of answer strings to rows of a list view and marks the outcome of an answer on
 * them. Rows start with the default text color and each plays an enter animation. Once
 * setCorrectIndex or setWrongIndex is called, the correct row gets white text, a filled "ok"
 * background and the animation, and the wrong row gets the status_no color. Each row's background
 * also depends on whether it is first, last or in between.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import jp.prideno.android.R;

public class AnswerListAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    /**
     * -1 means no wrong answer is marked; any other value is compared with the row position in
     * getView.
     */
    private int wrongIndex = -1;

    private int correctIndex = -1;

    private ColorStateList defaultTextColors;

    /**
     * True until either index is set. While true, every row animates when bound; afterwards only
     * the correct row does.
     */
    private boolean animateAll = true;

    public AnswerListAdapter(Context context, List<String> options) {
        super(context, 0, options);
        this.inflater =  LayoutInflater.from(context);
    }

    private void startEnterAnimation(View itemView) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.enter_list_item);
        itemView.startAnimation(anim);
    }

    /**
     * Only stores the index; rows show it the next time getView binds them.
     */
    public void setCorrectIndex(int correctIndex) {
        this.correctIndex = correctIndex;
        this.animateAll = false;
    }

    public void setWrongIndex(int wrongIndex) {
        this.wrongIndex = wrongIndex;
        this.animateAll = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_answer_list_item, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        // Captured once from the first bound row, so recycled rows can be reset to it before any
        // status color is applied.
        if (defaultTextColors == null) {
            defaultTextColors = textView.getTextColors();
        }
        textView.setTextColor(defaultTextColors);
        String item = getItem(position);
        textView.setText(item);

        boolean isCorrectPosition = false;
        if (correctIndex != -1 && correctIndex == position) {
            isCorrectPosition = true;
        }
        // A wrong index equal to the correct index is not colored, so the correct styling wins.
        if (wrongIndex != -1 && wrongIndex == position && wrongIndex != correctIndex) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.status_no));
        }
        if (isCorrectPosition) {
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_white));
        }

        // Position 0 is tested first, so a one-row list uses the top background; with 4 rows,
        // position 3 gives 3 + 1 == 4 and takes the bottom one.
        if (position == 0) {
            if (isCorrectPosition) {
                convertView.setBackgroundResource(R.drawable.shape__answer_list_item__top_status_ok);
            } else {
                convertView.setBackgroundResource(R.drawable.selector__answer_list_item__top);
            }
        } else if (position + 1 == getCount()) {
            if (isCorrectPosition) {
                convertView.setBackgroundResource(R.drawable.shape__answer_list_item__bottom_status_ok);
            } else {
                convertView.setBackgroundResource(R.drawable.selector__answer_list_item__bottom);
            }
        } else {
            if (isCorrectPosition) {
                convertView.setBackgroundResource(R.drawable.shape__answer_list_item__middle_status_ok);
            } else {
                convertView.setBackgroundResource(R.drawable.selector__answer_list_item__middle);
            }
        }

        if (animateAll || isCorrectPosition) {
            startEnterAnimation(convertView);
        }

        return convertView;
    }
}
