/*
 * Shows the two fixed skill options from string resources as a single-choice list whose checked
 * row follows selectedIndex, with a divider between rows but none after the last.
 */
package jp.prideno.android.presentation.fragment.levelcheck;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import jp.prideno.android.R;

public class WantSkillAdapter extends ArrayAdapter<String> {
  private final LayoutInflater inflater;
  /**
   * Defaults to 0, so the first option starts checked.
   */
  private int selectedIndex = 0;

  public WantSkillAdapter(Context context) {
    super(context, 0, new String[] {
        context.getString(R.string.level_check_select_want_skill__listening_and_speaking),
        context.getString(R.string.level_check_select_want_skill__only_listening) });
    this.inflater = LayoutInflater.from(context);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView =
          inflater.inflate(R.layout.view_level_check_want_skill_list_item, parent, false);
    }
    TextView textView = (TextView) convertView.findViewById(R.id.skill_text);
    String item = getItem(position);
    textView.setText(item);
    CheckBox radioButton = (CheckBox) convertView.findViewById(R.id.radio_button);
    radioButton.setChecked(position == selectedIndex);
    // With two items, position 1 is the last row and hides its divider.
    if (position + 1 == getCount()) {
      convertView.findViewById(R.id.divider).setVisibility(View.GONE);
    } else {
      convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
    }
    return convertView;
  }

  /**
   * Only checkbox state depends on this index; notifyDataSetChanged makes the list call getView
   * again, so the old row unchecks and the new one checks.
   */
  public void setSelectedIndex(int position) {
    selectedIndex = position;
    notifyDataSetChanged();
  }
}
