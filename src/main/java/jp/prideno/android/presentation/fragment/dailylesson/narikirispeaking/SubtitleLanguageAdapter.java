/*
 * Offers a fixed single-choice list of two subtitle languages, English then Japanese, drawn as
 * radio rows. selectedIndex starts at 0, so English is chosen until setSelectedIndex is called;
 * that call redraws every row to move the check.
 */
package jp.prideno.android.presentation.fragment.dailylesson.narikirispeaking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Arrays;

import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.SubtitleLanguage;

public class SubtitleLanguageAdapter extends ArrayAdapter<SubtitleLanguage> {


  private LayoutInflater inflater;
  /**
   * Position of the chosen language, 0 by default.
   */
  private int selectedIndex = 0;


  public SubtitleLanguageAdapter(Context context) {
    super(context, 0, Arrays.asList(
      SubtitleLanguage.English,
      SubtitleLanguage.Japanese));
    this.inflater = LayoutInflater.from(context);
  }


  public SubtitleLanguage getSelectedLanguage() {
    return getItem(selectedIndex);
  }


  /**
   * The index must be 0 or 1, because getSelectedLanguage reads it with getItem.
   */
  public void setSelectedIndex(int index) {
    selectedIndex = index;
    notifyDataSetChanged();
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    Context context = getContext();
    final SubtitleLanguageViewHolder holder;
    View view = convertView;

    if (view == null) {
      view = inflater.inflate(R.layout.view_subtitle_lauguage, parent, false);
      holder = new SubtitleLanguageViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (SubtitleLanguageViewHolder) view.getTag();
    }

    SubtitleLanguage language = getItem(position);

    // selection
    if (position == selectedIndex) {
      holder.checkView.setChecked(true);
    } else {
      holder.checkView.setChecked(false);
    }

    // language
    holder.titleText.setText(language.getTitle(context));
    holder.explanationText.setText(language.getExplanation(context));

    // divider
    if (position == getCount() - 1) {
      holder.divider.setVisibility(View.GONE);
    } else {
      holder.divider.setVisibility(View.VISIBLE);
    }

    return view;
  }


  // - inner classes

  private static class SubtitleLanguageViewHolder {

    RadioButton checkView;
    TextView titleText;
    TextView explanationText;
    View divider;


    public SubtitleLanguageViewHolder(View view) {
      checkView = (RadioButton) view.findViewById(R.id.check_view);
      titleText = (TextView) view.findViewById(R.id.title_text_view);
      explanationText = (TextView) view.findViewById(R.id.explanation_text_view);
      divider = view.findViewById(R.id.divider);
    }
  }
}
