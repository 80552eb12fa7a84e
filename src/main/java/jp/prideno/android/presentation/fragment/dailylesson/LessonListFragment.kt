package jp.prideno.android.presentation.fragment.dailylesson

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.download.ErrorKind
import jp.prideno.android.image.CircleTransformation
import jp.prideno.android.image.PicassoProvider
import jp.prideno.android.util.DialogUtils
import jp.prideno.android.util.LayoutListenerUtils
import jp.prideno.android.contents.loader.ContentsException
import jp.prideno.android.domain.entity.Course
import jp.prideno.android.domain.entity.Lesson
import jp.prideno.android.domain.entity.User
import jp.prideno.android.presentation.dialog.DownloadDialog
import jp.prideno.android.presentation.dialog.DownloadLessonContentsDialog
import jp.prideno.android.presentation.dialog.LeadRegistrationDialog
import jp.prideno.android.presentation.dialog.dailylesson.ConsumeTicketDialog
import jp.prideno.android.presentation.dialog.dailylesson.LessonTutorialDialog
import jp.prideno.android.presentation.dialog.dailylesson.NoFreeLessonDialog
import jp.prideno.android.presentation.view.LayoutManagerSmoothScrollAlwaysSnapToStart
import jp.prideno.android.presentation.view.MasterLessonBarView
import jp.prideno.android.lesson.presenter.LessonListPresenter

/**
 * Acts as the listener for the download, ticket, lead-registration and tutorial dialogs, so each
 * of those dialogs reports back here and every callback is forwarded to the presenter.
 */
class LessonListFragment : Fragment(),
    DownloadDialog.DownloadListener, ConsumeTicketDialog.ConsumeTicketDismissListener,
    LeadRegistrationDialog.LeadRegistrationListener, LessonTutorialDialog.LessonTutorialDismissListener {

  /**
   * Navigation the host context must implement; onAttach throws ClassCastException when the
   * context does not, so every open* method can call it without a check.
   */
  interface ScreenTransition {
    fun navigateBack(fragment: LessonListFragment)
    fun navigateToCourseDetail(fragment: LessonListFragment, course: Course)
    fun navigateToCourseChange(fragment: LessonListFragment)
    fun navigateToLessonDetail(fragment: LessonListFragment, index: Int)
    fun navigateToMovie(fragment: LessonListFragment, movieReferenceId: String)
    fun navigateToTicketPurchase(fragment: LessonListFragment)
  }

  companion object {
    /**
     * The "targetLesson" key must match the one onAttach reads, or the cast there fails when the
     * fragment is attached.
     */
    fun newInstance(targetLessonListFrom: LessonListFrom): LessonListFragment {
      val fragment = LessonListFragment()

      fragment.arguments = bundleOf("targetLesson" to targetLessonListFrom)

      return fragment
    }
  }

  /**
   * Installed on the adapter only while setListenerEnabled(true) is in effect, so row clicks reach
   * the presenter only when the list is enabled.
   */
  private val lessonItemListener = object: DailyLessonAdapter.LessonClickListener {
    override fun onLessonClick(lessonId: Int, sequenceId: Int, ticketStatus: DailyLessonAdapter.TicketStatus) {
      presenter.onTicketStatusChanged(lessonId, sequenceId, ticketStatus)
    }

    override fun onMovieClick(movieReferenceId: String) {
      presenter.playMovie(movieReferenceId)
    }
  }

  /**
   * Moves the title from below the toolbar into the toolbar as the app bar collapses. For example,
   * with collapseRange 200 and verticalOffset -50, offsetRatio is 0.75, so the header content is
   * drawn at 75% opacity and the title has moved a quarter of the way from headerStartX to
   * headerEndX.
   */
  private val appBarOffsetListener = object: AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
      // collapseRange stays 0 until the global layout listener has measured the header, so this
      // guard avoids a division by zero before that pass.
      if (collapseRange != 0) {
        val offsetRatio = (1.0f - Math.abs(verticalOffset).toFloat() / collapseRange)

        // verticalOffset is negative while collapsing, so this shifts the toolbar down by the same
        // amount the app bar scrolls up. The toolbar therefore stays fixed on screen.
        toolbar.y = -verticalOffset.toFloat()

        // The title rises from headerStartY and is clamped at a floor that also rises. With
        // headerStartY 70, headerEndY 10 and an offset of 50, the value is max(20, 60) = 60.
        titleContainer.y = Math.max(headerStartY - Math.abs(verticalOffset), headerEndY + Math.abs(verticalOffset))
        // Interpolates linearly between the two X positions. With start 100, end 40 and
        // offsetRatio 0.75, x is 100 - 60 * 0.25 = 85.
        titleContainer.x = headerStartX - (headerStartX - headerEndX) * (1 - offsetRatio)

        headerInnerContainer.alpha = offsetRatio
      }
    }
  }

  /**
   * Stays null until onCreateOptionsMenu runs, so menu edits in showCourseTitle and showLessons do
   * nothing if they arrive earlier.
   */
  private var menu: Menu? = null

  private lateinit var screenTransition: ScreenTransition
  /**
   * Set by dependency injection in onAttach; it is read in onResume, onPause and the click
   * handlers, so it must be injected before any of them run.
   */
  lateinit var presenter: LessonListPresenter

  /**
   * Reused across showLessons calls; stays null until the first call, so scrollToCurrentLesson,
   * setListenerEnabled and showContinueStudyButton do nothing before then.
   */
  private var adapter: DailyLessonAdapter? = null

  /**
   * Measured toolbar height, filled in by the layout listeners in onCreateView and
   * registerLayoutListener.
   */
  private var headerHeight: Int = 0
  /**
   * Header height minus toolbar height, the distance the app bar can collapse; used as the divisor
   * in appBarOffsetListener.
   */
  private var collapseRange: Int = 0

  /**
   * headerStartY places the title just below the toolbar, and headerEndY centres it inside the
   * toolbar.
   */
  private var headerStartY: Float = 0f
  private var headerEndY: Float = 0f

  /**
   * Read from dimension resources in onCreateView; they are the title's left edge when expanded
   * and when collapsed.
   */
  private var headerStartX: Float = 0f
  private var headerEndX: Float = 0f

  private lateinit var appBarLayout: AppBarLayout
  private lateinit var toolbar: Toolbar

  private lateinit var headerContainer: RelativeLayout
  private lateinit var headerInnerContainer: LinearLayout

  private lateinit var headerThumbnailImageView: ImageView

  private lateinit var teacherNameTextView: TextView
  private lateinit var titleContainer: View
  private lateinit var titleTextView: TextView
  private lateinit var titleHelpImageView: ImageView
  private lateinit var numOfMasteredLessonsTextView: TextView
  private lateinit var numOfTotalLessonsTextView: TextView
  private lateinit var masterLessonBarView: MasterLessonBarView
  private lateinit var numOfGoldMedalsTextView: TextView
  private lateinit var numOfSilverMedalsTextView: TextView
  private lateinit var numOfBronzeMedalsTextView: TextView

  private lateinit var studiedTimeContainer: View
  private lateinit var studiedTimeHourLabelTextView: TextView
  private lateinit var studiedTimeHourTextView: TextView
  private lateinit var studiedTimeMinuteTextView: TextView

  private lateinit var ticketContainer: View
  private lateinit var numOfTicketTextView: TextView

  private lateinit var continueStudyButton: Button
  private lateinit var continueStudyButtonContainer: View

  private lateinit var recyclerView: RecyclerView
  private lateinit var progressbarContainer: RelativeLayout

  /**
   * Brings a row to the top of the list after scrollToPosition has placed it somewhere on screen,
   * which is often the bottom edge when scrolling forward.
   */
  class ScrollToPositionListener(private val manager: LinearLayoutManager, private val position: Int): RecyclerView.OnScrollListener() {

    private var isFirstScroll = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
      super.onScrolled(recyclerView, dx, dy)

      // Only the first scroll event after registration is used, so later user scrolls are never
      // adjusted. The listener then detaches itself.
      if (isFirstScroll) {
        isFirstScroll = false
        recyclerView.removeOnScrollListener(this)

        // Maps the adapter position to a child index among the attached views. For example, target
        // 12 with first visible 9 gives child 3.
        val firstItemPosition = manager.findFirstVisibleItemPosition()

        val viewPosition = position - firstItemPosition

        // Skips the adjustment when the target is not among the laid-out children, so getChildAt
        // never returns null here.
        if (viewPosition >= 0 && viewPosition < recyclerView.childCount) {

          val target = recyclerView.getChildAt(viewPosition)
          // Scrolling by the child's top offset aligns that row with the list's top edge.
          recyclerView.scrollBy(0, target.top)
        }
      }
    }
  }

  /**
   * Relies on onCreateView having already assigned toolbar, which the fragment lifecycle runs
   * before onActivityCreated.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val activity = requireActivity() as AppCompatActivity

    activity.setSupportActionBar(toolbar)

    val actionBar = activity.supportActionBar

    // Options-menu participation and the up arrow are enabled only when the activity accepted the
    // toolbar as its action bar.
    if (actionBar != null) {
      setHasOptionsMenu(true)
      actionBar.setDisplayHomeAsUpEnabled(true)
      actionBar.setDisplayShowHomeEnabled(false)
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    (requireActivity().application as PrideNo).appComponent.injectLessonListFragment(this)

    // Reads the value newInstance stored; a fragment created without newInstance fails here.
    val targetLessonListFrom = requireArguments().getSerializable("targetLesson") as LessonListFrom

    presenter.attach(this, targetLessonListFrom)

    if (context is ScreenTransition) {
      screenTransition = context
    } else {
      throw ClassCastException("activity or fragment must implement ScreenTransition")
    }
  }

  /**
   * Keeps the inflated menu so later presenter-driven calls can retitle or hide its items.
   */
  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)

    inflater.inflate(R.menu.dailylesson_lesson_list_top, menu)

    this.menu = menu
  }

  /**
   * Binds every lateinit view field; all show* methods depend on this having run.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val root = inflater.inflate(R.layout.fragment_dailylesson_lesson_list, container, false)

    // Toolbar and App bar
    toolbar = root.findViewById(R.id.toolbar)
    appBarLayout = root.findViewById(R.id.app_bar_layout)
    // The offset listener can fire before the global layout pass; collapseRange is still 0 then,
    // so it makes no changes.
    appBarLayout.addOnOffsetChangedListener(appBarOffsetListener)

    headerContainer = root.findViewById(R.id.header_container)

    headerThumbnailImageView = root.findViewById(R.id.header_thumbnail_image_view)
    headerInnerContainer = root.findViewById(R.id.header_inner_container)

    titleContainer = root.findViewById(R.id.title_container)
    titleTextView = root.findViewById(R.id.title_text_view)
    titleHelpImageView = root.findViewById(R.id.title_help_image_view)

    // Just text view
    teacherNameTextView = root.findViewById(R.id.header_teacher_name_text_view)

    // Lesson count
    numOfMasteredLessonsTextView = root.findViewById(R.id.header_num_of_mastered_lessons_text_view)
    numOfTotalLessonsTextView = root.findViewById(R.id.header_num_of_total_lessons_text_view)

    masterLessonBarView = root.findViewById(R.id.master_lesson_bar_view)

    numOfGoldMedalsTextView = root.findViewById(R.id.num_of_gold_medals_text_view)
    numOfSilverMedalsTextView = root.findViewById(R.id.num_of_silver_medals_text_view)
    numOfBronzeMedalsTextView = root.findViewById(R.id.num_of_bronze_medals_text_view)

    // Time
    studiedTimeContainer = root.findViewById(R.id.studied_time_container)

    studiedTimeHourTextView = root.findViewById(R.id.header_studied_time_hour_text_view)
    studiedTimeHourLabelTextView = root.findViewById(R.id.header_studied_time_hour_label_text_view)
    studiedTimeMinuteTextView = root.findViewById(R.id.header_studied_time_minute_text_view)

    // Ticket count
    ticketContainer = root.findViewById(R.id.ticket_container)
    numOfTicketTextView = root.findViewById(R.id.num_of_lesson_tickets_text_view)

    // Continue study button
    continueStudyButton = root.findViewById(R.id.continue_study_button)
    continueStudyButtonContainer = root.findViewById(R.id.continue_study_button_container)

    // RecyclerView
    recyclerView = root.findViewById(R.id.recycler_view)
    recyclerView.layoutManager = LayoutManagerSmoothScrollAlwaysSnapToStart(requireContext().applicationContext)

    // Progress
    progressbarContainer = root.findViewById(R.id.progressbar_container)

    // Horizontal title positions are resource values and need no measurement, unlike the vertical
    // ones computed after layout.
    headerStartX = resources.getDimensionPixelSize(R.dimen.dailylesson_lesson__list_header_start_left).toFloat()
    headerEndX = resources.getDimensionPixelSize(R.dimen.dailylesson_lesson_list__header_end_left).toFloat()

    // Events
    titleHelpImageView.setOnClickListener {
      presenter.refreshCourse()
    }

    // Heights are only known after the first layout pass, so the header geometry is computed here
    // rather than directly in onCreateView.
    root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val observer = root.viewTreeObserver

        // Removing a listener from an observer that is no longer alive throws, hence the check.
        // The removal makes the computation run once.
        if (observer.isAlive) {
          observer.removeOnGlobalLayoutListener(this)

          headerHeight = toolbar.measuredHeight
          collapseRange = headerContainer.measuredHeight - headerHeight

          // Title starts one small padding below the toolbar. For example, a 56 px toolbar with 8
          // px padding gives 64.
          headerStartY = (headerHeight + resources.getDimensionPixelSize(R.dimen.padding_x_small)).toFloat()
          // Centres the title vertically in the toolbar. For example, (56 - 24) / 2 gives 16.
          headerEndY = ((headerHeight - titleContainer.measuredHeight) / 2.0).toFloat()

          // Places the title at its expanded position before any offset callback moves it.
          titleContainer.y = headerStartY
          titleContainer.x = headerStartX
        }
      }
    })

    return root
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // Show course detail
      R.id.course_detail -> {
        presenter.showCourse()
        true
      }
      // Despite the item name, this only asks the presenter to show loading; any navigation
      // happens when the presenter later calls openCourseChange.
      R.id.change_course -> {
        presenter.showLessonsLoading()
        true
      }
      // Back
      android.R.id.home -> {
        screenTransition.navigateBack(this@LessonListFragment)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  fun openCourseChange() {
    screenTransition.navigateToCourseChange(this@LessonListFragment)
  }

  fun openCourseDetail(course: Course) {
    screenTransition.navigateToCourseDetail(this@LessonListFragment, course)
  }

  /**
   * Paired with onResume so the presenter receives bus events only while the fragment is in the
   * foreground.
   */
  override fun onPause() {
    super.onPause()

    presenter.unregisterFromBus()
  }

  override fun onResume() {
    super.onResume()

    presenter.registerAndStart()
  }

  /**
   * Find second item in RecyclerView.
   *
   * @return View object or null.
   */
  private fun findSecondItemView(): View? {
    // Position 1 is the first lesson row, because row 0 is the header. Returns null when that row
    // has no bound view holder, for example before layout.
    return recyclerView.findViewHolderForAdapterPosition(1)?.itemView
  }

  /**
   * For scroll to target
   */
  fun scrollToCurrentLesson() {
    // Does nothing until showLessons has created the adapter.
    adapter?.let {
      // Collapsing the app bar first leaves the list the full visible height for the scroll.
      appBarLayout.setExpanded(false, true)

      val targetPosition = it.getTargetPosition()
      val manager = recyclerView.layoutManager as LinearLayoutManager

      val first = manager.findFirstVisibleItemPosition()
      val last = manager.findLastVisibleItemPosition()

      // Three cases. With first 4 and last 8: a target of 2 scrolls directly, since
      // scrollToPosition puts an earlier row at the top. A target of 6 is already on screen, so
      // child 2 is scrolled up by its top. A target of 15 lands at the bottom and needs
      // ScrollToPositionListener.
      if (targetPosition <= first) {
        recyclerView.scrollToPosition(targetPosition)
      } else if (targetPosition <= last) {
        val viewInScreen = recyclerView.getChildAt(targetPosition - first)
        val top = viewInScreen.top

        recyclerView.scrollBy(0, top)
      } else {
        // The listener is added before scrolling so it sees the scroll event that scrollToPosition
        // triggers.
        recyclerView.addOnScrollListener(ScrollToPositionListener(manager, targetPosition))
        recyclerView.scrollToPosition(targetPosition)
      }
    }
  }

  /**
   * A ticket spent on a lesson leads to the presenter checking that lesson's downloaded contents.
   */
  override fun onTicketConsumed(dialog: ConsumeTicketDialog, lessonIndex: Int) {
    presenter.checkLessonDownload(lessonIndex)
  }

  /**
   * Dismissing the ticket dialog lets the presenter re-enable the list, which is disabled through
   * setListenerEnabled.
   */
  override fun onDismissed(dialog: ConsumeTicketDialog) {
    presenter.enableLessonList()
  }

  /**
   * The two tutorial callbacks differ by where the user tapped: the background stops tracking,
   * while the highlighted row restarts it.
   */
  override fun onTutorialBackgroundDismissed(from: LessonTutorialDialog) {
    presenter.stopTrackingLessonList()
  }

  override fun onTutorialTargetDismissed(from: LessonTutorialDialog) {
    presenter.restartLessonTracking()
  }

  override fun onPremiumRegistrationClick(dialog: LeadRegistrationDialog) {
    presenter.reloadLessons()
  }

  override fun onRegistrationDenied(dialog: LeadRegistrationDialog) {
    presenter.resumeLessonList()
  }

  /**
   * lessonIndex is passed through unchanged; its meaning is defined by the presenter and the
   * navigation host.
   */
  fun openLessonDetail(lessonIndex: Int) {
    screenTransition.navigateToLessonDetail(this@LessonListFragment, lessonIndex)
  }

  fun hideProgressBar() {
    progressbarContainer.visibility = View.GONE
  }

  fun openTicketPurchase() {
    screenTransition.navigateToTicketPurchase(this@LessonListFragment)
  }

  fun openMovie(movieReferenceId: String) {
    screenTransition.navigateToMovie(this@LessonListFragment, movieReferenceId)
  }

  /**
   * Clicks the row at adapter position 1, the first lesson after the header; nothing happens when
   * that row is not bound.
   */
  fun performClickOnFirstLesson() {
    findSecondItemView()?.performClick()
  }

  /**
   * Disabling clears the adapter's listener as well as the RecyclerView, so taps on rows are not
   * forwarded to the presenter.
   */
  fun setListenerEnabled(enabled: Boolean) {
    recyclerView.isEnabled = enabled

    if (enabled) {
      adapter?.setListener(lessonItemListener)
    } else {
      adapter?.setListener(null)
    }
  }

  /**
   * Show lesson tutorial
   *
   * @param teacherImageUrl URL for teacher image.
   */
  fun showLessonTutorial(teacherImageUrl: String) {
    // Waits for a layout pass so the first lesson row has a size and screen position to highlight.
    LayoutListenerUtils.addOnceGlobalLayoutListener(recyclerView, object : ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        findSecondItemView()?.let {
          val location = IntArray(2)
          it.getLocationOnScreen(location)

          // The rectangle is in screen coordinates from getLocationOnScreen, covering the first
          // lesson row for the tutorial dialog.
          val rect = Rect(location[0], location[1], location[0] + it.width, location[1] + it.height)

          LessonTutorialDialog.newInstance(this@LessonListFragment, rect,
              R.string.dailylesson_lesson_list__tutorial_message,
              teacherImageUrl,
              R.drawable.shape__rect_mask)
              .show(requireFragmentManager(), "lessonTutorialDialog")
        }
      }
    })
  }

  /**
   * Retitles the course menu item through a format string; does nothing when the menu has not been
   * created yet.
   */
  fun showCourseTitle(title: String) {
    menu?.findItem(R.id.course_detail)?.let {
      it.title = getString(R.string.dailylesson_lesson_list__toolbar_title, title)
    }
  }

  /**
   * Show total studied hour and minute
   *
   * @param hour num of hour
   * @param minute num of minute
   */
  fun showStudiedTime(hour: Int, minute: Int) {
    // INVISIBLE rather than GONE keeps the hour fields' space, so a time like 0 h 45 min shows
    // only the minutes without the layout shifting.
    if (hour > 0) {
      studiedTimeHourTextView.visibility = View.VISIBLE
      studiedTimeHourLabelTextView.visibility = View.VISIBLE
    } else {
      studiedTimeHourTextView.visibility = View.INVISIBLE
      studiedTimeHourLabelTextView.visibility = View.INVISIBLE
    }

    studiedTimeHourTextView.text = hour.toString()
    studiedTimeMinuteTextView.text = minute.toString()
  }

  /**
   * Set name of teacher.
   *
   * @param teacherName name of teacher.
   */
  fun showTeacherName(teacherName: String) {
    teacherNameTextView.text = teacherName
  }

  /**
   * Show teacher thumbnail image.
   *
   * @param thumbnailUrl URL for thumbnail image.
   */
  fun showThumbnail(thumbnailUrl: String) {
    // Loads the image asynchronously, cropped to a circle by CircleTransformation, into the header
    // thumbnail.
    PicassoProvider.getInstance(requireActivity().application as PrideNo).load(thumbnailUrl).let {
      it.transform(CircleTransformation())
      it.into(headerThumbnailImageView)
    }
  }

  /**
   * Show view for ticket.
   *
   * @param display flag for display ticket container yes or not.
   * @param ticketCount number of available tickets.
   */
  fun showTicketCount(display: Boolean, ticketCount: Int) {
    // The bottom-edge background goes to whichever container is last visible: the ticket container
    // when shown, otherwise the studied-time container.
    if (display) {
      ticketContainer.visibility = View.VISIBLE
      ticketContainer.setBackgroundResource(R.drawable.shape__dailylesson_lesson_list__header_container_bottom)
      studiedTimeContainer.setBackgroundResource(R.drawable.shape__dailylesson_lesson_list__header_container_middle)

      // Only updated while displayed; when hidden, the previous count stays in the view.
      numOfTicketTextView.text = ticketCount.toString()
    } else {
      ticketContainer.visibility = View.GONE
      studiedTimeContainer.setBackgroundResource(R.drawable.shape__dailylesson_lesson_list__header_container_bottom)
    }
  }

  /**
   * Show course title
   *
   * @param title course title
   */
  fun showTitle(title: String) {
    titleTextView.text = title
  }

  /**
   *
   * @param goldCount Number of lesson with gold medal.
   * @param silverCount Number of lesson with silver medal.
   * @param bronzeCount Number of lesson with bronze medal.
   * @param nonMedalCount Number of lesson with no medal.
   */
  fun showLessonCounts(goldCount: Int, silverCount: Int, bronzeCount: Int, nonMedalCount: Int) {
    // Gold and silver both count as mastered. For example, gold 3, silver 2, bronze 4 and none 6
    // give 5 mastered out of 15 total.
    val masteredLessonCount = goldCount + silverCount
    val totalCount = masteredLessonCount + bronzeCount + nonMedalCount

    numOfMasteredLessonsTextView.text = masteredLessonCount.toString()
    numOfTotalLessonsTextView.text = getString(R.string.dailylesson_lesson_list__num_of_total_lessons, totalCount)

    masterLessonBarView.setCounts(goldCount, silverCount, bronzeCount, nonMedalCount)

    numOfGoldMedalsTextView.text = goldCount.toString()
    numOfSilverMedalsTextView.text = silverCount.toString()
    numOfBronzeMedalsTextView.text = bronzeCount.toString()
  }

  /**
   * The dialog reports back through onTicketConsumed or onDismissed.
   */
  fun showLessonTicket(lessonIndex: Int, ticketCount: Int, requiredTicketCount: Int) {
    ConsumeTicketDialog.newInstance(this, lessonIndex, ticketCount, requiredTicketCount).show(requireFragmentManager(), "consumeTicketDialog")
  }

  /**
   * Refresh all lesson.
   *
   * @param movieReferenceId movie reference id
   */
  fun showLessons(lessons: List<Lesson>, showFooter: Boolean, user: User, teacherImageUrl: String,
      movieReferenceId: String, lessonListFrom: LessonListFrom) {
    // The first call builds the adapter with every argument. Later calls pass only user and
    // lessons, so showFooter, teacherImageUrl, movieReferenceId and lessonListFrom keep their
    // first values.
    adapter = recyclerView.adapter as DailyLessonAdapter?

    if (adapter == null) {
      adapter = DailyLessonAdapter(requireContext(), lessons, showFooter, user, teacherImageUrl, movieReferenceId, lessonListFrom)
      recyclerView.adapter = adapter
    } else {
      adapter!!.updateLessons(user, lessons)
    }

    // lessonListFrom drives the route-specific behaviour and is read from this argument on each
    // call.
    when (lessonListFrom) {
      is LessonListFrom.Default -> {
        // do nothing
      }
      is LessonListFrom.HomeworkRoute -> {
        continueStudyButtonContainer.visibility = View.GONE

        // indexOf returns -1 when the target lesson is not in the list, and then no scroll
        // happens.
        val index = lessons.map { it.id }.indexOf(lessonListFrom.targetLessonId)

        if (index != -1) {
          appBarLayout.setExpanded(false, true)

          recyclerView.scrollToPosition(index + 1) // adapter position: row 0 is the header
        }

        // change course is disabled on HW route
        menu?.findItem(R.id.change_course)?.let {
          it.isVisible = false
        }
      }
    }
  }

  /**
   * Show continue button with position.
   */
  fun showContinueStudyButton() {
    // A null adapter compares as not true, so the button stays hidden until lessons exist and the
    // adapter has found its target.
    if (adapter?.isTargetFound == true) {
      continueStudyButtonContainer.visibility = View.VISIBLE

      continueStudyButton.setOnClickListener {
        presenter.showEmptyLessons()
      }

      // Showing the container can change the header's measured size, so the collapse geometry is
      // measured again.
      registerLayoutListener()
    }
  }

  /**
   * Wait until layout has finished to recalculate header positions.
   */
  private fun registerLayoutListener() {
    view?.let {
      it.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          val observer = it.viewTreeObserver

          if (observer.isAlive) {
            observer.removeOnGlobalLayoutListener(this)

            headerHeight = toolbar.measuredHeight
            collapseRange = headerContainer.measuredHeight - headerHeight

            headerStartY = (headerHeight + resources.getDimensionPixelSize(R.dimen.padding_x_small)).toFloat()
            headerEndY = ((headerHeight - titleContainer.measuredHeight) / 2.0).toFloat()

            titleContainer.y = headerStartY
            titleContainer.x = headerStartX
          }
        }
      })

      // Marks the root for a new layout so the one-shot listener fires with fresh measurements.
      it.forceLayout()
    }
  }

  /**
   * Show simple progress for RecyclerView.
   */
  fun showProgress() {
    progressbarContainer.visibility = View.VISIBLE
  }

  /**
   * Show error dialog.
   */
  fun showConnectionError() {
    DialogUtils.showNetworkError(context, null)
  }

  /**
   * A finished download makes the presenter retry playing the lesson.
   */
  override fun onSucceeded(dialog: DownloadDialog) {
    presenter.retryLessonPlayback()
  }

  /**
   * The download dialog reports an error kind or a contents failure, and each is forwarded to its
   * own presenter method.
   */
  override fun onError(dialog: DownloadDialog, errorType: ErrorKind) {
    presenter.onErrorType(errorType)
  }

  override fun onFailure(dialog: DownloadDialog, contentsLoadError: ContentsException) {
    presenter.showRequestError(contentsLoadError)
  }

  fun showDownloadError(error: ContentsException) {
    DialogUtils.showContentLoadErrorNoListener(context, error)
  }

  /**
   * The dialog's result arrives through onSucceeded, onError or onFailure.
   */
  fun showDownloadLessonDialog(subsectionId: Int) {
    val downloadDialog = DownloadLessonContentsDialog.newInstance(this@LessonListFragment, subsectionId)
    downloadDialog.show(requireFragmentManager(), "downloadLesson")
  }

  /**
   * Show message for retry.
   */
  fun showDownloadConfirm() {
    // Of the two listeners, the first asks the presenter to select the lesson again and the second
    // navigates back.
    DialogUtils.showNetworkErrorWithRetry(context, DialogInterface.OnClickListener { dialogInterface, i ->
      presenter.onLessonSelected()
    }, DialogInterface.OnClickListener { dialogInterface, i ->
      screenTransition.navigateBack(this@LessonListFragment)
    })
  }

  /**
   * Show error alert.
   */
  fun showRetryDialog() {
    DialogUtils.showUnknownError(context, null)
  }

  /**
   * Show dialog for no free lesson.
   */
  fun showNoFreeLessonDialog() {
    // Shown under its own tag on the fragment manager.
    NoFreeLessonDialog.newInstance(this@LessonListFragment).let {
      it.show(requireFragmentManager(), "noFreeLessonDialog")
    }
  }

  fun showWriteFileError() {
    DialogUtils.showWriteFileError(context, null)
  }
}
