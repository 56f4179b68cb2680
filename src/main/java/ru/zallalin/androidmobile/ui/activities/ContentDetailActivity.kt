/*
 * Shows the detail screen for one catalogue product. The launching intent carries a ShowcaseItem,
 * a flag for starting the movie and an optional downloaded-content description, and onCreate
 * passes all of them to an FrMovieData fragment placed in the container. The header title comes
 * from the product data that VmActivityCabinet loads for the product URL. As the fragment's
 * listener, the activity plays content inside that same fragment, which it finds again by
 * container id, opens other screens by intent, or passes download clicks to MainViewModel. The
 * companion factories write the extras that onCreate reads back under the same keys.
 */
package ru.zallalin.androidmobile.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import org.json.JSONObject
import ru.zallalin.androidmobile.App
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.loggerable.ImageButtonLoggerable
import ru.zallalin.androidmobile.data.samples.Seria
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.models.api_models.ContentItem
import ru.zallalin.androidmobile.models.view_models.VmActivityCabinet
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.collection_detail.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.viewmodels.MainViewModel
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.fragments.FrMovieData
import ru.zallalin.androidmobile.ui.listeners.IFrMovieDataListener
import ru.zallalin.androidmobile.ui.listeners.ISfDownloadsClickListener
import ru.zallalin.androidmobile.helpers.UtilWithoutContext

class ContentDetailActivity : ActivityWithAlarm(),
    ISfDownloadsClickListener,
    IFrMovieDataListener {
    /**
     * Extra keys shared by the factories and onCreate; if a key changes on only one side, onCreate
     * reads null or false for it.
     */
    companion object {
        private const val EXTRA_PRODUCT = "EXTRA_PRODUCT"
        private const val EXTRA_SHOWMOVIE = "EXTRA_SHOWMOVIE"
        private const val EXTRA_DOWNLOADED = "EXTRA_DOWNLOADED"

        /**
         * Public entry for callers that already hold a ShowcaseItem. It writes no
         * downloaded-content extra, so the fragment gets null download fields. A three-argument
         * call resolves here, not to the private overload, because Kotlin prefers a candidate that
         * needs no default values.
         */
        fun newIntent(
            context: Context,
            product: ShowcaseItem,
            showMovie: Boolean = false
        ): Intent {
            val intent = Intent(context, ContentDetailActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT, product)
            intent.putExtra(EXTRA_SHOWMOVIE, showMovie)
            return intent
        }

        /**
         * Called only by the JSON factory below, to attach the downloaded-content description
         * alongside the product.
         */
        private fun newIntent(
            context: Context,
            product: ShowcaseItem,
            showMovie: Boolean = false,
            downloaded: DownloadedContentDescription? = null
        ): Intent {
            val intent = Intent(context, ContentDetailActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT, product)
            intent.putExtra(EXTRA_SHOWMOVIE, showMovie)
            intent.putExtra(EXTRA_DOWNLOADED, downloaded)
            return intent
        }

        /**
         * Builds the intent from a raw JSON item by copying optional string fields, each left null
         * when its key is absent. url falls back to product_url only when url is missing, so
         * {"product_url":"/p/1"} gives url "/p/1". If any read throws, the exception is logged and
         * the fields not yet read stay null, but an intent is still returned. The ShowcaseItem is
         * always typed Product, and its remaining fields are null.
         */
        fun newIntent(
            context: Context,
            item: JSONObject,
            showMovie: Boolean = false
        ): Intent {
            var url: String? = null
            var alias: String? = null
            var id: String? = null
            var uid: String? = null
            var title: String? = null
            var dContentId: String? = null
            var dContentUid: String? = null
            var dContentType: String? = null
            var dContentTitle: String? = null
            var dContentTitleSeason: String? = null
            var dContentTitleSeria: String? = null
            try {
                url = if (item.has("url")) item.getString("url") else null
                if (url == null) {
                    url = if (item.has("product_url")) item.getString("product_url") else null
                }
                alias = if (item.has("alias")) item.getString("alias") else null
                id = if (item.has("_id")) item.getString("_id") else null
                uid = if (item.has("uid")) item.getString("uid") else null
                title = if (item.has("title")) item.getString("title") else null
                dContentId =
                    if (item.has("d_content_id")) item.getString(
                        "d_content_id"
                    ) else null
                dContentUid =
                    if (item.has("d_content_uid")) item.getString(
                        "d_content_uid"
                    ) else null
                dContentType =
                    if (item.has("d_content_type")) item.getString(
                        "d_content_type"
                    ) else null
                dContentTitleSeason =
                    if (item.has("title_season")) item.getString(
                        "title_season"
                    ) else null
                dContentTitleSeria =
                    if (item.has("title_seria")) item.getString(
                        "title_seria"
                    ) else null
                // The title_season and title_seria values are joined with a space only when both
                // are present, so "Season 2" and "Episode 5" give "Season 2 Episode 5". Otherwise
                // the plain title is used, which may itself be null.
                dContentTitle =
                    if (dContentTitleSeason != null && dContentTitleSeria != null) "$dContentTitleSeason $dContentTitleSeria" else title
            } catch (ex: java.lang.Exception) {
                Log.e("ContentDetailActivity", ex.message, ex)
            }

            // A DownloadedContentDescription is always attached here, even when all four of its
            // fields are null.
            return newIntent(
                context, ShowcaseItem(
                    uid,
                    id,
                    alias,
                    url,
                    ShowcaseItem.ShowcaseItemType.Product,
                    null,
                    null,
                    null,
                    title,
                    null,
                    null,
                    null,
                    null,
                    null
                ),
                showMovie,
                DownloadedContentDescription(dContentId, dContentUid, dContentType, dContentTitle)
            )
        }
    }

    /**
     * Assigned in onCreate and read by the download callback; a callback that arrived before
     * onCreate would fail with an uninitialized-property error.
     */
    private lateinit var mainVM: MainViewModel
    /**
     * Read from the intent. When it is null no fragment is added, though the observer can still
     * set the title from the loaded response.
     */
    private var product: ShowcaseItem? = null

    /**
     * Carries the downloaded-content fields across the intent as one Parcelable extra; any of the
     * fields may be null.
     */
    private data class DownloadedContentDescription(
        val id: String?,
        val uid: String?,
        val type: String?,
        val title: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in the order id, uid, type, title. createFromParcel must read them
         * back in the same order, or values land in the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(uid)
            parcel.writeString(type)
            parcel.writeString(title)
        }

        /**
         * Named CREATOR so that the platform can find the creator when it unparcels the extra.
         */
        companion object CREATOR : Parcelable.Creator<DownloadedContentDescription> {
            override fun createFromParcel(parcel: Parcel): DownloadedContentDescription {
                return DownloadedContentDescription(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DownloadedContentDescription?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme is chosen from the child-mode preference. It must be set before setContentView
        // so that the inflated views use it.
        setTheme(if (App.sp.isChild) R.style.SF_BASE_CHILD else R.style.SF_BASE)
        setContentView(R.layout.activity_content_detail)

        findViewById<ImageButtonLoggerable>(R.id.back_button).setOnClickListener { onBackPressed() }

        mainVM = ViewModelProvider(this).get(MainViewModel::class.java)
        product = intent.extras?.getParcelable<ShowcaseItem>(EXTRA_PRODUCT)
        // Missing extras default to false for the movie flag and to null for the downloaded
        // description.
        val showMovie = intent.extras?.getBoolean(EXTRA_SHOWMOVIE, false) ?: false
        val downloaded =
            intent.extras?.getParcelable<DownloadedContentDescription>(EXTRA_DOWNLOADED)

        // The observer may fire before or after the fragment below is attached. If the response is
        // not JSON or has no "title", the title falls back to the one carried in the intent.
        // The product is the film card's own request (FrMovieData reads it through the same view model).
        ViewModelProvider(this).get(VmActivityCabinet::class.java).getProductData(product?.url).observe(this) {
            try {
                val title = JSONObject(it).getString("title")
                findViewById<AppCompatTextView>(R.id.title_view).text = title
            } catch (e: Exception) {
                product?.title?.let {
                    findViewById<AppCompatTextView>(R.id.title_view).text = product?.title
                }
            }
        }

        // The download arguments come from the downloaded description when one was passed, and are
        // null otherwise.
        product?.let { p ->
            val fr = FrMovieData.newInstance(
                p.id,
                p.uid,
                p.url,
                null,
                p.alias,
                p.playback_options,
                showMovie,
                downloaded?.id,
                downloaded?.uid,
                downloaded?.type,
                downloaded?.title
            )

            this.replaceFragment(fr, R.id.container)
        }
    }

    /**
     * Opens the downloaded-series screen for the tapped series.
     */
    override fun onDownloadsSerialClick(
        productUrl: String?,
        serialTitle: String?,
        serialAlias: String?
    ) {
        startActivity(
            DownloadedSerialDetailsActivity.newIntent(
                this,
                productUrl,
                serialTitle,
                serialAlias
            )
        )
    }

    /**
     * Download clicks are handled by MainViewModel, with this activity as the context.
     */
    override fun onFileDownloaderOnClick(
        contentId: String?,
        download_options: String?,
        title: String?,
        productData: String?
    ) {
        mainVM.onDownloadClick(this, contentId, download_options, title, productData)
    }

    /**
     * Maps the episode's fields, including its DRM flag, onto startStreamDataListenerStarter,
     * which chooses between local and streamed playback.
     */
    override fun onStartSeriaPlaybackClick(seria: Seria) =
        startStreamDataListenerStarter(
            seria.playbackOptions,
            seria.id,
            seria.uid,
            seria.type,
            seria.title,
            seria.drmEncrypted
        )

    /**
     * Only the URL is used. It plays in the current FrMovieData fragment as additional material,
     * and a null or empty URL does nothing.
     */
    override fun onStartPlaybackByUrlClick(
        url: String?,
        contentId: String?,
        contentUid: String?,
        contentType: String?,
        title: String?
    ) = startPlayerForAdditional(url)

    /**
     * Follows the same path as above with the DASH URL; none of the other arguments are read.
     */
    fun onDiStartPlayerConfirm(
        dashUrl: String?,
        progress: Long,
        _id: String?,
        uid: String?,
        type: String?,
        titleCommon: String?,
        productUrl: String?,
        drmId: String?
    ) =
        startPlayerForAdditional(dashUrl)

    /**
     * Opens another instance of this screen through the JSON factory, so a downloaded-content
     * description is attached to it.
     */
    override fun onProductClick(item: JSONObject, showMovie: Boolean) =
        startActivity(newIntent(this, item))

    override fun onContentItemClick(item: ContentItem, showMovie: Boolean) =
        startActivity(newIntent(this, item.toShowcaseItem(), showMovie))

    /**
     * Only the alias reaches the collection screen.
     */
    override fun onCollectionClick(alias: String, title: String) =
        startActivity(CollectionDetailActivity.newIntent(this, alias))

    override fun onNeedPurchase(background: String?) =
        startActivity(ActivityPurchase.newIntentForContent(this, background))


    /**
     * Plays the link in the container's fragment under the label "Additional". If the container
     * holds no FrMovieData, the as? cast yields null and nothing happens.
     */
    private fun startPlayerForAdditional(link: String?) {
        if (link.isNullOrEmpty()) return
        (supportFragmentManager.findFragmentById(R.id.container) as? FrMovieData)
            ?.startTrailerPlayingExtra(link, "Additional")
    }

    /**
     * When a download for contentId exists on the device, playback goes through startPlayerOffline
     * with fixed first and last arguments. Otherwise the fragment streams, using the playback
     * options and the DRM flag. Nothing happens if the container holds no FrMovieData.
     */
    private fun startStreamDataListenerStarter(
        playbackOptions: String?,
        contentId: String?,
        contentUid: String?,
        contentType: String?,
        title: String?,
        drmEnabled: Boolean
    ) {
        (supportFragmentManager.findFragmentById(R.id.container) as? FrMovieData)?.let { fragment ->
            if (UtilWithoutContext.isDownloadExists(this, contentId)) {
                fragment.startPlayerOffline(
                    0,
                    contentId,
                    contentUid,
                    contentType,
                    title,
                    playbackOptions,
                    false
                )
            } else {
                fragment.startStreamDataListenerStarter(playbackOptions, drmEnabled)
            }
        }
    }

}
