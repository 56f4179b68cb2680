/*
 * Shows one downloaded series. onCreate reads the URL, title and alias extras written by
 * newIntent, puts the title in the header and places an FrSfDownloadedSerial fragment for that
 * series in the container. As that fragment's listener, the activity sends download and playback
 * clicks to MainViewModel and opens other screens through their intent factories.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.samples.Seria
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.ui.activities.collection_detail.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.fragments.FrSfDownloadedSerial
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener

class DownloadedSerialDetailsActivity : ActivityWithAlarm(), ISfDownloadsClickListener {
    companion object {
        /**
         * Keys written by newIntent and read back in onCreate; any of the three values may be
         * null.
         */
        private const val EXTRA_URL: String = "EXTRA_URL"
        private const val EXTRA_TITLE: String = "EXTRA_TITLE"
        private const val EXTRA_ALIAS: String = "EXTRA_ALIAS"

        fun newIntent(context: Context, url: String?, title: String?, alias: String?): Intent {
            val intent = Intent(context, DownloadedSerialDetailsActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_ALIAS, alias)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(if (App.sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_download_series_detail)

        mainVM = ViewModelProvider(this).get(MainViewModel::class.java)

        findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener { onBackPressed() }
        val url = intent?.extras?.getString(EXTRA_URL)
        val title = intent?.extras?.getString(EXTRA_TITLE)
        val alias = intent?.extras?.getString(EXTRA_ALIAS)
        // The header shows the title from the intent directly, with no loading step.
        findViewById<AppCompatTextView>(R.id.title_view).text = title
        replaceFragment(
            FrSfDownloadedSerial.newInstance(url, title, alias),
            R.id.container
        )
    }

    /**
     * Nullable and set in onCreate. Every callback calls it through ?., so a callback that arrives
     * before onCreate does nothing.
     */
    private var mainVM: MainViewModel? = null

    /**
     * Starts another instance of this screen for the tapped series, stacked on top of the current
     * one.
     */
    override fun onDownloadsSerialClick(
        productUrl: String?,
        serialTitle: String?,
        serialAlias: String?
    ) {
        println()
        startActivity(
            newIntent(
                this,
                productUrl,
                serialTitle,
                serialAlias
            )
        )
    }

    override fun onFileDownloaderOnClick(
        contentId: String?,
        download_options: String?,
        title: String?,
        productData: String?
    ) {
        mainVM?.onDownloadClick(this, contentId, download_options, title, productData)
    }

    /**
     * Unlike the content detail screen, this screen hands episode playback to MainViewModel, with
     * null as the second argument.
     */
    override fun onStartSeriaPlaybackClick(seria: Seria) {
        mainVM?.onStartSeriaPlaybackClick(this, null, seria)
    }

    override fun onStartPlaybackByUrlClick(
        url: String?,
        contentId: String?,
        contentUid: String?,
        contentType: String?,
        title: String?
    ) {
        mainVM?.onStartPlaybackByUrlClick(this, url, contentId, contentUid, contentType, title)
    }

    /**
     * Product clicks open the content detail screen through its JSON factory, which also carries
     * the downloaded-content fields.
     */
    override fun onProductClick(item: JSONObject, showMovie: Boolean) =
        startActivity(ContentDetailActivity.newIntent(this, item, showMovie))

    override fun onContentItemClick(item: ContentItem, showMovie: Boolean) =
        startActivity(ContentDetailActivity.newIntent(this, item.toShowcaseItem(), showMovie))

    /**
     * Only the alias is passed on; the title is not read.
     */
    override fun onCollectionClick(alias: String, title: String) =
        startActivity(CollectionDetailActivity.newIntent(this, alias))
}
