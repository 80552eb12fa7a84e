/*
 * Shows the two-row known/unknown choice, with text taken from string resources in a fixed order.
 * Row 0 gets the top background and row 1 the bottom background.
 */
package jp.prideno.android.presentation.fragment.dailylesson.quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.prideno.android.R;

public class KnownOrUnknownAdapter extends ArrayAdapter<String> {

	private LayoutInflater inflater;

	public KnownOrUnknownAdapter(Context context) {
		// "Known" is always item 0 and "unknown" is item 1; WordQuizFragment turns position 0 into
		// true when it forwards the choice.
		super(context, 0, new String[]{
				context.getString(R.string.known_or_unknown__known),
				context.getString(R.string.known_or_unknown__unknown)
		});

		inflater = LayoutInflater.from(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (view == null) {
			int layout = R.layout.view_known_or_unknown;
			view = inflater.inflate(layout, parent, false);
		}

		TextView textView = view.findViewById(R.id.text_view);
		textView.setText(getItem(position));

		// With exactly two items, any position other than 0 is the bottom row.
		if (position == 0) {
			view.setBackgroundResource(R.drawable.selector__known_or_unknown__top);
		} else {
			view.setBackgroundResource(R.drawable.selector__known_or_unknown__bottom);
		}

		return view;
	}
}
