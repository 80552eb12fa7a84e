/*
 * Renders quiz answer choices as rounded list rows, and recolors and re-backgrounds rows once the
 * caller marks the correct answer and the wrongly chosen one. Until either setter runs, every row
 * plays the enter animation as it is drawn. After a setter runs, only the correct row animates.
 * Backgrounds depend on position, so the first and last rows get top and bottom shapes, and the
 * correct row gets the ok-status variant of its shape.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import jp.prideno.android.R;

public class AnswerListAdapter extends ArrayAdapter<String> {
  private LayoutInflater inflater;
  /**
   * -1 means no row is marked; both indexes are compared against adapter positions.
   */
  private int wrongIndex = -1;
  private int correctIndex = -1;
  private boolean animateItems = true;

  public AnswerListAdapter(Context context, List<String> items) {
    super(context, 0, items);
    this.inflater = LayoutInflater.from(context);
  }

  public void setCorrectIndex(int correctIndex) {
    this.correctIndex = correctIndex;
    animateItems = false;
  }

  public void setWrongIndex(int wrongIndex) {
    this.wrongIndex = wrongIndex;
    animateItems = false;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          inflater.inflate(R.layout.view_level_check__answer_list_item, parent, false);
    }
    TextView textView = (TextView) convertView.findViewById(R.id.text_view);

    textView.setText(getItem(position));
    // A row is shown as wrong only when it differs from the correct row, so if both setters
    // receive the same index that row is shown only as correct.
    boolean isCorrect = correctIndex != -1 && correctIndex == position;
    if (wrongIndex != -1 && wrongIndex == position && wrongIndex != correctIndex) {
      textView.setTextColor(ContextCompat.getColor(getContext(), R.color.status_no));
    }
    if (isCorrect) {
      textView.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_white));
    }
    // Position 0 takes the top shape even in a one-item list. With four items, position 3 plus 1
    // equals getCount() 4, so it takes the bottom shape, and positions 1 and 2 take the middle
    // shape.
    if (position == 0) {
      if (isCorrect) {
        convertView.setBackgroundResource(R.drawable.shape__answer_list_item__top_status_ok);
      } else {
        convertView.setBackgroundResource(R.drawable.selector__answer_list_item__top);
      }
    } else if (position + 1 == getCount()) {
      if (isCorrect) {
        convertView.setBackgroundResource(R.drawable.shape__answer_list_item__bottom_status_ok);
      } else {
        convertView.setBackgroundResource(R.drawable.selector__answer_list_item__bottom);
      }
    } else {
      if (isCorrect) {
        convertView.setBackgroundResource(R.drawable.shape__answer_list_item__middle_status_ok);
      } else {
        convertView.setBackgroundResource(R.drawable.selector__answer_list_item__middle);
      }
    }
    if (animateItems || isCorrect) {
      animateView(convertView);
    }
    return convertView;
  }

  private void animateView(View convertView) {
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.enter_list_item);
    convertView.startAnimation(animation);
  }
}
