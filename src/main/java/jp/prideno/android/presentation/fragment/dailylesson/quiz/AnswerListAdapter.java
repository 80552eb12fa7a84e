/*
 * Renders the quiz answer choices as list rows, giving each row its text, a top, middle or bottom
 * background and an entry animation. Each drawn row first gets its original text color back. Then
 * the wrong row, set through setWrongPosition, turns the status color, and the correct row turns
 * white with an "ok" background. Either setter stops the non-correct rows from animating on later
 * redraws.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.content.res.ColorStateList;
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
public class AnswerListAdapter extends ArrayAdapter<String> {

	/**
	 * Created once from the constructor's context and reused whenever convertView is null.
	 */
	private LayoutInflater inflater;    // Inflaterインスタンス
	private int wrongPosition = -1;     // 間違えた答えの位置.
	/**
	 * -1 means unset; otherwise an index into the constructor's list.
	 */
	private int correctPosition = -1;   // 正しい答えの位置.
	/**
	 * Only the setters change this, always to false, so a new adapter is needed for rows to
	 * animate in again.
	 */
	private boolean animateItems = true;       // アニメーションさせる場合は true.

	/** コンストラクタ. */
	public AnswerListAdapter(Context context, List<String> objects) {
		// Resource id 0 because getView inflates the row layout itself.
		super(context, 0, objects);
		inflater = LayoutInflater.from(context);
	}

	/** リストアイテムの表示アニメーションを実行する. */
	private void startItemAnimation(View view) {
		Context context = getContext();
		int id = R.anim.enter_list_item;
		view.startAnimation(AnimationUtils.loadAnimation(context, id));
	}

	/**
	 * 正しい答えの位置を設定する.
	 * 設定後は正しい答え以外のリストアイテムをアニメーションさせない.
	 */
	public void setCorrectPosition(int correctPosition) {
		this.correctPosition = correctPosition;
		// Turns animation off even when called with -1.
		this.animateItems = false;
	}

	/**
	 * 間違えた答えの位置を設定する.
	 * 設定後は正しい答え以外のリストアイテムをアニメーションさせない.
	 */
	public void setWrongPosition(int wrongPosition) {
		this.wrongPosition = wrongPosition;
		this.animateItems = false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/**
		 * convertView が null の場合は、layout xmlファイルをインフレート (生成)する.
		 * null以外の場合は再利用する.
		 */
		if (convertView == null) {
			int layout = R.layout.view_answer_list_item;
			// The new row is written back into the parameter, so the rest of the method works on
			// convertView either way.
			convertView = inflater.inflate(layout, parent, false);
		}

		// 選択肢テキストを設定する.
		TextView textView = convertView.findViewById(R.id.text_view);
		textView.setText(getItem(position));
		// 初回に元の文字色を保持し、再利用時はその色に戻す.
		if (textView.getTag(R.id.text_view) == null) {
			// Stored only the first time a TextView is seen, using the text_view id as the tag
			// key, so the value is the layout's own color list.
			textView.setTag(R.id.text_view, textView.getTextColors());
		}
		// Resetting before the marks keeps a recycled row that was red or white from carrying that
		// color to another position.
		textView.setTextColor((ColorStateList) textView.getTag(R.id.text_view));

		boolean isCorrect = false;

		/**
		 * 正しい答の位置がリセットされていなければ 0以上の値をとる.
		 * その位置と同じ項目を正しいとする.
		 */
		if (correctPosition != -1) {
			// Example: correctPosition 3 marks only row 3 as correct.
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
			// Example: wrong 0 with correct 2 turns row 0 red; wrong 2 with correct 2 does not,
			// and row 2 is whitened below instead.
			if (wrongPosition == position && wrongPosition != correctPosition) {
				textView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.status_no));
			}
		}

		/** 正しい答えの位置は常に白字になる. */
		if (isCorrect) {
			// Applied after the red branch, so a correct row is always white.
			textView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.txt_white));
		}

		// 背景を設定する.
		if (position == 0) {

			if (isCorrect) {
				// A single-row list gets the top shape, because position 0 is checked first.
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

		// 選択肢表示アニメーションを実行する.
		if (animateItems || isCorrect) {
			// After a setter has run, only the correct row animates on redraw.
			startItemAnimation(convertView);
		}

		return convertView;
	}
}
