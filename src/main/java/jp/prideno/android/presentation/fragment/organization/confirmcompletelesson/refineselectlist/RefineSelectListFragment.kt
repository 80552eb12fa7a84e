/*
 * Shows a refine list for one RefineSelectType and forwards row clicks to the presenter. The type
 * and the current selection are read lazily from the arguments that newInstance writes, so the
 * fragment has to be created through that factory. In onAttach the presenter is injected from the
 * application component and attached together with the host, which must implement
 * ScreenTransition. This runs before onCreateView, which matters because the adapter's click
 * callback calls the presenter.
 */
package jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import jp.prideno.android.PrideNo
import jp.prideno.android.R
import jp.prideno.android.databinding.RecyclerBinding as FragmentRefineSelectListBinding
import jp.prideno.android.presentation.presenter.organization.confirmcompletelesson.refineselectlist.RefineSelectListPresenter

class RefineSelectListFragment : Fragment() {

    /**
     * Set by injection in onAttach. Reading it before then throws, because it is lateinit.
     */
    lateinit var presenter: RefineSelectListPresenter

    private lateinit var screenTransition: ScreenTransition

    private val selectType: RefineSelectType by lazy {
        // Throws if the fragment was given no arguments.
        requireNotNull(arguments).getSerializable(ARG_SELECT_TYPE) as RefineSelectType
    }
    private val selectId: Int by lazy {
        // getInt returns 0 when the key is missing, and the list shows 0 as the unspecified
        // choice.
        requireNotNull(arguments).getInt(ARG_SELECT_ID)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as PrideNo).appComponent.injectRefineSelectListFragment(this)
        // The host context must implement the callback interface, or attaching fails.
        if (context !is ScreenTransition) throw ClassCastException("activity or fragment must implement ScreenTransition")
        screenTransition = context
        presenter.attach(this, this.screenTransition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentRefineSelectListBinding>(
                inflater,
                R.layout.fragment_refine_select_list,
                container,
                false
        )
        val recyclerView = binding.recyclerView
        // The callback receives the shifted value, for example 0 for the unspecified row, and not
        // the adapter position.
        recyclerView.adapter = RefineSelectListAdapter(recyclerView.context, selectType, selectId) {position -> presenter.onRefineClick(position)}
        return binding.root
    }

    interface ScreenTransition {

        fun onRefineSelected(from: RefineSelectListFragment, selectId: Int)
    }

    companion object FragmentFactory {

        private const val ARG_SELECT_TYPE = "selectType"
        private const val ARG_SELECT_ID = "selectId"

        fun newInstance(selectType: RefineSelectType, selectedId: Int): RefineSelectListFragment {
            val fragment = RefineSelectListFragment()
            val args = Bundle()
            args.putSerializable(ARG_SELECT_TYPE, selectType)
            args.putInt(ARG_SELECT_ID, selectedId)
            fragment.arguments = args
            return fragment
        }
    }
}
