/*
 * Shows a list of lessons to select and forwards every user action to an injected presenter, which
 * decides what to show and when to navigate. newInstance stores the preselected sequence ids in
 * the arguments. onAttach injects the presenter, requires the host to implement ScreenTransition,
 * and hands both, plus those ids, to the presenter. onCreateView wires up the list and the cancel
 * and start buttons, and onViewCreated then tells the presenter the view is ready. Rows reach the
 * screen only through showLessons, and row taps go back to presenter.onClickItem.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.selectLessons

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import javax.inject.Inject
import jp.prideno.android.PrideNo
import jp.prideno.android.databinding.FragmentSelectLessonsBinding
import jp.prideno.android.presenter.fragment.organization.confirmcompletelesson.viewmodel.SelectLessonsPresenter

class SelectLessonsFragment : Fragment() {

    interface ScreenTransition {
        fun navigateBack(fragment: SelectLessonsFragment)
        fun navigateToConfirm(
            fragment: SelectLessonsFragment,
            selectedLessonSequenceIds: ArrayList<Int>
        )
    }

    companion object {
        fun newInstance(
            selectedLessonSequenceIds: ArrayList<Int>,
        ): SelectLessonsFragment {
            // The ids are kept in the arguments bundle, so they survive the fragment being
            // recreated. The key string must match the one read in onAttach.
            val fragment = SelectLessonsFragment()
            // Fragmentの引数を設定
            fragment.arguments = bundleOf(
                "selectedLessonSequenceIds" to selectedLessonSequenceIds,
            )
            return fragment
        }
    }

    @Inject
    lateinit var presenter: SelectLessonsPresenter
    private lateinit var screenTransition: ScreenTransition

    /**
     * The adapter is lazy because requireContext only works once the fragment is attached. The
     * first access, normally in onCreateView, creates it, and later views reuse the same instance
     * and its current list.
     */
    private val adapter by lazy {
        SelectLessonsAdapter(requireContext()) { item -> presenter.onClickItem(item) }
    }

    fun showLessons(items: List<LessonViewHolder.Item>) {
        adapter.submitList(items)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as PrideNo).appComponent.injectSelectLessonsFragment(this)

        if (context !is ScreenTransition) throw ClassCastException("activity or fragment must implement ScreenTransition")
        screenTransition = context


        // This call runs after injection and after screenTransition is set, because both are
        // passed in. requireNotNull throws IllegalArgumentException if the ids were never put in
        // the arguments.
        presenter.attach(
            this@SelectLessonsFragment,
            screenTransition,
            requireNotNull(requireArguments().getIntegerArrayList("selectedLessonSequenceIds")),
        )
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentSelectLessonsBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.recyclerView.adapter = adapter


        binding.cancelButton.setOnClickListener { presenter.onClickCancel() }
        binding.startButton.setOnClickListener { presenter.onClickStart() }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView has attached the adapter, so any items the presenter
        // submits in response have a list to appear in.
        presenter.onViewCreated()
    }


}
