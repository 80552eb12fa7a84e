/*
 * Lists exactly two text rows, the known and unknown strings, each drawn with its own row layout
 * and a top or bottom background.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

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
        // Layout resource 0 is passed because getView inflates its own row layout.
        super(context, 0, new String[] {
                context.getString(R.string.known_or_unknown__known),
                context.getString(R.string.known_or_unknown__unknown)
        });

        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only their text and background are reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_level_check__known_or_unknown, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text_view);

        textView.setText(getItem(position));

        // Position 0 gets the top selector and any other position the bottom one, which fits the
        // two-item list.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.selector__known_or_unknown__top);
        } else {
            convertView.setBackgroundResource(R.drawable.selector__known_or_unknown__bottom);
        }

        return convertView;
    }
}
