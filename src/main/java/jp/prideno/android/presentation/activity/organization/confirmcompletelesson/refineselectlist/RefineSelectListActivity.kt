/*
 * Hosts a RefineSelectListFragment under a toolbar and returns the user's choice to the caller.
 * createIntent stores the title resource, the select type and the current select id as extras.
 * onCreate reads them back through lazy properties and passes the type and id to the fragment.
 * When the fragment calls onRefineSelected, the activity sets RESULT_OK with the chosen id and
 * finishes. The Up button finishes without setting a result.
 */
package jp.prideno.android.presentation.activity.organization.confirmcompletelesson.refineselectlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.StringRes
import androidx.fragment.app.commit
import jp.prideno.android.R

class RefineSelectListActivity : jp.prideno.android.presentation.activity.BGMActivity(),
    jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectListFragment.ScreenTransition {

    // region TransitionCalllee
    override fun onRefineSelected(
        from: jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectListFragment,
        selectId: Int
    ) {
        // The result uses the same "selectId" key as the incoming extra, so the caller reads the
        // chosen id with the key it wrote in createIntent; the from argument is not used.
        setResult(Activity.RESULT_OK, Intent().apply { putExtra("selectId", selectId) })
        finish()
    }
    // endregion

    // region BGM
    override fun getBgmScreen(): jp.prideno.android.audio.BgmScene = jp.prideno.android.audio.BgmScene.Home
    // endregion

    // region LifeCycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_refine_select_list)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        // titleRes comes from the launch Intent, so the Intent must carry a real string resource
        // id; the default of 0 names no resource.
        toolbar.setTitle(titleRes)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores the one it already holds, and replacing again would discard it.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val fragment =
                jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectListFragment.newInstance(
                    selectType,
                    selectId
                )
            replace(R.id.container, fragment)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up finishes without calling setResult, so the caller gets RESULT_CANCELED and no
            // selectId.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    // endregion

    // region IntentParameter
    private val titleRes: Int by lazy { intent.getIntExtra("titleRes", 0) }
    /**
     * The cast throws if the extra is missing or of another type, so launches must go through
     * createIntent, which stores the value as a Serializable extra.
     */
    private val selectType: jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectType by lazy {
        intent.getSerializableExtra("selectType") as jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectType
    }
    /**
     * Falls back to 0 when the Intent carries no selectId.
     */
    private val selectId: Int by lazy { intent.getIntExtra("selectId", 0) }
    // endregion

    companion object {
        /**
         * The extra keys written here must stay in step with the lazy properties that read them.
         */
        fun createIntent(
            context: Context,
            @StringRes titleRes: Int,
            selectType: jp.prideno.android.presentation.fragment.organization.confirmcompletelesson.refineselectlist.RefineSelectType,
            selectId: Int,
        ): Intent {
            return Intent(context, RefineSelectListActivity::class.java).apply {
                putExtra("titleRes", titleRes)
                putExtra("selectType", selectType)
                putExtra("selectId", selectId)
            }
        }
    }
}
