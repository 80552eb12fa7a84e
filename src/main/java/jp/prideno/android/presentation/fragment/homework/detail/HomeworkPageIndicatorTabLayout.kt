/*
 * Draws a page indicator for a `ViewPager2` as a row of custom tab views, each either big or
 * small. `attachToViewPager` lets the mediator create the tabs and sets their first sizes without
 * animation. After that, each selection change recomputes every tab's size and animates only the
 * tabs whose size changed. A view tag on each tab's custom view records its current size, so the
 * last size is always known.
 */
package jp.prideno.android.presentation.fragment.homework.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.prideno.android.R
import kotlin.math.max
import kotlin.math.min

class HomeworkPageIndicatorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    /**
     * This value is stored as a view tag on each custom tab view and read back to detect a change
     * in size.
     */
    private enum class TabSize { Small, Big }

    /**
     * Gives every tab the same custom layout, whose size the size helpers below then change.
     */
    private object TabItemConfigurator : TabLayoutMediator.TabConfigurationStrategy {
        override fun onConfigureTab(tab: Tab, position: Int) {
            tab.setCustomView(R.layout.view_homework_pager_tab_item)
        }
    }

    init {
        // Only selection changes trigger resizing, and tabs sized earlier are compared against
        // their tags.
        addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                applyTabSizes()
            }
            override fun onTabReselected(tab: Tab) {}
            override fun onTabUnselected(tab: Tab) {}
        })
    }

    private fun applyTabSizes() {
        getAllTabs().forEach { tab ->
            val currentSize = tab.customView?.getTag(R.id.homework_pager__page_indicator__tag_tag) as? TabSize ?: TabSize.Big
            val newSize = tab.resolveTabSize()
            // Only a change between Big and Small gets new params and an animation, so tabs that
            // keep their size are left alone.
            when (currentSize to newSize) {
                TabSize.Big to TabSize.Small -> {
                    tab.setSmallSizeParams()
                    tab.customView?.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.homework_pager__tab_to_small)
                    )
                }
                TabSize.Small to TabSize.Big -> {
                    tab.setBigSizeParams()
                    tab.customView?.startAnimation(
                        AnimationUtils.loadAnimation(context, R.anim.homework_pager__tab_to_big)
                    )
                }
                else -> { }
            }
        }
    }

    /**
     * With more than 7 tabs, only a window around the selected tab stays big. Example with 10 tabs
     * and tab 5 selected: `isRemoteL` shrinks tabs 0–2 (`min(2, 3)`), and `isRemoteR` shrinks tabs
     * 8–9 (`max(8, 6)`, with 9 < 10). That leaves tabs 3–7 big. With tab 0 selected, tabs 6–9 are
     * small. With tab 9 selected, tabs 0–3 are small.
     */
    private fun Tab.resolveTabSize(): TabSize {
        // With 7 or fewer tabs, every tab stays big and nothing is ever shrunk.
        if (tabCount <= 7) return TabSize.Big
        val isLastItem = (position == tabCount - 1)
        val isSelectedFarFromLast = selectedTabPosition + 3 < tabCount
        val isFirstItem = (position == 0)
        val isSelectedFarFromFirst = selectedTabPosition + 1 > 3
        val isRemoteR = (selectedTabPosition + 3).let {
            it + 1 < tabCount && position >= max(selectedTabPosition + 3, 6)
        }
        val isRemoteL = selectedTabPosition > 3 && position <= min(selectedTabPosition - 3, tabCount - 7)
        return when {
            isLastItem && isSelectedFarFromLast -> TabSize.Small
            isFirstItem && isSelectedFarFromFirst -> TabSize.Small
            isRemoteR -> TabSize.Small
            isRemoteL -> TabSize.Small
            else -> TabSize.Big
        }
    }

    /**
     * Sizes are set directly with no animation, because the tabs have no earlier size to animate
     * from.
     */
    private fun applyInitialSizes() {
        getAllTabs().forEach { tab ->
            when (tab.resolveTabSize()) {
                TabSize.Small -> tab.setSmallSizeParams()
                TabSize.Big -> tab.setBigSizeParams()
            }
        }
    }

    private fun HomeworkPageIndicatorTabLayout.getAllTabs(): List<Tab> =
        (0 until tabCount).map { getTabAt(it) }.filterNotNull()

    /**
     * The width and height are set to the same dimension, so the tab is square.
     */
    private fun Tab.setBigSizeParams() {
        (customView?.layoutParams as? LinearLayout.LayoutParams)?.also { layoutParams ->
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.homework_pager__indicator_size)
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.homework_pager__indicator_size)
            customView?.layoutParams = layoutParams
        }
        // The tag is written even when the layout params are not `LinearLayout` params, so the
        // recorded size can differ from the drawn size.
        customView?.setTag(R.id.homework_pager__page_indicator__tag_tag, TabSize.Big)
    }

    private fun Tab.setSmallSizeParams() {
        (customView?.layoutParams as? LinearLayout.LayoutParams)?.also { layoutParams ->
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.homework_pager__indicator_size_small)
            layoutParams.height = resources.getDimensionPixelSize(R.dimen.homework_pager__indicator_size_small)
            customView?.layoutParams = layoutParams
        }
        customView?.setTag(R.id.homework_pager__page_indicator__tag_tag, TabSize.Small)
    }

    /**
     * `attach` creates the tabs from the pager's adapter, so initial sizing must come after it or
     * there would be no tabs to size.
     */
    fun attachToViewPager(viewPager2: ViewPager2) {
        TabLayoutMediator(this, viewPager2, TabItemConfigurator).attach()
        applyInitialSizes()
    }

    // The indicator is display-only, so all touches are consumed here.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return true
    }
}
