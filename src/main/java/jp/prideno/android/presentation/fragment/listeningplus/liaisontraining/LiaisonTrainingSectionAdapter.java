/*
 * Feeds a RecyclerView with one flat list built from training levels: an optional movie header at
 * index 0, then for each level a level header followed by its section rows. getItemViewType maps
 * each item class to a view type (0 level, 1 section, 2 movie), onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches to the matching bind method. setLevels rebuilds
 * the list while keeping a movie header already at the front, and addMovieHeader inserts one
 * there. Taps on the movie and on available sections play a tap sound and go to the listener set
 * through setListener; a section tap recovers its level and its place within that level by
 * scanning the list backwards.
 */
package jp.prideno.android.presentation.fragment.listeningplus.liaisontraining;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.entity.LiaisonTrainingLevel;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.entity.LiaisonTrainingSection;
import jp.prideno.android.domain.entity.Teacher;
import jp.prideno.android.domain.valueobject.Rank;
import jp.prideno.android.presentation.view.CircleProgressView;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.image.ColorCircleTransformation;
import jp.prideno.android.image.PicassoProvider;

public class LiaisonTrainingSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps; onSectionClicked gets the level found above the row, the row's 1-based place
     * inside that level as questionId and the section id as templateId, while onMovieClicked gets
     * the movie's reference id.
     */
    public interface SectionAdapterListener {
        void onSectionClicked(String title, int level, int questionId, int templateId);
        void onMovieClicked(String reference);
    }

    private LayoutInflater inflater;
    private Context context;
    /**
     * Flat display list shared by all bind methods; the backward level scan and the background
     * choice both rely on its order, with each level header placed before its sections.
     */
    private ArrayList<ListItem> items = new ArrayList<>();
    /**
     * Stays null until setListener is called; while it is null, taps do nothing and play no sound.
     */
    private SectionAdapterListener listener = null;

    public LiaisonTrainingSectionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Shows the level number through a format string resource.
     */
    private void bindLevel(ListItem item, RecyclerView.ViewHolder viewHolder) {
        LevelItem levelItem = (LevelItem) item;
        LevelViewHolder levelViewHolder = (LevelViewHolder) viewHolder;
        levelViewHolder.levelTextView.setText(context.getString(R.string.listeningplus_liaisontraining_sections__level, levelItem.level));
    }

    /**
     * Fills the header: the title is inserted into a format string, the teacher icon is loaded
     * through the shared Picasso instance and drawn through a colored circle transformation, and a
     * tap forwards the movie reference id.
     */
    private void bindMovie(ListItem item, RecyclerView.ViewHolder viewHolder) {
        final MovieItem movie = (MovieItem) item;
        MovieViewHolder movieViewHolder = (MovieViewHolder) viewHolder;
        movieViewHolder.titleTextView.setText(String.format(context.getString(R.string.listeningplus_liaisontraining_sections__section_item_title), movie.title));
        movieViewHolder.explainTextView.setText(movie.relatedAbility);
        // The application context is cast to PrideNo to obtain the Picasso instance, so the app's
        // Application class must be PrideNo.
        RequestCreator requestCreator = PicassoProvider.getInstance((PrideNo) context.getApplicationContext()).load(movie.imageUrl);
        requestCreator.transform(new ColorCircleTransformation(ContextCompat.getColor(context, R.color.bg_icon_mydrill)));
        requestCreator.into(movieViewHolder.teacherImageView);
        movieViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SoundEffect.ButtonTap.play();
                    listener.onMovieClicked(movie.movieId);
                }
            }
        });
    }

    /**
     * position is the adapter index at bind time; it is used both for the level lookup on tap and
     * for choosing the bottom or middle background.
     */
    private void bindSection(ListItem item, RecyclerView.ViewHolder viewHolder, final int position) {
        final SectionItem sectionItem = (SectionItem) item;
        SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
        // set title
        sectionViewHolder.titleTextView.setText(sectionItem.title);
        // set progress
        sectionViewHolder.progressView.setSectionAvailable(sectionItem.available);
        // Only available sections get a progress value, the main text color and a click handler.
        if (sectionItem.available) {
            sectionViewHolder.progressView.setProgress(sectionItem.progress);
            sectionViewHolder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.txt_main));
            // emit event
            sectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        SoundEffect.ButtonTap.play();
                        // レベルアイテムを探す (無限ループしないことを一応確認しておく）
                        int level = -1;
                        // offset starts at 1 and grows by one for each non-level item stepped
                        // over, giving the row's 1-based index under its level. Example: with
                        // [movie, level 2, A, B], tapping B at position 3 steps over A (offset 2)
                        // and stops at the level, sending level 2 and questionId 2.
                        int offset = 1;
                        for (int i = position - 1; i >= 0; i--) {
                            ListItem findItem = items.get(i);
                            if (findItem instanceof LevelItem) {
                                level = ((LevelItem) findItem).level;
                                break;
                            }
                            offset++;
                        }
                        // レベルが見つからない場合は想定していないので、Crashlyticsにエラーを記録
                        if (level == -1) {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("level item is not found"));
                        }
                        // Called even when no level was found, then with level -1 and an offset of
                        // position + 1, since every earlier item was stepped over.
                        listener.onSectionClicked(sectionItem.title, level, offset, sectionItem.id);
                    }
                }
            });
        } else {
            sectionViewHolder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.txt_greyout));
            // A recycled holder may still carry the handler of an available section, so it is
            // cleared here.
            sectionViewHolder.itemView.setOnClickListener(null);
        }

        // set medal
        if (sectionItem.rank != Rank.None) {
            sectionViewHolder.medalImageView.setImageResource(sectionItem.rank.getImageResId());
        } else {
            // Clears any medal left by a recycled row.
            sectionViewHolder.medalImageView.setImageBitmap(null);
        }
        // set background style
        if ((position + 1 >= getItemCount()) || (position + 1 < getItemCount() && items.get(position + 1) instanceof LevelItem)) {
            sectionViewHolder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_section_item__bottom);
        } else {
            sectionViewHolder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_section_item__middle);
        }
        // The badge is set in both branches because holders are reused between rows.
        if (sectionItem.recommended) {
            sectionViewHolder.recommendContainer.setVisibility(View.VISIBLE);
        } else {
            sectionViewHolder.recommendContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only LevelItem, SectionItem and MovieItem are ever added, so the final branch always
        // means a movie header.
        ListItem item = items.get(position);
        if (item instanceof LevelItem) {
            return 0;
        } else if (item instanceof SectionItem) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Rebuilds the list from the given levels, keeping a movie header only if it currently sits at
     * index 0, then redraws every row.
     */
    public void setLevels(List<LiaisonTrainingLevel> levels) {
        MovieItem movie = null;
        if (!items.isEmpty() && items.get(0) instanceof MovieItem) {
            movie = (MovieItem) items.get(0);
        }
        items.clear();
        if (movie != null) {
            items.add(0, movie);
        }
        for (LiaisonTrainingLevel level: levels) {
            items.add(new LevelItem(level.getLevel()));
            for (LiaisonTrainingSection section: level.getSections()) {
                items.add(new SectionItem(
                        section.getId(),
                        section.isAvailable(),
                        section.getProgress(),
                        section.getTitle(),
                        section.getRank(),
                        section.isRecommended()
                ));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Each call inserts a new header at index 0 ahead of the current items and redraws the list.
     */
    public void addMovieHeader(LiaisonTrainingMenu menu, Teacher teacher) {
        MovieItem movie = new MovieItem(menu.getMovieReferenceId(), menu.getTitle(), menu.getRelatedAbility(), teacher.getIconImageUrl());
        items.add(0, movie);
        notifyDataSetChanged();
    }

    public void setListener(SectionAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binds only when the holder's view type and the item's class agree; on a mismatch the
        // holder is left as it was.
        ListItem item = items.get(position);
        if ((viewHolder.getItemViewType() == 0) && item instanceof LevelItem) {
            bindLevel(item, viewHolder);
        } else if ((viewHolder.getItemViewType() == 1) && item instanceof SectionItem) {
            bindSection(item, viewHolder, position);
        } else if ((viewHolder.getItemViewType() == 2) && item instanceof MovieItem) {
            bindMovie(item, viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These numbers must match getItemViewType; any other value returns null, and
        // getItemViewType yields only 0, 1 or 2.
        if (viewType == 0) {
            View v = this.inflater.inflate(R.layout.view_listeningplus_section_level, parent, false);
            LevelViewHolder viewHolder = new LevelViewHolder(v);
            return viewHolder;
        } else if (viewType == 1) {
            View v = this.inflater.inflate(R.layout.view_listeningplus_section_item, parent, false);
            SectionViewHolder viewHolder = new SectionViewHolder(v);
            return viewHolder;
        } else if (viewType == 2) {
            View v = this.inflater.inflate(R.layout.view_listeningplus_section_movie, parent, false);
            MovieViewHolder viewHolder = new MovieViewHolder(v);
            return viewHolder;
        } else {
            return null;
        }
    }

    /**
     * Common base for entries of the flat list; it holds no data.
     */
    private static class ListItem {

    }

    private static class LevelItem extends ListItem {
        private final int level;

        public LevelItem(int level) {
            super();
            this.level = level;
        }
    }

    /**
     * Row data copied from a LiaisonTrainingSection so binding needs no domain objects.
     */
    private static class SectionItem extends ListItem {
        private final int id;
        private final boolean available;
        private final int progress;
        private final String title;
        private final Rank rank;
        private final boolean recommended;

        public SectionItem(int id, boolean available, int progress, String title, Rank rank, boolean recommended) {
            super();
            this.id = id;
            this.available = available;
            this.progress = progress;
            this.title = title;
            this.rank = rank;
            this.recommended = recommended;
        }
    }

    /**
     * Header data; movieId is what onMovieClicked receives and imageUrl is the teacher icon to
     * load.
     */
    private static class MovieItem extends ListItem {
        private final String movieId;
        private final String title;
        private final String relatedAbility;
        private final String imageUrl;

        public MovieItem(String movieId, String title, String relatedAbility, String imageUrl) {
            super();
            this.movieId = movieId;
            this.title = title;
            this.relatedAbility = relatedAbility;
            this.imageUrl = imageUrl;
        }
    }

    private static class LevelViewHolder extends RecyclerView.ViewHolder {

        TextView levelTextView;

        public LevelViewHolder(View view) {
            super(view);
            this.levelTextView = view.findViewById(R.id.level_text_view);
        }
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {

        CircleProgressView progressView;
        TextView titleTextView;
        ImageView medalImageView;
        View recommendContainer;

        public SectionViewHolder(View view) {
            super(view);
            // Turns off the view's own click sound; the click handlers play SoundEffect.ButtonTap
            // instead.
            view.setSoundEffectsEnabled(false);
            this.progressView = view.findViewById(R.id.circle_progress_view);
            this.titleTextView = view.findViewById(R.id.section_title_text_view);
            this.medalImageView = view.findViewById(R.id.medal_image_view);
            this.recommendContainer = view.findViewById(R.id.recommend_container);
        }
    }

    private static class MovieViewHolder extends RecyclerView.ViewHolder {

        ImageView teacherImageView;
        TextView titleTextView;
        TextView explainTextView;

        public MovieViewHolder(View view) {
            super(view);
            view.setSoundEffectsEnabled(false);
            this.teacherImageView = view.findViewById(R.id.teacher_image_view);
            this.titleTextView = view.findViewById(R.id.title_text_view);
            this.explainTextView = view.findViewById(R.id.explain_text_view);
        }
    }
}
