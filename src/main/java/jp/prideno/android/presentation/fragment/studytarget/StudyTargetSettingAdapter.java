/*
 * Shows a list of study-time options in a RecyclerView, drawing FixedTimeItem rows with hours,
 * minutes, a combined time and a lesson count, and CustomizedTimeItem rows whose time can be
 * edited while checked. Both row kinds report taps through the shared itemSelectedListener. That
 * listener flips the selected flags on the item list, rebinds the old and new rows and records
 * selectedIndex. selectedIndex is also set while binding any row whose item is selected, and both
 * getSelectedTimeValue and the custom-time click callback read the value at that index.
 * updateSelectedTime writes a new value into the selected item only when that index is the final
 * position in the list.
 */
package jp.prideno.android.presentation.fragment.studytarget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.timing.Duration;

public class StudyTargetSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for a tap on the editable time of a checked custom row; it receives this adapter
     * and the value at selectedIndex at the moment of the click.
     */
    public interface OnCustomTimeClickListener {
        void onCustomTimeClick(StudyTargetSettingAdapter adapter, double currentTimeValue);
    }

    /**
     * Holds one option's value, which is passed to Duration.fromSeconds so hours and minutes can
     * be read, plus whether the option is checked; value and time change together only in the
     * constructor and in setValue.
     */
    public static abstract class StudyTimeItem {

        private boolean selected;

        private Duration time;

        private double value;

        public StudyTimeItem(double value, boolean selected) {
            this.time = Duration.fromSeconds(value);
            this.selected = selected;
            this.value = value;
        }

        public int getHours() {
            return this.time.getHours();
        }

        public int getMinutes() {
            return this.time.getMinutes();
        }

        public double getValue() {
            return this.value;
        }

        public boolean isSelected() {
            return this.selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Replaces both the raw value and the derived Duration, so getValue and getHours or
         * getMinutes keep agreeing; updateSelectedTime reaches the custom item through this
         * method.
         */
        public void setValue(double sec) {
            this.value = sec;
            this.time = Duration.fromSeconds(sec);
        }
    }

    /**
     * Option with a preset time and a lesson count shown beside it; getItemViewType maps it to
     * view type 1.
     */
    public static class FixedTimeItem extends StudyTimeItem {

        private int lessonCount;

        public FixedTimeItem(double value, boolean selected, int lessonCount) {
            super(value, selected);
            this.lessonCount = lessonCount;
        }

        public int getLessonCount() {
            return this.lessonCount;
        }
    }

    /**
     * Option whose time the user can change; any item that is not a FixedTimeItem is drawn with
     * the customized row layout.
     */
    public static class CustomizedTimeItem extends StudyTimeItem {

        public CustomizedTimeItem(double value, boolean selected) {
            super(value, selected);
        }
    }

    /**
     * Caches the views of a fixed-time row; onBindViewHolder sets the listener again before every
     * bind.
     */
    static class FixedTimeViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        private CheckBox checkBox;

        private TextView hoursText;

        private TextView minutesText;

        private TextView timeText;

        private TextView numOfLessonText;

        private View horizontalLine;

        private OnTimeSelectedListener listener;

        public FixedTimeViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            this.checkBox = v.findViewById(R.id.check_box);
            this.hoursText = v.findViewById(R.id.hours_text_view);
            this.minutesText = v.findViewById(R.id.minutes_text_view);
            this.timeText = v.findViewById(R.id.time_text_view);
            this.numOfLessonText = v.findViewById(R.id.num_of_lesson_text_view);
            this.horizontalLine = v.findViewById(R.id.horizontal_line_view);
        }

        public void setListener(OnTimeSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * Each of the hours and minutes parts is hidden when its value is zero, so 1 h 0 min shows
         * only the hours text, while timeText always gets both numbers through its own format
         * string.
         */
        public void bind(FixedTimeItem item, int position, int itemCount) {
            checkBox.setChecked(item.isSelected());

            if (item.getHours() > 0) {
                hoursText.setVisibility(View.VISIBLE);
                String format = context.getString(
                    R.string.fixed_selectable_study_target_time__hours);
                hoursText.setText(String.format(Locale.US, format, item.getHours()));
            } else {
                hoursText.setVisibility(View.GONE);
            }

            if (item.getMinutes() > 0) {
                minutesText.setVisibility(View.VISIBLE);
                String format = context.getString(
                    R.string.fixed_selectable_study_target_time__minutes);
                minutesText.setText(String.format(Locale.US, format, item.getMinutes()));
            } else {
                minutesText.setVisibility(View.GONE);
            }

            String format = context.getString(R.string.fixed_selectable_study_target_time__time);
            timeText.setText(String.format(Locale.US, format, item.getHours(), item.getMinutes()));

            numOfLessonText.setText(context.getString(
                R.string.fixed_selectable_study_target_time__num_of_lesson, item.getLessonCount()));

            // The background depends on position compared with itemCount: position 0 with
            // itemCount above 0 gets the top shape and no divider, position itemCount - 1 above 0
            // gets the bottom shape, and every other case gets the middle shape; e.g. with
            // itemCount 4, positions 0, 3 and 1–2 take top, bottom and middle.
            if (position == 0 && itemCount > 0) {
                itemView.setBackgroundResource(R.drawable.shape__fixed_selectable_study_target_time__item_top);
                horizontalLine.setVisibility(View.GONE);
            } else if (position > 0 && position == itemCount - 1) {
                itemView.setBackgroundResource(R.drawable.shape__fixed_selectable_study_target_time__item_bottom);
                horizontalLine.setVisibility(View.VISIBLE);
            } else {
                itemView.setBackgroundResource(R.drawable.shape__fixed_selectable_study_target_time__item_middle);
                horizontalLine.setVisibility(View.VISIBLE);
            }
            // The click handler captures the position given to this bind call, so the row reports
            // the index it was last bound at.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            });
        }
    }

    /**
     * Caches the views of the editable-time row: selectContainer selects the row, and
     * timeContainer opens time editing when the row is checked.
     */
    static class CustomizedTimeViewHolder extends RecyclerView.ViewHolder {
        private Context context;

        private CheckBox checkBox;

        private TextView timeText;

        private ImageView arrowImage;

        private RelativeLayout selectContainer;

        private RelativeLayout timeContainer;

        private OnTimeSelectedListener listener;


        public CustomizedTimeViewHolder(Context context, View v) {
            super(v);
            this.context = context;
            this.checkBox = v.findViewById(R.id.check_box);
            this.timeText = v.findViewById(R.id.time_text_view);
            this.arrowImage = v.findViewById(R.id.arrow_image_view);
            this.selectContainer = v.findViewById(R.id.select_container);
            this.timeContainer = v.findViewById(R.id.time_container);
        }

        public void setListener(OnTimeSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * The listener parameter is the time-editing handler and hides the selection-listener
         * field by name; the field is reached only through this.listener below.
         */
        public void bind(CustomizedTimeItem item, int position, View.OnClickListener listener) {
            checkBox.setChecked(item.isSelected());

            // Editing is active only while the row is checked: the arrow shows, the text uses the
            // main color and timeContainer gets the handler; otherwise the handler is cleared, so
            // tapping the time does nothing.
            if (checkBox.isChecked()) {
                arrowImage.setVisibility(View.VISIBLE);
                timeText.setTextColor(ContextCompat.getColor(context, R.color.txt_main));
                timeContainer.setOnClickListener(listener);
            } else {
                timeText.setTextColor(ContextCompat.getColor(context, R.color.txt_sub));
                arrowImage.setVisibility(View.GONE);
                timeContainer.setOnClickListener(null);
            }

            String format = context.getString(
                R.string.customized_selectable_study_target_time__time);
            timeText.setText(String.format(Locale.US, format, item.getHours(), item.getMinutes()));

            // Selection always goes through this.listener, the shared selection listener, whether
            // or not the row is checked.
            selectContainer.setOnClickListener(view -> {
                if (this.listener != null) {
                    this.listener.onItemSelected(position);
                }
            });
        }
    }

    /**
     * Row-to-adapter callback that carries the tapped adapter position.
     */
    interface OnTimeSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * List supplied by the caller; its items are changed in place when the selection or the custom
     * value changes.
     */
    private List<StudyTimeItem> items;

    /**
     * Index read by getSelectedTimeValue and the custom-time callback; it starts at 0 and changes
     * on taps and when a selected item is bound.
     */
    private int selectedIndex;

    private Context context;

    private LayoutInflater inflater;

    private OnCustomTimeClickListener customTimeClickListener;

    /**
     * One instance is shared by every view holder. Tapping the row that is already selected does
     * nothing; otherwise the old item is unchecked, the new one checked, both rows are rebound so
     * their check boxes and editing state update, and selectedIndex moves. E.g. tapping 2 while 0
     * is selected clears 0, sets 2, refreshes rows 0 and 2 and stores 2.
     */
    private OnTimeSelectedListener itemSelectedListener = new OnTimeSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            synchronized (this) {
                int preSelectIndex = StudyTargetSettingAdapter.this.selectedIndex;
                if (position != preSelectIndex) {
                    StudyTargetSettingAdapter.this.items.get(preSelectIndex).setSelected(false);
                    StudyTargetSettingAdapter.this.items.get(position).setSelected(true);
                    // インジケータの表示をリフレッシュ
                    StudyTargetSettingAdapter.this.notifyItemChanged(preSelectIndex);
                    StudyTargetSettingAdapter.this.notifyItemChanged(position);
                    StudyTargetSettingAdapter.this.selectedIndex = position;
                }
            }
        }
    };

    /**
     * selectedIndex is not computed from the items here; it stays 0 until a selected item is bound
     * or a row is tapped.
     */
    public StudyTargetSettingAdapter(Context context,
                                     List<StudyTimeItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Returns the value of the item at selectedIndex; on an empty list the List.get call throws
     * IndexOutOfBoundsException.
     */
    public double getSelectedTimeValue() {
        return this.items.get(this.selectedIndex).getValue();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (this.items.get(position) instanceof FixedTimeItem) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Accepts the value only when the selection is at the last position. With 4 items and
     * selectedIndex 3, item 3 takes the value and row 3 is rebound; with selectedIndex 1 the list
     * is left unchanged and a non-fatal exception carrying the index and size is recorded to
     * Crashlytics.
     */
    public void updateSelectedTime(double value) {
        if (this.selectedIndex == items.size() - 1) {
            this.items.get(this.selectedIndex).setValue(value);
            notifyItemChanged(this.selectedIndex);
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                new Exception("customize time failed: currentSelectTimeIndex:" + this.selectedIndex +
                    ",items size:" + items.size()));
        }
    }

    public void setCustomTimeClickListener(OnCustomTimeClickListener listener) {
        this.customTimeClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holder and item kinds must match; a mismatch binds nothing and is recorded to
        // Crashlytics. Binding a selected item makes its position the selectedIndex, so the
        // starting selection comes from the items' flags.
        StudyTimeItem item = items.get(position);
        if (holder instanceof FixedTimeViewHolder && item instanceof FixedTimeItem) {
            if (item.isSelected()) {
                selectedIndex = position;
            }
            FixedTimeViewHolder fixedTimeViewHolder = (FixedTimeViewHolder) holder;
            fixedTimeViewHolder.setListener(itemSelectedListener);
            fixedTimeViewHolder.bind((FixedTimeItem) item, position, items.size() - 1);
        } else if (holder instanceof CustomizedTimeViewHolder &&
            item instanceof CustomizedTimeItem) {
            if (item.isSelected()) {
                selectedIndex = position;
            }
            CustomizedTimeViewHolder customTimeViewHolder = (CustomizedTimeViewHolder) holder;
            customTimeViewHolder.setListener(itemSelectedListener);
            // The editing handler reads selectedIndex when clicked, not when bound, and passes
            // that item's value with this adapter.
            customTimeViewHolder.bind((CustomizedTimeItem) item, position,
                view -> {
                    if (customTimeClickListener != null) {
                        customTimeClickListener.onCustomTimeClick(this,
                            items.get(selectedIndex).getValue());
                    }
                });
        } else {
            FirebaseCrashlytics.getInstance().recordException(
                new RuntimeException("StudyTargetSettingAdapter onBindViewHolder: holder bind failed"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 inflates the customized row, so both layouts are covered by
        // the two values from getItemViewType.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.view_fixed_selectable_study_target_time, parent,
                false);
            return new FixedTimeViewHolder(context, v);
        } else {
            View v = inflater.inflate(R.layout.view_customized_selectable_study_target_time,
                parent, false);
            return new CustomizedTimeViewHolder(context, v);
        }
    }
}
