/*
 * Inflates its data-bound layout once at construction and attaches it as its own child. It offers
 * one setter that hands a HomeworkItem to the binding, so the layout's bound expressions display
 * it.
 */
package jp.prideno.android.presentation.view.homework

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import jp.prideno.android.databinding.ViewPrimaryHomeworkBinding

/**
 * Primary Homework の内容を表示する View
 */
class PrimaryHomeworkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewPrimaryHomeworkBinding.inflate(LayoutInflater.from(context), this, true)

    // レイアウトに対応する ViewModel を設定
    fun setHomeworkItem(viewModel: HomeworkItem) {
        // Generated data binding setters schedule a rebind, so the bound views update on the next
        // frame rather than immediately.
        binding.homeworkItem = viewModel
    }
}
