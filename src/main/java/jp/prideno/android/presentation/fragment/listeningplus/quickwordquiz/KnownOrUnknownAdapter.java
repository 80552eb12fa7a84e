/*
 * Shows a fixed two-row list read from string resources, with the known label first and the
 * unknown label second, each in the inflated layout's text view.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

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
        // The array order fixes position 0 as the known label and position 1 as the unknown label.
        super(context, 0, new String[] {
            context.getString(R.string.known_or_unknown__known),
            context.getString(R.string.known_or_unknown__unknown)
        });
        this.inflater =  LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_known_or_unknown, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.text_view);
        String item = getItem(position);
        textView.setText(item);

        // Position 0 takes the top background and every other position takes the bottom one, which
        // fits the two rows exactly.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.selector__known_or_unknown__top);
        } else {
            convertView.setBackgroundResource(R.drawable.selector__known_or_unknown__bottom);
        }

        return convertView;
    }
}
