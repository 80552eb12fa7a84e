/*
 * Shows a RecyclerView list where position 0 is a level header and each later position is a
 * lesson, offset by one, so lesson i is row i + 1. Callers change which lessons are in the
 * playlist through clearPlaylist or selectSequenceRange, and turn clicks on or off with
 * setEnabled. Each change writes to the shared AutoListeningLesson objects and notifies only the
 * affected rows, so onBindViewHolder redraws them from the current flags. When it binds a lesson
 * row, the adapter looks at the neighbouring lessons to decide whether the row starts, ends or
 * sits inside a selected run. Clicks are passed to the LessonClickListener with the underlying
 * Lesson.
 */
package jp.prideno.android.presentation.fragment.autolistening;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.Lesson;
import jp.prideno.android.domain.valueobject.AutoListeningLesson;
import jp.prideno.android.presentation.view.autolistening.LessonItemView;

public class AutoListeningLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns VIEW_TYPE_LEVEL only for position 0, and VIEW_TYPE_LESSON for every
     * other position.
     */
    private static final int VIEW_TYPE_LEVEL = 1, VIEW_TYPE_LESSON = 2;

    /**
     * Receives the domain Lesson behind the clicked row, not the AutoListeningLesson wrapper.
     */
    interface LessonClickListener {

        void onLessonClick(Lesson lesson);
    }

    private Context context;

    private LayoutInflater inflater;

    private int level;

    /**
     * The constructor keeps the caller's list reference, and the playlist methods call
     * setInPlaylist on its elements, so the caller's objects carry the same selection state.
     */
    private List<AutoListeningLesson> lessons;

    private LessonClickListener listener;

    // 全レッスン項目の有効・無効
    private boolean enabled = false;

    public AutoListeningLessonAdapter(Context context, int level, List<AutoListeningLesson> lessons,
                                      LessonClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.level = level;
        this.lessons = lessons;
        this.listener = listener;
    }

    /**
     * Deselects every lesson in the playlist. It notifies row i + 1 because row 0 is the header,
     * and it skips rows that were already unselected.
     */
    public void clearPlaylist() {
        for (int i = 0; i < lessons.size(); i++) {
            AutoListeningLesson lesson = lessons.get(i);
            if (lesson.isInPlaylist()) {
                lesson.setInPlaylist(false);
                notifyItemChanged(i + 1);
            }
        }
    }

    /**
     * Rebinds all rows only when the flag actually changes, because every lesson row reads it in
     * bind.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * Selects lessons whose sequence id lies in the inclusive range and deselects the rest. For
     * example, with a range of 3 to 5, the lessons with ids 3, 4 and 5 are selected. Rows inside
     * the range are notified even if they were already selected, so their start, middle and end
     * icons are recomputed. Rows outside the range are notified only when they lose their
     * selection.
     */
    public void selectSequenceRange(int startSequenceId, int endSequenceId) {
        for (int i = 0; i < lessons.size(); i++) {
            AutoListeningLesson lesson = lessons.get(i);
            int sequenceId = lesson.getLesson().getSequenceId();

            if (sequenceId >= startSequenceId && sequenceId <= endSequenceId) {
                lesson.setInPlaylist(true);
                notifyItemChanged(i + 1);
            } else if (lesson.isInPlaylist()) {
                lesson.setInPlaylist(false);
                notifyItemChanged(i + 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the level header at position 0. An empty lesson list still shows the
        // header.
        return lessons.size() + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LessonViewHolder) {
            // Turns the adapter position into a list index. For example, position 1 is lesson 0.
            int lessonIndex = position - 1;
            final AutoListeningLesson lesson = lessons.get(lessonIndex);

            // 前のレッスンが選択されていない
            boolean previousDeselected = (lessonIndex > 0) && !lessons.get(lessonIndex - 1).isInPlaylist();
            // A selected lesson starts a run when it is the first lesson or when the lesson before
            // it is unselected. For example, if indices 2 to 4 are selected, index 2 is the start,
            // 4 is the end and 3 is the middle. A lone selected lesson is both start and end.
            boolean isStart = lesson.isInPlaylist() && (previousDeselected || lessonIndex == 0) ;

            // 次のレッスンが選択されていない
            boolean nextDeselected = (lessonIndex < lessons.size() - 1) && !lessons.get(lessonIndex + 1).isInPlaylist();
            boolean isEnd = lesson.isInPlaylist() && (nextDeselected || lessonIndex == lessons.size() - 1);

            ((LessonViewHolder) holder).bind(lesson,
                    lessonIndex == 0,
                    lessonIndex == lessons.size() - 1,
                    isStart, isEnd,
                    enabled,
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLessonClick(lesson.getLesson());
                }
            });

        } else if (holder instanceof LevelViewHolder) {
            ((LevelViewHolder)holder).bind(level);
        } else {
            // Only reached if the holder is neither of the two types that onCreateViewHolder
            // builds.
            throw new IllegalArgumentException("invalid position:" + position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        View view;

        switch (viewType) {
            case VIEW_TYPE_LEVEL:
                view = inflater.inflate(R.layout.view_autolistening_lesson_list_level, parent, false);
                holder = new LevelViewHolder(context, view);
                break;
            case VIEW_TYPE_LESSON:
                view = inflater.inflate(R.layout.view_autolistening_lesson_list_item, parent, false);
                holder = new LessonViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("invalid viewType:" + viewType);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_LEVEL;
        } else {
            return VIEW_TYPE_LESSON;
        }
    }

    private static class LessonViewHolder extends RecyclerView.ViewHolder {

        private LessonItemView lessonItemView;

        LessonViewHolder(View itemView) {
            super(itemView);

            lessonItemView = itemView.findViewById(R.id.lesson_item_view);
        }

        void bind(AutoListeningLesson lesson, boolean isFirstItem, boolean isLastItem,
                  boolean isStart, boolean isEnd, boolean enabled, View.OnClickListener clickListener) {
            Lesson domainLesson = lesson.getLesson();

            lessonItemView.setSelected(lesson.isInPlaylist());
            // タイトル
            lessonItemView.setTitle(domainLesson.getTitle());

            // シーケンスIDとイメージ
            lessonItemView.setSequenceId(domainLesson.getSequenceId());
            lessonItemView.setNotStudiedLesson(!lesson.hasStudied());
            // Unselected rows show the lesson image. Selected rows show a position icon, and
            // isStart is checked first, so a lone selected lesson gets the start icon.
            if (!lesson.isInPlaylist()) {
                // リスト未選択時 レッスンの画像
                lessonItemView.setCharacterImage(domainLesson.getImageUrl());
            } else {
                // リスト選択時 再生順のアイコン
                if (isStart) {
                    lessonItemView.setCharacterImage(R.drawable.ico_autolistening_list_start);
                } else if (isEnd) {
                    lessonItemView.setCharacterImage(R.drawable.ico_autolistening_list_end);
                } else {
                    lessonItemView.setCharacterImage(R.drawable.ico_autolistening_list_middle);
                }
            }
            lessonItemView.setNumOfPlay(domainLesson.getNumOfAutoListeningPlayed());

            lessonItemView.setSelected(lesson.isInPlaylist());
            lessonItemView.setIsStart(isStart);
            lessonItemView.setIsEnd(isEnd);
            lessonItemView.setIsTop(isFirstItem);
            lessonItemView.setIsBottom(isLastItem);
            lessonItemView.setEnabled(enabled);

            lessonItemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Shows the header row, which puts the adapter's level number into the formatted level string.
     */
    private static class LevelViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private TextView levelTextView;

        LevelViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;

            levelTextView = itemView.findViewById(R.id.level_text_view);
        }

        void bind(int level) {
            // Formats the level with the string resource. The context is kept only for this
            // lookup.
            levelTextView.setText(context.getString(R.string.autolistening_lesson_list__level, level));
        }
    }
}
