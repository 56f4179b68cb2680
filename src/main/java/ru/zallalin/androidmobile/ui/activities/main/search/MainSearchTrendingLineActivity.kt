/*
 * Shows the search trending-line fragment on its own screen and serves as that fragment's
 * listener. When the fragment picks an item, the activity turns it into a content-detail Intent
 * and starts it.
 */
package ru.zallalin.androidmobile.ui.activities.main.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.ui.activities.main.search.fragments.MainSearchTrendingLineFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class MainSearchTrendingLineActivity : AppCompatActivity(), MainSearchTrendingLineFragment.IMainSearchTrendingLineListener {

    companion object {
        /**
         * Builds an explicit Intent with no extras, so a caller needs only a Context.
         */
        fun newIntent(
            context: Context,
        ): Intent {
            val intent = Intent(context, MainSearchTrendingLineActivity::class.java)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trending_line)

        // setContentView must run first, because R.id.container has to come from
        // activity_trending_line before the fragment can be placed in it.
        replaceFragment(this, MainSearchTrendingLineFragment.newInstance(), R.id.container)
    }

    /**
     * The fragment calls this through IMainSearchTrendingLineListener. The helper builds an Intent
     * from the item, and this activity starts it.
     */
    override fun openContent(item: ShowcaseItem) {
        startActivity(UtilWithoutContext.startContentDetail(this, item, false))
    }
}
