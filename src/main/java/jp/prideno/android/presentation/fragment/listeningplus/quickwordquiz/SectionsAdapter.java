/*
 * Shows quiz levels and their sections in one RecyclerView list. The constructor flattens the
 * levels into a single list in which each level header is followed by its sections.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all key off that list, using type 0 for
 * headers and type 1 for sections. Tapping an available section plays a tap sound, walks back to
 * the nearest header to find the level and the section's place in it, and reports both to the
 * listener. Section rows also show progress, a rank medal, a recommend badge and a background
 * chosen by whether the next item ends the group.
 */
package jp.prideno.android.presentation.fragment.listeningplus.quickwordquiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.entity.QuickWordQuizLevel;
import jp.prideno.android.domain.entity.QuickWordQuizSection;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.presentation.view.CircleProgressView;

public class SectionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Flattened rows in display order; the click lookup and the background choice both rely on the
     * header-then-sections order built by the constructor.
     */
    private List<SectionsAdapter.ListItem> sections = new ArrayList<>();

    private OnSectionClickListener listener = null;

    public SectionsAdapter(Context context, List<QuickWordQuizLevel> levels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        for (QuickWordQuizLevel level: levels) {
            sections.add(new LevelItem(level.getLevel()));
            for (QuickWordQuizSection section: level.getSections()) {
                sections.add(new SectionItem(section.getId(), section.isAvailable(), section.getProgress(), section.getTitle(), section.getRank(), section.isRecommended()));
            }
        }
    }

    public void setOnSectionClickListener(OnSectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * 0 marks a level header and 1 a section; onCreateViewHolder uses the same two values to pick
     * the layout.
     */
    @Override
    public int getItemViewType(int position) {
        ListItem item = sections.get(position);
        if (item instanceof LevelItem) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListItem item = sections.get(position);
        // Both the holder type and the item class are checked before casting; if they disagree,
        // nothing is bound.
        if (holder.getItemViewType() == 0 && item instanceof LevelItem) {
            LevelItem levelItem = (LevelItem) item;
            LevelViewHolder levelViewHolder = (LevelViewHolder) holder;
            String level = context.getString(R.string.listeningplus_quick_word_quiz_sections__level, levelItem.level);
            levelViewHolder.levelTextView.setText(level);
        } else if (holder.getItemViewType() == 1 && item instanceof SectionItem) {
            final SectionItem sectionItem = (SectionItem) item;
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.titleView.setText(sectionItem.title);
            sectionViewHolder.progressView.setSectionAvailable(sectionItem.available);
            // Progress is only pushed to the view for available sections.
            if (sectionItem.available) {
                sectionViewHolder.progressView.setProgress(sectionItem.progress);
                sectionViewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.txt_main));

                sectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            SoundEffect.ButtonTap.play();

                            int index = 1; // sectionItem index is 1 - because level title is index 0
                            int foundLevel = -1;

                            // Walks back from the row above the clicked one, counting sections
                            // until a header is hit. For rows [Level 1, A, B, C], tapping C at
                            // position 3 counts B and then A, so index becomes 3 and foundLevel
                            // becomes the header's level.
                            for (int i = position - 1; i >= 0; i--) {
                                SectionsAdapter.ListItem currentItem = sections.get(i);
                                if (currentItem instanceof LevelItem) {
                                    LevelItem levelItem = (LevelItem) currentItem;
                                    foundLevel = levelItem.level;
                                    break;
                                } else {
                                    index++;
                                }
                            }

                            // Only reached if no header precedes the section; the error is
                            // recorded and the listener still gets level -1.
                            if (foundLevel == -1) {
                                FirebaseCrashlytics.getInstance().recordException(new Exception("level item is not found"));
                            }
                            listener.onSectionSelected(sectionItem.title, foundLevel, index, sectionItem.id);
                        }
                    }
                });
            } else {
                sectionViewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.txt_greyout));

                // Clears any handler that a recycled holder kept from an available section.
                sectionViewHolder.itemView.setOnClickListener(null);
            }

            // Rank.None shows no medal; the image is cleared so a recycled row does not keep an
            // old one.
            if (sectionItem.rank != Rank.None) {
                sectionViewHolder.medalView.setImageResource(sectionItem.rank.getImageResId());
            } else {
                sectionViewHolder.medalView.setImageBitmap(null);
            }

            // A section uses the bottom background when it is the last row or the next row is a
            // header, and the middle one otherwise. With [L1, A, B, L2, C], A is middle while B
            // and C are bottom.
            int bottomViewTagId = R.drawable.selector__listeningplus_section_item__bottom;
            boolean bottomViewDrawn = false;

            int nextIndex = position + 1;
            if (nextIndex >= getItemCount()) {
                sectionViewHolder.itemView.setBackgroundResource(bottomViewTagId);
                bottomViewDrawn = true;
            } else {
                ListItem nextItem = sections.get(nextIndex);
                if (nextItem instanceof LevelItem) {
                    sectionViewHolder.itemView.setBackgroundResource(bottomViewTagId);
                    bottomViewDrawn = true;
                }
            }
            if (bottomViewDrawn == false) {
                sectionViewHolder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_section_item__middle);
            }

            // GONE rather than INVISIBLE, so the badge takes no space when a section is not
            // recommended.
            if (sectionItem.recommended) {
                sectionViewHolder.recommendView.setVisibility(View.VISIBLE);
            } else {
                sectionViewHolder.recommendView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0 or 1; getItemViewType returns only those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.view_listeningplus_section_level, parent, false);
            holder = new LevelViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.view_listeningplus_section_item, parent, false);
            holder = new SectionViewHolder(view);
        }
        return holder;
    }

    /**
     * Empty base type so headers and sections can share one list; instanceof tells them apart.
     */
    private static class ListItem {
    }

    private static class LevelItem extends ListItem {
        public final int level;

        public LevelItem(int level) {
            this.level = level;
        }
    }

    private static  class SectionItem extends ListItem {
        public final int id;
        public final boolean available;
        public final int progress;
        public final String title;
        public final Rank rank;
        public final boolean recommended;

        public SectionItem(int id, boolean available, int progress, String title, Rank rank, boolean recommended) {
            this.id = id;
            this.available = available;
            this.progress = progress;
            this.title = title;
            this.rank = rank;
            this.recommended = recommended;
        }
    }

    private static class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView levelTextView;

        public LevelViewHolder(View itemView) {
            super(itemView);
            levelTextView = (TextView) itemView.findViewById(R.id.level_text_view);
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        CircleProgressView progressView;
        TextView titleView;
        ImageView medalView;
        View recommendView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            // Turns off the platform click sound; the click handler plays SoundEffect.ButtonTap
            // instead.
            itemView.setSoundEffectsEnabled(false);
            progressView = (CircleProgressView) itemView.findViewById(R.id.circle_progress_view);
            titleView = (TextView) itemView.findViewById(R.id.section_title_text_view);
            medalView = (ImageView) itemView.findViewById(R.id.medal_image_view);
            recommendView = itemView.findViewById(R.id.recommend_container);
        }
    }

    /**
     * Receives the section title, the level read from the preceding header, the section's 1-based
     * place under that header, and the section id.
     */
    public interface OnSectionClickListener {
        // @param index The index within a level.
        void onSectionSelected(String sectionTitle, int level, int index, int sectionId);
    }
}
