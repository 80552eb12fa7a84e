/*
 * Shows a lesson list as a RecyclerView with one header row (teacher image that opens a movie),
 * one row per lesson and an optional footer row. The constructor turns each Lesson plus the User
 * into a LessonItem that carries a precomputed ticket status and target marker. It then flattens
 * header, lessons and footer into listItems, which the view-type, create and bind callbacks all
 * index by adapter position. updateLessons rebuilds the LessonItems and refreshes listItems when
 * anything changed. Row clicks go through wrappers that play a tap sound and then call the
 * LessonClickListener set by setListener.
 */
package jp.prideno.android.presentation.fragment.dailylesson

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.audio.SoundEffect
import jp.prideno.android.domain.entity.Lesson
import jp.prideno.android.domain.entity.User
import jp.prideno.android.domain.valueobject.Rank
import jp.prideno.android.image.ColorCircleTransformation
import jp.prideno.android.image.PicassoProvider
import jp.prideno.android.presentation.view.LessonProgressView
import jp.prideno.android.timing.Duration

/**
 * The lessons and user constructor arguments are only read once by init; later data must arrive
 * through updateLessons.
 */
class DailyLessonAdapter(
    private val context: Context,
    lessons: List<Lesson>,
    private val showFooter: Boolean,
    user: User,
    teacherImageUrl: String,
    movieReferenceId: String,
    lessonListFrom: LessonListFrom
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val listItems: MutableList<ListItem> = mutableListOf()
    /**
     * Created once and re-added by refreshItems, so the header row keeps the same teacher image
     * and movie id for the adapter's whole life.
     */
    private val headerItem: HeaderItem = HeaderItem(teacherImageUrl, movieReferenceId)
    /**
     * Decides which lesson, if any, gets a highlighted status in getLessonStatus and whether
     * targetFound may be true.
     */
    private val lessonListFrom: LessonListFrom = lessonListFrom

    /**
     * Holds only the lesson rows, in list order; updateLessons either replaces it or edits entries
     * in place, and refreshItems copies it into listItems.
     */
    private var lessons: MutableList<LessonItem> = mutableListOf()
    private var footerItem: FooterItem? = null
    private var listener: LessonClickListener? = null
    /**
     * Written by buildLessonItems on every rebuild; it ends up true only on the default route when
     * a lesson matches the user's target.
     */
    private var targetFound: Boolean = false
    /**
     * Adapter position of the target lesson, which is its index plus 1 because the header sits at
     * position 0. When no lesson matches, it keeps its previous value, starting at 1.
     */
    private var targetPosition = 1

    val isTargetFound: Boolean
        get() = targetFound

    init {
        setupItems(lessons, user)
    }

    /**
     * On the default route the row whose id equals the user's targetLessonId becomes Target. On
     * the homework route the route's own targetLessonId is used instead and the row becomes
     * HomeworkTarget. Every other row is Normal.
     */
    private fun getLessonStatus(user: User, lesson: Lesson): LessonStatus {
        return when (lessonListFrom) {
            is LessonListFrom.Default -> {
                when (lesson.id) {
                    user.targetLessonId -> LessonStatus.Target
                    else -> LessonStatus.Normal
                }
            }
            is LessonListFrom.HomeworkRoute -> {
                when (lesson.id) {
                    lessonListFrom.targetLessonId -> LessonStatus.HomeworkTarget
                    else -> LessonStatus.Normal
                }
            }
        }
    }

    /**
     * The branches are checked top-down, so order decides the result. A premium user always gets
     * PremiumFreePlay, even for a locked lesson. An unlocked lesson is member-free or
     * general-free. A locked lesson is MemberConsumeTicket only while the member still has
     * tickets: for example, 3 remaining gives MemberConsumeTicket and 0 gives NoFreeLesson.
     */
    private fun getTicketStatus(user: User, lessonLock: Boolean): TicketStatus {
        return when {
            user.isPremium -> TicketStatus.PremiumFreePlay
            !lessonLock && user.isMemberBeforeTicketDeadline -> {
                TicketStatus.MemberFreeTicketPlay
            }
            !lessonLock -> TicketStatus.GeneralFreePlay
            user.isMemberBeforeTicketDeadline && user.numOfRemainingLessons > 0 -> {
                TicketStatus.MemberConsumeTicket
            }
            else -> TicketStatus.NoFreeLesson
        }
    }

    /**
     * Runs once from init, while listItems is still empty, so appending yields header, lessons,
     * then footer. footerItem stays null when showFooter is false, which is what keeps
     * refreshItems from adding a footer.
     */
    private fun setupItems(lessons: List<Lesson>, user: User) {
        this.lessons = buildLessonItems(user, lessons)
        listItems += headerItem
        listItems += this.lessons

        if (showFooter) {
            footerItem = FooterItem()
            footerItem?.let { listItems += it }
        }
    }

    /**
     * Resets targetFound before scanning, so a previous result does not leak into this rebuild. If
     * several lessons share the target id, the last one sets targetPosition. For example, a match
     * at index 2 gives position 3.
     */
    private fun buildLessonItems(user: User, lessons: List<Lesson>): MutableList<LessonItem> {
        val targetLessonId = user.targetLessonId
        targetFound = false
        return lessons.mapIndexed { index, lesson ->
            if (targetLessonId == lesson.id) {
                targetFound = true
                targetPosition = index + 1
            }
            LessonItem(
                id = lesson.id,
                title = lesson.title,
                sequenceId = lesson.sequenceId,
                imageUrl = lesson.imageUrl,
                rank = lesson.rank,
                bestScore = lesson.bestScore,
                numOfStudy = lesson.numOfStudy,
                lastStudiedAt = lesson.lastStudiedAt,
                ticketStatus = getTicketStatus(user, lesson.isLocked),
                lessonStatus = getLessonStatus(user, lesson)
            )
        }.toMutableList().apply {
            // Only the default route counts the user's target lesson as found
            targetFound = lessonListFrom is LessonListFrom.Default && targetFound
        }
    }

    /**
     * Needed after any change to lessons because listItems holds the LessonItem objects
     * themselves, not a view of the lessons list, so replaced entries would otherwise never be
     * shown.
     */
    private fun refreshItems() {
        listItems.clear()
        listItems += headerItem
        listItems += lessons
        if (showFooter) {
            footerItem?.let { listItems += it }
        }
    }

    /**
     * Anything that is neither a header nor a lesson is treated as the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when (listItems[position]) {
            is HeaderItem -> VIEW_TYPE_HEADER
            is LessonItem -> VIEW_TYPE_ITEM
            else -> VIEW_TYPE_FOOTER
        }
    }

    override fun getItemCount(): Int = listItems.size

    /**
     * Counts the header, so the value can be passed straight to the RecyclerView; it only points
     * at the user's target when isTargetFound is true.
     */
    fun getTargetPosition(): Int {
        return targetPosition
    }

    fun setListener(listener: LessonClickListener?) {
        this.listener = listener
    }

    /**
     * A change in row count replaces everything and forces a full redraw. With the same count,
     * rows are compared by data-class equality, and each changed index is swapped in place and
     * triggers its own full refresh. For example, 3 rows with 2 changed cause two
     * notifyDataSetChanged calls. Equal lists cause no notification.
     */
    fun updateLessons(user: User, lessons: List<Lesson>) {
        val newLessons = buildLessonItems(user, lessons)
        if (newLessons.size != this.lessons.size) {
            this.lessons = newLessons
            refreshItems()
            notifyDataSetChanged()
        } else {
            for (i in newLessons.indices) {
                var isDifferent = false
                val newLesson = newLessons[i]
                val oldLesson = this.lessons[i]
                if (newLesson != oldLesson) {
                    isDifferent = true
                    this.lessons[i] = newLesson
                }
                if (isDifferent) {
                    refreshItems()
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The footer holder has nothing to bind. isLast is true only for the final adapter position;
     * when a footer exists, that position is the footer, so no lesson row gets isLast.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ListItem = listItems[position]

        when {
            holder is LessonHeaderViewHolder && item is HeaderItem -> {
                holder.bindHeader(item, View.OnClickListener {
                    listener?.onMovieClick(item.movieReferenceId)
                })
            }
            holder is LessonItemViewHolder && item is LessonItem -> {
                holder.bindLesson(item, View.OnClickListener {
                    listener?.onLessonClick(item.id, item.sequenceId, item.ticketStatus)
                }, showFooter, position == itemCount - 1)
            }
        }
    }

    /**
     * An unknown view type throws IllegalStateException through error().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = inflater.inflate(R.layout.view_lesson_list_header, parent, false)
                LessonHeaderViewHolder(context, view)
            }
            VIEW_TYPE_ITEM -> {
                val view = inflater.inflate(R.layout.view_lesson_list_item, parent, false)
                LessonItemViewHolder(context, view)
            }
            VIEW_TYPE_FOOTER -> {
                val view = inflater.inflate(R.layout.view_lesson_list_footer, parent, false)
                FooterViewHolder(view)
            }
            else -> error(viewType.toString())
        }
    }

    /**
     * Being a data class gives the field-by-field equals that updateLessons relies on. Ticket and
     * lesson status are included, so a change on the user side alone also counts as a changed row.
     */
    private data class LessonItem(
        val id: Int,
        val title: String?,
        val sequenceId: Int,
        val imageUrl: String?,
        val rank: Rank,
        val bestScore: Int,
        val numOfStudy: Int,
        val lastStudiedAt: Long,
        val ticketStatus: TicketStatus,
        val lessonStatus: LessonStatus
    ) : ListItem()

    private class HeaderItem(val teacherImageUrl: String, val movieReferenceId: String) : ListItem()

    private class FooterItem : ListItem()

    /**
     * Common base that lets header, lesson and footer rows share the single listItems list.
     */
    private abstract class ListItem

    private class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Platform click sounds are turned off on the row because LessonClickWrapper plays its own tap
     * sound, which would otherwise play twice.
     */
    private class LessonItemViewHolder constructor(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.isSoundEffectsEnabled = false
        }

        private val balloonImageView: ImageView = itemView.findViewById(R.id.continue_balloon_image_view)
        private val characterImageView: ImageView = itemView.findViewById(R.id.character_image_view)
        private val sequenceIdTextView: TextView = itemView.findViewById(R.id.sequence_id_text_view)
        private val freePlayTextView: TextView = itemView.findViewById(R.id.free_play_text_view)
        private val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)
        private val bestScoreTextView: TextView = itemView.findViewById(R.id.best_score_text_view)
        private val progressView: LessonProgressView = itemView.findViewById(R.id.num_of_studied_lessons_progress_view)
        private val lastStudiedTextView: TextView = itemView.findViewById(R.id.last_studied_at_text_view)
        private val medalImageView: ImageView = itemView.findViewById(R.id.medal_image_view)

        @SuppressLint("SetTextI18n")
        fun bindLesson(item: LessonItem, listener: View.OnClickListener?, showFooter: Boolean, isLast: Boolean) {
            // Setting a background resource can replace the view's padding with the drawable's
            // padding. The current padding is therefore saved here and restored after the
            // background is chosen.
            val paddingStart = itemView.paddingLeft
            val paddingTop = itemView.paddingTop
            val paddingEnd = itemView.paddingRight
            val paddingBottom = itemView.paddingBottom

            // Each status picks a bottom-edge background only when this row is the last one on
            // screen with no footer below it; otherwise it uses the middle style. Both target
            // statuses show the bouncing balloon, with different icons.
            when (item.lessonStatus) {
                LessonStatus.Target -> {
                    if (isLast && !showFooter) {
                        itemView.setBackgroundResource(R.drawable.selector__dailylesson_lesson_list__target_item_bottom_container)
                    } else {
                        itemView.setBackgroundResource(R.drawable.selector__dailylesson_lesson_list__target_item_middle_container)
                    }
                    balloonImageView.visibility = View.VISIBLE
                    balloonImageView.setImageResource(R.drawable.ico_continued)
                    startBalloonAnimation()
                }
                LessonStatus.HomeworkTarget -> {
                    if (isLast && !showFooter) {
                        itemView.setBackgroundResource(R.drawable.selector__dailylesson_lesson_list__target_item_bottom_container)
                    } else {
                        itemView.setBackgroundResource(R.drawable.selector__dailylesson_lesson_list__target_item_middle_container)
                    }
                    balloonImageView.visibility = View.VISIBLE
                    balloonImageView.setImageResource(R.drawable.ico_homework_balloon)
                    startBalloonAnimation()
                }
                LessonStatus.Normal -> {
                    if (isLast && !showFooter) {
                        itemView.setBackgroundResource(R.drawable.selector__dailylesson_lesson_list__item_bottom_container)
                    } else {
                        itemView.setBackgroundResource(R.drawable.selector__dailylesson_lesson_list__item_middle_container)
                    }
                    // Hiding the balloon also stops any animator left from a previous bind,
                    // because the update listener cancels itself once the view is not visible.
                    balloonImageView.visibility = View.GONE
                }
            }

            itemView.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

            // The lesson image is drawn inside a circle filled with the listening icon background
            // color.
            PicassoProvider
                    .getInstance(context.applicationContext as PrideNo)
                    .load(item.imageUrl)
                    .transform(ColorCircleTransformation(ContextCompat.getColor(context, R.color.bg_icon_listening)))
                    .into(characterImageView)

            // The sequence number is zero-padded to three digits, so 7 shows as 007, while 1234
            // keeps all four digits.
            sequenceIdTextView.text = context.getString(R.string.lesson_list__sequence, String.format(Locale.US, "%03d", item.sequenceId))
            titleTextView.text = item.title

            // A lesson never studied shows a dash instead of a score; otherwise the score string
            // is parsed as HTML so its markup renders.
            if (item.numOfStudy == 0) {
                bestScoreTextView.text = "-"
            } else {
                bestScoreTextView.text = Html.fromHtml(
                        context.getString(R.string.dailylesson_lesson_list__best_score, item.bestScore))
            }

            bestScoreTextView.setTextColor(ContextCompat.getColor(context, item.rank.textColorResId))

            progressView.setProgress(item.numOfStudy)
            progressView.setNumOfStudiedLessonsText(item.numOfStudy)

            lastStudiedTextView.text = formatLastStudied(context, item.lastStudiedAt)

            // The bitmap is cleared as well as hidden, so a recycled row cannot keep a medal from
            // a lesson it showed before.
            if (item.rank != Rank.None) {
                medalImageView.visibility = View.VISIBLE
                medalImageView.setImageResource(item.rank.imageResId)
            } else {
                medalImageView.visibility = View.GONE
                medalImageView.setImageBitmap(null)
            }

            when {
                item.ticketStatus == TicketStatus.GeneralFreePlay -> {
                    freePlayTextView.visibility = View.VISIBLE
                    freePlayTextView.setText(R.string.dailylesson_lesson_list_item__general_free_play)
                }
                item.ticketStatus == TicketStatus.MemberFreeTicketPlay -> {
                    freePlayTextView.visibility = View.VISIBLE
                    freePlayTextView.setText(R.string.dailylesson_lesson_list_item__member_free_ticket_play)
                }
                else -> {
                    freePlayTextView.visibility = View.GONE
                }
            }

            itemView.setOnClickListener(LessonClickWrapper(listener))
        }

        /**
         * Returns the "none" text for a zero or negative timestamp. A timestamp more than 7 days
         * old is shown as a date, for example 2024/03/05. Anything newer is shown as a day count
         * or as "today". The millisecond difference is cut to whole seconds before it is passed to
         * Duration.
         */
        private fun formatLastStudied(context: Context, lastStudiedAt: Long): String {
            if (lastStudiedAt <= 0) {
                return context.getString(R.string.dailylesson_lesson_list_item__none_title)
            }
            val now = System.currentTimeMillis()
            val diffMillis = now - lastStudiedAt
            return when {
                diffMillis > WEEK_MILLIS -> {
                    val date = Date(lastStudiedAt)
                    DATE_FORMAT.format(date)
                }
                else -> {
                    val duration = Duration.fromSeconds((diffMillis / SECOND_MILLIS).toDouble())
                    // HOURS_PER_DAY is 24, so this turns Duration's hour count into whole days by
                    // integer division. For example, 50 hours gives 2, and anything under 24 hours
                    // gives 0, which shows "today".
                    val diffDays = (duration.hours / HOURS_PER_DAY).toInt()
                    when {
                        diffDays > 0 -> {
                            diffDays.toString() + context.getString(R.string.dailylesson_lesson_list_item__day_title)
                        }
                        else -> {
                            context.getString(R.string.dailylesson_lesson_list_item__today)
                        }
                    }
                }
            }
        }

        /**
         * Kept so that each rebind cancels the animator from the previous bind before starting a
         * new one; otherwise animators would pile up on a recycled holder.
         */
        private var balloonAnimator: ValueAnimator? = null

        private fun startBalloonAnimation() {
            balloonAnimator?.cancel()
            // Moves the balloon from 0 to 8 pixels down over 800 ms and back, repeating forever,
            // until it is cancelled here or by the update listener.
            val animator = ValueAnimator.ofFloat(0f, 8f).apply {
                duration = 800
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }
            animator.addUpdateListener { animation ->
                if (balloonImageView.visibility == View.VISIBLE) {
                    balloonImageView.translationY = animation.animatedValue as Float
                } else {
                    animator.cancel()
                }
            }
            balloonAnimator = animator
            animator.start()
        }

        /**
         * ラッパークラス
         */
        private class LessonClickWrapper(private val listener: View.OnClickListener?) : View.OnClickListener {

            /**
             * The sound plays only when a listener was given; a null listener makes the click do
             * nothing.
             */
            override fun onClick(view: View) {
                listener?.let {
                    SoundEffect.ButtonTap.play()
                    it.onClick(view)
                }
            }
        }

        companion object {

            /**
             * DATE_FORMAT is one SimpleDateFormat shared by every holder of this class. The other
             * three values turn one week, one day and one second into the units that
             * formatLastStudied compares against.
             */
            private val WEEK_MILLIS = TimeUnit.DAYS.toMillis(7)
            private val HOURS_PER_DAY = TimeUnit.DAYS.toHours(1)
            private val SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1)
            private val DATE_FORMAT = SimpleDateFormat("yyyy/MM/dd", Locale.US)

        }
    }

    /**
     * Chosen per row by getLessonStatus; it selects the row background and the balloon icon in
     * bindLesson.
     */
    private enum class LessonStatus {
        Normal,
        Target,
        HomeworkTarget
    }

    /**
     * Like lesson rows, the header turns off platform click sounds because HeaderClickWrapper
     * plays the tap sound itself.
     */
    private class LessonHeaderViewHolder constructor(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.isSoundEffectsEnabled = false
        }

        private val teacherImageView: ImageView = itemView.findViewById(R.id.teacher_image_view)

        /**
         * Loads the teacher image with the same circular transformation used for lesson images,
         * and passes header clicks on through the wrapper.
         */
        fun bindHeader(item: HeaderItem, listener: View.OnClickListener?) {
            PicassoProvider
                    .getInstance(context.applicationContext as PrideNo)
                    .load(item.teacherImageUrl)
                    .transform(ColorCircleTransformation(ContextCompat.getColor(context, R.color.bg_icon_listening)))
                    .into(teacherImageView)

            itemView.setOnClickListener(HeaderClickWrapper(listener))
        }

        /**
         * ラッパークラス
         */
        private class HeaderClickWrapper(private val listener: View.OnClickListener?) : View.OnClickListener {

            override fun onClick(view: View) {
                listener?.let {
                    SoundEffect.ButtonTap.play()
                    it.onClick(view)
                }
            }
        }
    }

    /**
     * Implemented by the screen using this adapter. onLessonClick receives the ticket status
     * computed here, so the caller need not recompute it from the user.
     */
    interface LessonClickListener {

        fun onLessonClick(id: Int, sequenceId: Int, ticketStatus: TicketStatus)

        fun onMovieClick(movieReferenceId: String)

    }

    /**
     * getTicketStatus picks one value per lesson. bindLesson shows a label only for
     * GeneralFreePlay and MemberFreeTicketPlay, and the value is also passed on through
     * onLessonClick.
     */
    enum class TicketStatus {
        // 会員用の無料再生
        MemberFreeTicketPlay,
        // 一般プラン用の無料再生
        GeneralFreePlay,
        // 無料ではプレイできない教材
        NoFreeLesson,
        // チケットを消費してプレイできる教材（有効期限内の会員のみ）
        MemberConsumeTicket,
        // プレミアムプラン用の学習（すべての教材に対して無料）
        PremiumFreePlay
    }

    /**
     * getItemViewType returns these codes and onCreateViewHolder maps them back to layouts; they
     * must stay distinct.
     */
    companion object {

        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
        private const val VIEW_TYPE_FOOTER = 2

    }
}
