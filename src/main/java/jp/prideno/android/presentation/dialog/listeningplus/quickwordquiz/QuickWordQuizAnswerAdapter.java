/*
 * Builds the rows of the quiz result list, one per answer, showing the word, its Japanese meaning,
 * a formatted phonetic symbol, its part of speech and a right or wrong icon. Row views are
 * recycled through a ViewHolder kept in each view's tag. Each row picks a top, middle or bottom
 * background from its position. A voice button is enabled only for answers with a voice path, and
 * its clicks are forwarded to the listener set by the owner.
 */
package jp.prideno.android.presentation.dialog.listeningplus.quickwordquiz;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.util.ResourceUtils;
import jp.prideno.android.domain.valueobject.QuickWordQuizAnswer;

public class QuickWordQuizAnswerAdapter extends ArrayAdapter<QuickWordQuizAnswer> {

    /**
     * Package-private callback; the adapter plays nothing itself and only forwards the tapped
     * answer.
     */
    interface VoiceClickListener {
        void onVoiceClick(QuickWordQuizAnswer answer);
    }

    private LayoutInflater layoutInflater;
    private Typeface typeface;
    /**
     * Format string read once from resources; getView substitutes each answer's phonetic symbol
     * into it.
     */
    private String phoneticSymbolFormat;
    private VoiceClickListener voiceClickListener;

    public QuickWordQuizAnswerAdapter(Context context, List<QuickWordQuizAnswer> items) {
        super(context, R.layout.view_listeningplus_quickwordquiz_result__answer_list_item, items);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        phoneticSymbolFormat = context.getString(R.string.quick_word_quiz_result_answer_list__phonetic_symbol_container);
        typeface = ResourceUtils.getAppTypeface(context);
    }

    public void setVoiceClickListener(VoiceClickListener voiceClickListener) {
        this.voiceClickListener = voiceClickListener;
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    private class ViewHolder {
        private View background;
        private TextView word;
        private TextView wordJapanese;
        private TextView phoneticSymbol;
        private TextView partOfSpeech;
        private ImageView resultImage;
        private ImageView listeningButton;
        private View divider;

        private ViewHolder(View view) {
            background = view.findViewById(R.id.background_view);
            word = (TextView) view.findViewById(R.id.word_text_view);
            wordJapanese = (TextView) view.findViewById(R.id.word_japanese_text_view);
            phoneticSymbol = (TextView) view.findViewById(R.id.phonetic_symbol_text_view);
            partOfSpeech = (TextView) view.findViewById(R.id.part_of_speech_text_view);
            resultImage = (ImageView) view.findViewById(R.id.result_image_view);
            listeningButton = (ImageView) view.findViewById(R.id.listening_button);
            divider = view.findViewById(R.id.divider_view);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final QuickWordQuizAnswer answer = getItem(position);

        ViewHolder viewHolder;
        // A null view means there is no row to reuse, so a new one is inflated and its holder
        // stored in the tag; otherwise the holder from the earlier inflation is read back.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.view_listeningplus_quickwordquiz_result__answer_list_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // For five answers, row 0 gets the top shape, rows 1 to 3 the middle one, and row 4 the
        // bottom one without a divider; with a single answer, position 0 matches first, so that
        // row gets the top shape and keeps its divider.
        if (position == 0) {
            viewHolder.background.setBackgroundResource(R.drawable.shape__quick_word_quiz_result_answer_list_item__top);
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            viewHolder.background.setBackgroundResource(R.drawable.shape__quick_word_quiz_result_answer_list_item__bottom);
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.background.setBackgroundResource(R.drawable.shape__quick_word_quiz_result_answer_list_item__middle);
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        viewHolder.word.setText(answer.getWord());
        viewHolder.wordJapanese.setText(answer.getWordJapanese());
        // Without a phonetic symbol the text is set to empty instead of left alone, because a
        // recycled row may still show an earlier answer's symbol.
        viewHolder.phoneticSymbol.setText(answer.getPhoneticSymbol() != null ? String.format(phoneticSymbolFormat, answer.getPhoneticSymbol()) : "");
        viewHolder.phoneticSymbol.setTypeface(typeface);
        viewHolder.partOfSpeech.setText(answer.getPartOfSpeech());
        if (answer.isCorrect()) {
            viewHolder.resultImage.setImageResource(R.drawable.ico_lst_correct);
        } else {
            viewHolder.resultImage.setImageResource(R.drawable.ico_lst_wrong);
        }
        // Each bind attaches a fresh listener that captures this row's answer, so a recycled
        // button reports the answer now on screen.
        if (answer.getVoiceSoundRelativePath() != null) {
            viewHolder.listeningButton.setEnabled(true);
            viewHolder.listeningButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The owner may not have set a listener yet, in which case a tap does nothing.
                    if (voiceClickListener != null) {
                        voiceClickListener.onVoiceClick(answer);
                    }
                }
            });
        } else {
            viewHolder.listeningButton.setEnabled(false);
        }

        return view;
    }

}
