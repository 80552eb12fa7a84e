/*
 * Feeds a RecyclerView with a flat list that the constructor builds once. There is one row per
 * phrase, in the given order, then a single extra row holding all word notes when that list is
 * non-empty. getItemViewType maps phrase rows to type 0 and the note row to type 1,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the item to that
 * holder's bind. One selected position is shared across rows; select and clearSelection refresh
 * the affected rows so that rebinding draws the highlight. Click handling comes from setListener
 * and reaches only rows bound after it is set.
 */
package jp.prideno.android.presentation.fragment.dailylesson.commentary;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Phrase;
import jp.prideno.android.domain.entity.WordNote;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnPhraseSelectedListener listener;
    /**
     * Phrases occupy positions 0 to n-1 and the note row, if any, sits at n; with 3 phrases and 2
     * notes there are 4 items, the last holding both notes.
     */
    private List<Item> items = new ArrayList<>();

    /**
     * -1 means no row is selected; any other value is compared with each position as it is bound.
     */
    private int selectedPosition = -1;
    /**
     * Passed to every phrase row to show or hide its speaker icon; the three-argument constructor
     * sets it to true.
     */
    private boolean showIcon;

    /**
     * Common base type so phrase rows and the note row share one list; the subclasses are told
     * apart with instanceof.
     */
    private static class Item {}

    private static class PhraseItem extends Item {
        private Phrase phrase;

        public PhraseItem(Phrase phrase) {
            this.phrase = phrase;
        }
    }
    /**
     * Wraps the whole note list as one row rather than one row per note.
     */
    private static class WordNoteItem extends Item {
        private List<WordNote> wordNotes;

        public WordNoteItem(List<WordNote> wordNotes) {
            this.wordNotes = wordNotes;
        }
    }

    public CommentaryAdapter(Context context, List<Phrase> phrases, List<WordNote> wordNotes) {
        this(context, phrases, wordNotes, true);
    }

    public CommentaryAdapter(Context context, List<Phrase> phrases, List<WordNote> wordNotes, boolean showIcon) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.showIcon = showIcon;
        addItems(phrases, wordNotes);
    }

    /**
     * phrases is iterated directly, so it must be non-null; a null or empty wordNotes adds no note
     * row.
     */
    private void addItems(List<Phrase> phrases, List<WordNote> wordNotes) {
        for (Phrase phrase : phrases) {
            items.add(new PhraseItem(phrase));
        }
        if (wordNotes != null && wordNotes.size() > 0) {
            items.add(new WordNoteItem(wordNotes));
        }
    }

    /**
     * The old row is only marked for refresh here, and its rebind runs after the field is reset,
     * so it reads -1 and draws unselected.
     */
    public void clearSelection() {
        int oldSelectedPosition = selectedPosition;
        if (oldSelectedPosition != -1) {
            notifyItemChanged(oldSelectedPosition);
        }
        selectedPosition = -1;
    }

    /**
     * Refreshes both the old and the new row so the highlight moves; passing -1 acts like
     * clearSelection.
     */
    public void select(int position) {
        int oldSelectedPosition = selectedPosition;
        if (oldSelectedPosition != -1) {
            notifyItemChanged(oldSelectedPosition);
        }
        if (position != -1) {
            notifyItemChanged(position);
        }
        selectedPosition = position;
    }

    public void setListener(OnPhraseSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * These values must match the cases in onCreateViewHolder, which inflates a layout only for 0
     * and 1.
     */
    @Override
    public int getItemViewType(int position) {
        Item item = items.get(position);
        if (item instanceof PhraseItem) {
            return 0;
        }
        return 1;
    }

    /**
     * Binds only when the holder type and item type agree; on a mismatch the holder is left as it
     * was.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Item item = items.get(position);
        if (holder instanceof ConversationViewHolder && item instanceof PhraseItem) {
            PhraseItem phraseItem = (PhraseItem) item;
            ((ConversationViewHolder) holder).bind(phraseItem, position == selectedPosition, listener, showIcon);
        } else if (holder instanceof WordNotesViewHolder && item instanceof WordNoteItem) {
            WordNoteItem wordNoteItem = (WordNoteItem) item;
            ((WordNotesViewHolder) holder).bind(wordNoteItem);
        }
    }

    /**
     * Any viewType other than 0 or 1 yields null, but getItemViewType only returns those two.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ConversationViewHolder(context, inflater.inflate(R.layout.view_conversation, parent, false));
        } else if (viewType == 1) {
            return new WordNotesViewHolder(context, inflater.inflate(R.layout.view_word_notes, parent, false));
        }
        return null;
    }

    private static class ConversationViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private View arrowView;
        private ImageView icon;
        private TextView nameText;
        private TextView englishText;
        private TextView japaneseText;
        private RelativeLayout container;
        private ImageView speakerIcon;

        public ConversationViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            icon = itemView.findViewById(R.id.character_icon_image_view);
            nameText = itemView.findViewById(R.id.character_name_text_view);
            englishText = itemView.findViewById(R.id.english_text_view);
            japaneseText = itemView.findViewById(R.id.japanese_text_view);
            container = itemView.findViewById(R.id.phrase_container);
            arrowView = itemView.findViewById(R.id.phrase_container_arrrow_view);
            speakerIcon = itemView.findViewById(R.id.speaker_image_view);
        }

        /**
         * Loads the character icon from a local file through Picasso with a colored circle
         * transformation, fills the name and both texts, sets the click handler when a listener
         * exists, then applies the selection and icon visibility.
         */
        private void bind(PhraseItem phraseItem, boolean isSelected, final OnPhraseSelectedListener listener, boolean showIcon) {
            final Phrase phrase = phraseItem.phrase;
            PicassoProvider.getInstance((PrideNo) context.getApplicationContext())
                    .load(new File(phrase.getCharacter().getIconImagePath()))
                    .transform(new ColorCircleTransformation(ContextCompat.getColor(context, R.color.bg_icon_listening)))
                    .into(this.icon);
            this.nameText.setText(phrase.getCharacter().getName());
            this.englishText.setText(phrase.getBody());
            this.japaneseText.setText(phrase.getBodyJapanese());

            if (listener != null) {
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPhraseSelected(phrase);
                    }
                });
            }

            // Both states are set explicitly because recycled holders may still carry the
            // highlight of an earlier row.
            if (isSelected) {
                this.container.setSelected(true);
                this.arrowView.setSelected(true);
            } else {
                this.container.setSelected(false);
                this.arrowView.setSelected(false);
            }

            speakerIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds its note rows in code inside word_notes_container instead of inflating a layout per
     * note.
     */
    private static class WordNotesViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private LinearLayout container;

        /**
         * Holds margin_x_small in pixels; it is the top gap between notes and the left gap before
         * each Japanese text.
         */
        private int padding = 0;

        public WordNotesViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            container = (LinearLayout) itemView.findViewById(R.id.word_notes_container);

            padding = context.getResources().getDimensionPixelSize(R.dimen.margin_x_small);
        }

        /**
         * Appends two TextViews to a horizontal row: first the note body, formatted through a
         * string resource at txt_medium size, then its Japanese text at txt_small size with a left
         * margin of padding. Sizes come from getDimensionPixelSize, so they are applied in pixel
         * units.
         */
        private void addWordNote(LinearLayout layout, WordNote wordNote) {
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView bodyText = new TextView(context);
            bodyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources()
                    .getDimensionPixelSize(R.dimen.txt_medium));
            bodyText.setTextColor(ContextCompat.getColor(context, R.color.txt_main));

            bodyText.setText(
                    context.getString(R.string.dailylesson_conversation_check_conversation__word_note, wordNote.getBody())
            );
            bodyText.setLayoutParams(bodyParams);

            LinearLayout.LayoutParams japaneseBodyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView bodyJapaneseText = new TextView(context);
            bodyJapaneseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                    .getDimensionPixelSize(R.dimen.txt_small));
            bodyJapaneseText.setTextColor(ContextCompat.getColor(context, R.color.txt_main));

            bodyJapaneseText.setText(wordNote.getBodyJapanese());
            japaneseBodyParams.setMargins(this.padding, 0, 0, 0);
            bodyJapaneseText.setLayoutParams(japaneseBodyParams);

            layout.addView(bodyText);
            layout.addView(bodyJapaneseText);
        }

        private void bind(WordNoteItem wordNoteItem) {
            // The guard below returns once the container holds more than one child, so after notes
            // have been added, rebinding this holder leaves the shown notes unchanged.
            List<WordNote> wordNotes = wordNoteItem.wordNotes;

            // Word notes are added only once per view
            if (this.container.getChildCount() > 1) {
                return;
            }

            // Each note gets its own horizontal row with a top margin of padding, and rows are
            // stacked in list order.
            for (WordNote wordNote : wordNotes) {
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(0, this.padding, 0, 0);

                LinearLayout wordNoteLayout = new LinearLayout(context);
                wordNoteLayout.setOrientation(LinearLayout.HORIZONTAL);
                addWordNote(wordNoteLayout, wordNote);
                wordNoteLayout.setLayoutParams(linearLayoutParams);
                container.addView(wordNoteLayout);
            }
        }
    }

    /**
     * Receives the phrase of a tapped row; rows bound before a listener is set never call it.
     */
    interface OnPhraseSelectedListener {
        void onPhraseSelected(Phrase phrase);
    }
}
