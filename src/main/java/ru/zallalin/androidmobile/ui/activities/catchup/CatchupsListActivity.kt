/*
 * Shows CatchupListFragment for a category type taken from the intent and acts as its
 * ICatchupDetail host. Only openDetailItem does anything here: it starts the catchup screen for a
 * non-null item, while the other callbacks return without effect.
 */
package ru.zallalin.androidmobile.ui.activities.catchup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.catchup.fragments.CatchupListFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class CatchupsListActivity: ActivityRotatable(), ICatchupDetail {

    private var catchupCategoryType: String? = null

    companion object {
        private const val EXTRA_CATCHUP_CATEGORY_TYPE = "EXTRA_CATCHUP_CATEGORY_TYPE"
        /**
         * A null type is stored as a null extra and reaches CatchupListFragment.newInstance as
         * null.
         */
        fun newIntent(context: Context, catchupCategoryType: String? = null): Intent {
            val intent = Intent(context, CatchupsListActivity::class.java)
            intent.putExtra(EXTRA_CATCHUP_CATEGORY_TYPE, catchupCategoryType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_catchup_list)

        if(savedInstanceState == null) {
            // Read only on first creation; after recreation the field stays null and the restored
            // fragment is left in place.
            catchupCategoryType = intent.getStringExtra(EXTRA_CATCHUP_CATEGORY_TYPE)
            replaceFragment(
                this,
                CatchupListFragment.newInstance(catchupCategoryType),
                R.id.container
            )
        }
    }

    override fun openDetailItem(item: ShowcaseItem?) {
        // A null item is ignored.
        item?.let { startActivity(UtilWithoutContext.startCatchupActivity(this, it)) }
    }

    /**
     * Watch, list, title and up-sale requests are accepted and ignored in this host.
     */
    override fun startWatch(item: CatchupStreamItem?) {
    }

    override fun openAllCatchups(type: String?) {
    }

    override fun openAllStreams() {
    }

    override fun setTitleForCatchup(titleCatchup: String?) {
    }

    override fun startUpSale() {
    }
}
