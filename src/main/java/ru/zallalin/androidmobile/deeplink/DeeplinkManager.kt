/*
 * Turns app links into screens: parseDeeplink breaks a URI into a Deeplink, holding a destination,
 * path parameters, the query map and analytics strings. launchDeeplink then sends that Deeplink to
 * one start or show helper per destination, and most helpers start an Activity with
 * FLAG_ACTIVITY_NEW_TASK so they can run from a non-Activity context. Several helpers first read
 * the current profile, account or payment info from authManager flows and query networkClient.
 * When a request fails they fall back to handleError, which opens error screens for a few server
 * errors. Deeplink is Parcelable by hand, so writeToParcel and Creator must stay in step, and the
 * banner mapping at the end builds the same Deeplink type from showcase banners.
 */
package ru.zallalin.androidmobile.deeplink

import ru.zallalin.network.model.ContentItem
import ru.zallalin.network.model.ContinueWatchingItem
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import java.io.Serializable

import kotlinx.coroutines.flow.first

import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.analytics.analytics
import ru.zallalin.androidmobile.appContext
import ru.zallalin.androidmobile.authManager
import ru.zallalin.androidmobile.cdpPopUpManager
import ru.zallalin.androidmobile.networkClient
import ru.zallalin.androidmobile.pinManager
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.player.toPlayerAdditionalItem
import ru.zallalin.androidmobile.data.player.toPlayerContentItem
import ru.zallalin.androidmobile.data.samples.MainBannerShowcaseItem
import ru.zallalin.androidmobile.data.samples.PlaybackOptions
import ru.zallalin.androidmobile.data.samples.PromoBannerShowcaseItemType
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.data.samples.toShowcaseItem
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.toCast
import ru.zallalin.androidmobile.models.api_models.ShowcaseRowData
import ru.zallalin.androidmobile.models.api_models.catchup.detail.DetailCatchupItem
import ru.zallalin.androidmobile.models.cdp.CdpPopUpItem
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.pin.activities.SettingsPinActivity
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.collection_detail.CollectionDetailActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.ContentDetailMainActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.PersonFilmographyActivity
import ru.zallalin.androidmobile.ui.activities.content_detail.models.AdditionalDataType
import ru.zallalin.androidmobile.ui.activities.line_detail.LineDetailActivity
import ru.zallalin.androidmobile.ui.activities.main.MainActivity
import ru.zallalin.androidmobile.ui.activities.main.channels.ChannelsActivity
import ru.zallalin.androidmobile.ui.activities.main.my_start.fragments.MainMyFragment
import ru.zallalin.androidmobile.ui.activities.player.PlayerActivity
import ru.zallalin.androidmobile.ui.activities.settings.SettingsAppActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity
import ru.valvoro.extensions.decodeUrlSymbols

/**
 * Holds one Context and uses it for every Activity start and string lookup in the instance
 * methods; the companion's parser reads strings from appContext instead, so it needs no instance.
 */
class DeeplinkManager(private val context: Context) {

    /** A link kept for the screen that reads it next (the feature pop-up's link sets it). */
    var deeplink: Uri? = null

    /**
     * Loads the item by its id, using the current profile's isChild as the kids flag, and plays
     * its trailer URL as additional content; any non-Success result goes to handleError, whose
     * return value is dropped.
     */
    private suspend fun startDeeplinkTrailer(itemTrailerId: String?) {
        val user = authManager.getCurrentProfile().first()
        val isKids = user.isChild()
        when (val result = networkClient.getContentItem(itemTrailerId, isKids)) {
            is ResultWrapper.Success -> {
                result.value.let {
                    it.toPlayerAdditionalItem(
                        url = it.trailer,
                        type = AdditionalDataType.TRAILER
                    ).let {
                        val watchableIntent = PlayerActivity.newIntentForAdditional(context, it)
                        // Unlike the other helpers, this adds FLAG_ACTIVITY_NEW_TASK only when the
                        // context is not an Activity, since starting an Activity from a
                        // non-Activity context needs a new task.
                        if (context !is Activity) watchableIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(watchableIntent)
                    }
                }
            }

            else -> {
                handleError(result)
            }
        }
    }


    /**
     * Opens the purchase and login flow with the tariff and channel taken from the link's query;
     * either may be null when the link lacks that key, and the remaining arguments are passed
     * through as they stand.
     */
    private fun startPurchase(tariffId: String?, channelId: String?) {
        val intent = ActivityPurchase.newIntentLogin(
            context,
            null,
            tariffId,
            channelId,
            true
        )
            .addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private suspend fun startLineDetail(lineAlias: String?) {
        // A null or empty alias opens nothing.
        if (lineAlias.isNullOrEmpty()) return
        val results = requestLineDetailInfo(lineAlias)
        val intent = LineDetailActivity.newIntent(
            context,
            results?.alias,
            results?.title
        )
            .addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)

    }

    /**
     * Asks for the showcase row by alias for the current profile and returns it only when
     * itemsTotal is above zero; an empty row or any non-Success result gives null.
     */
    private suspend fun requestLineDetailInfo(lineDetailAlias : String?) : ShowcaseRowData? {
        val profile = authManager.getCurrentProfile().first()
        when (val wrapper =
            networkClient.getMainShowcaseRow(lineDetailAlias, profile.id, profile.isChild(), 0, 1)) {
            is ResultWrapper.Success -> {
                return when {
                    (wrapper.value.itemsTotal > 0) -> wrapper.value
                    else -> null
                }
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Opens the hashtag screen that UtilWithoutContext builds for the given tag, which may be
     * null.
     */
    private fun showSelections(hashTag: String?) {
        val intent = UtilWithoutContext.startHashtagActivity(context, hashTag)
            .addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Picks a catchup screen from the parameter: the tv-movies and tv-series resource values open
     * the full list of that type, and a null parameter opens the movies list. Any other value is
     * looked up as a catchup id and opened for watching, and a failed lookup opens nothing. A null
     * can never equal a resource string, so the null check could sit before or after the two
     * resource checks with the same result.
     */
    private suspend fun showCatchupArchive(catchupId: String?) {

        if (catchupId == context.getString(R.string.deeplink_tv_movies_param)) {
            val intent =
                UtilWithoutContext.startAllCatchupsActivity(context, DetailCatchupItem.Type.MOVIE.type)
                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }

        if (catchupId == context.getString(R.string.deeplink_tv_series_param)) {
            val intent =
                UtilWithoutContext.startAllCatchupsActivity(context, DetailCatchupItem.Type.SERIES.type)
                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }

        if (catchupId == null) {
            val intent =
                UtilWithoutContext.startAllCatchupsActivity(context, DetailCatchupItem.Type.MOVIE.type)
                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }

        val catchup: DetailCatchupItem? = requestCatchupInfo(catchupId)
        catchup?.let {
            val watchIntent = UtilWithoutContext.startCatchupActivity(context, it.toShowcaseItem())
                .addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(watchIntent)
        }
    }

    /**
     * Fetches the catchup with the current profile's kids flag and null as the third argument; any
     * result other than Success becomes null.
     */
    private suspend fun requestCatchupInfo(catchupId : String?) : DetailCatchupItem? {
        val user = authManager.getCurrentProfile().first()
        val isKids = user.isChild()
        val wrapper = networkClient.getMultiplexCatchup(catchupId, isKids, null)

        return when(wrapper) {
            is ResultWrapper.Success -> {
                wrapper.value
            }
            else -> {
                null
            }
        }

    }

    /**
     * Catchup links are shown only to non-child profiles; launchDeeplink checks this before
     * calling showCatchupArchive.
     */
    private suspend fun canShowCatchup() : Boolean {
        val user = authManager.getCurrentProfile().first()
        return !user.isChild()
    }


    private suspend fun startDeeplinkChannel(
        channelId: String?, parameters: Map<String, String?>?,
    ) {
        // Autoplay is on only for the exact text true, so values such as True or 1, a missing key
        // or a null map all leave it off; ts is passed on as given, possibly null.
        val autoPlay = parameters?.get(Queries.AUTOPLAY.querie) == "true"
        val ts = parameters?.get(Queries.TS.querie)
        // When channels are not available the link is dropped silently, and launchDeeplink still
        // reports Success.
        if (!UtilWithoutContext.isAvailableChannels()) return

        // A null channel id opens nothing.
        channelId?.let {
            val intent = ChannelsActivity.newIntent(
                context,
                it,
                autoPlay,
                ts
            ).addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Loads the item for the current profile, then either goes through startWatch when autoplay is
     * set or opens its detail card; a failed load goes to handleError.
     */
    private suspend fun startDeeplinkProduct(url: String?, autoPlay: Boolean) {
        val user = authManager.getCurrentProfile().first()
        val isKids = user.isChild()
        when (val result = networkClient.getContentItem(url, isKids)) {
            is ResultWrapper.Success -> {
                if (autoPlay) {
                    result.value.toShowcaseItem().let {
                        startWatch(it)
                    }
                } else {
                    val detailIntent = UtilWithoutContext.startContentDetail(
                        context,
                        result.value.toShowcaseItem(),
                        false
                    ).addFlags(FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(detailIntent)
                }
            }

            else -> {
                handleError(result)
            }
        }
    }

    /**
     * Returns true only when a GenericError carries one of the three server errors handled below
     * and its screen was started. Any other result type or server error returns false and opens
     * nothing, and the callers in this class ignore the return value.
     */
    private fun handleError(result: ResultWrapper<*>): Boolean {
        if (result !is ResultWrapper.GenericError) return false

        when (result.serverError) {
            EnumServerResponse.UNAVAILABLE_BY_LOCALE -> {
                // When the content is unavailable in the user's locale, the detail screen is
                // opened with a null item.
                val intent = UtilWithoutContext.startContentDetail(
                    context,
                    null,
                    false
                ).addFlags(FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                // The pop-up blocker is set to the MAIN target before the device-limit screen is
                // started.
                cdpPopUpManager.cdpPopUpBlocker = CdpPopUpItem.ScreenTarget.MAIN
                val errorIntent =
                    DeviceLimitErrorActivity.newIntent(context).addFlags(FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(errorIntent)
            }

            EnumServerResponse.DEVICE_NOT_REGISTERED -> {
                val errorIntent =
                    DeviceNotRegisteredActivity.newIntent(context).addFlags(FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(errorIntent)
            }

            else -> return false
        }
        return true
    }

    /**
     * Chooses between playing and selling. Without an active subscription it opens the purchase
     * flow, set to continue to the item's detail card afterwards. With a subscription it requests
     * playback options, plays through onWatch when upgradeOptions is null, and otherwise opens the
     * same purchase flow; a failed options request goes to handleError.
     */
    private suspend fun startWatch(item: ShowcaseItem?) {
        if (!authManager.getPaymentInfo().first().hasActiveSubscription()) {
            val intent = ContentDetailMainActivity.newIntent(context, item, true)
            ActivityPurchase.newIntentStartAfter(
                context,
                null,
                intent,
                null,
                UpSaleFormFragment.UpSaleScreenType.CONTENT
            ).addFlags(FLAG_ACTIVITY_NEW_TASK)
                .also { context.startActivity(it) }
        }
        else {
            // The item may be null here, in which case null playback options are requested.
            val result = networkClient.getPlaybackOptions(item?.playback_options)
            when (result) {
                is ResultWrapper.Success -> {
                    if (result.value.upgradeOptions == null) {
                        onWatch(result.value, item)
                    } else {
                        val intent = ContentDetailMainActivity.newIntent(context, item, true)
                        ActivityPurchase.newIntentStartAfter(
                            context,
                            null,
                            intent,
                            null,
                            UpSaleFormFragment.UpSaleScreenType.CONTENT
                        ).addFlags(FLAG_ACTIVITY_NEW_TASK)
                            .also { context.startActivity(it) }
                    }
                }

                else -> {
                    handleError(result)
                }
            }
        }
    }

    /**
     * Reads account and payment info again right before playing: playback starts only when the
     * account is not virtual and a subscription is active, and otherwise the purchase flow opens
     * with the detail card to follow. Example: a virtual account with an active subscription gets
     * isKid true and still lands in the purchase flow.
     */
    private suspend fun onWatch(data: PlaybackOptions, item: ShowcaseItem?) {
        val isKid = authManager.getAccountInfo().first().virtual
        val hasActiveSubscription = authManager.getPaymentInfo().first().hasActiveSubscription()
        if (!isKid && hasActiveSubscription) {

            val intent =
                PlayerActivity.newIntentForProduct(context, item?.toPlayerContentItem(data))
                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } else {
            val intent = ContentDetailMainActivity.newIntent(context, item, true)
            ActivityPurchase.newIntentStartAfter(
                context,
                null,
                intent,
                null,
                UpSaleFormFragment.UpSaleScreenType.CONTENT
            ).addFlags(FLAG_ACTIVITY_NEW_TASK)
                .also { context.startActivity(it) }
        }
    }

    private fun startDeepLinkSettingsApp() {
        val intent = SettingsAppActivity.newIntent(context)
            .addFlags(FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Opens PIN settings only when requestPinSettings reports Valid, and any other response opens
     * nothing; is_everytime is put under EXTRA_IS_EVERYTIME and may be null.
     */
    private suspend fun showSettingsPin() {
        val result = pinManager.requestPinSettings()
        if (result.type == EnumServerResponse.Valid) {
            Intent(context, SettingsPinActivity::class.java).apply {
                // Assigning flags replaces any flags set before, leaving only
                // FLAG_ACTIVITY_NEW_TASK.
                this.flags = FLAG_ACTIVITY_NEW_TASK
                this.putExtra(
                    "EXTRA_IS_EVERYTIME",
                    result.data?.is_everytime as Serializable?
                )
            }.also {
                context.startActivity(it)
            }
        }
    }

    private fun startDeeplinkAuth(deeplink: Deeplink) {
        // isCallPhone is true when the link's parameter equals the signin_mf page resource, and it
        // matters only on the sign-in branch, because the SIGNUP branch uses the one-argument
        // login intent.
        val isCallPhone = deeplink.param == context.getString(R.string.enum_setting_fragment_page_signin_mf)
        if (deeplink.destination == DeeplinkDestination.SIGNUP) {
            ActivityPurchase.newIntentLogin(context).addFlags(FLAG_ACTIVITY_NEW_TASK)
                .also { context.startActivity(it) }
        } else {
            ActivityPurchase.newIntentLogin(context, isCallPhone)
                .addFlags(FLAG_ACTIVITY_NEW_TASK)
                .also { context.startActivity(it) }
        }
    }

    /**
     * Loads the person by alias and opens the filmography for the converted cast; any failure
     * opens nothing.
     */
    private suspend fun showFilmography(personAlias: String?) {
        when (val result = networkClient.getPerson(personAlias)) {
            is ResultWrapper.Success -> {
                val cast = result.value.toCast()
                val filmographyIntent = PersonFilmographyActivity.newIntent(context, cast)
                    .addFlags(FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(filmographyIntent)
            }

            else -> {
                return
            }
        }
    }

    private fun showMainScreens(deeplink: Deeplink) {
        // Hands the whole Deeplink to MainActivity's intent factory; assigning flags afterwards
        // replaces any flags the factory added.
        val intent = MainActivity.newIntentFromDeeplink(context, deeplink)
                .apply { this.flags = FLAG_ACTIVITY_NEW_TASK }
        context.startActivity(intent)
    }

    /**
     * Fetches the collection only to check that it loads; its value is not used, the screen is
     * opened by alias, and any non-Success result opens nothing.
     */
    private suspend fun startDeeplinkCollection(alias: String?) {
        val info = authManager.getCurrentProfile().first()
        when (networkClient.getCollection(info.isChild(), alias)) {
            is ResultWrapper.Success -> {
                context.startActivity(
                    CollectionDetailActivity.newIntent(context, alias).addFlags(
                        FLAG_ACTIVITY_NEW_TASK
                    )
                )
            }

            else -> return
        }
    }

    /**
     * Sets the analytics traffic source and referer from the link before anything opens, then
     * routes by destination. Every branch returns Success, even when its helper opened nothing
     * after a failed request, a child profile on ARCHIVE or unavailable channels. The one
     * exception is CHILD_PROFILE on an account that is not virtual, which returns Failure carrying
     * the link for the caller.
     */
    suspend fun launchDeeplink(deeplink: Deeplink): ProcessingResultOfDeeplink {
        analytics.trafficSource = deeplink.trafficSource
        analytics.setRequestReferer(deeplink.requestReferer)

        // Account info is read once for every link, though only the CHILD_PROFILE branch uses it.
        val accountInfo = authManager.getAccountInfo().first()
        return when (deeplink.destination) {
            DeeplinkDestination.CONTENT -> {
                deeplink.let {
                    // Example: a content link with autoplay=true goes straight to startWatch,
                    // while autoplay=false or no such key opens the detail card.
                    val autoPlay = it.queries?.get(Queries.AUTOPLAY.querie) == "true"
                    startDeeplinkProduct(it.param, autoPlay)
                }
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.PURCHASE ->  {
                deeplink.let {
                    val tariffId = it.queries?.get(Queries.TARIFF_ID.querie)
                    val channel = it.queries?.get(Queries.CHANNEL.querie)
                    startPurchase(tariffId, channel)
                }
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.COLLECTION -> {
                startDeeplinkCollection(deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

            // These five destinations all go to MainActivity with the link; CHANNEL_CATEGORY is
            // dropped first when channels are unavailable.
            DeeplinkDestination.SEARCH,
            DeeplinkDestination.MY,
            DeeplinkDestination.SETTINGS,
            DeeplinkDestination.CHANNEL_CATEGORY,
            DeeplinkDestination.TVCODE -> {
                if (deeplink.destination == DeeplinkDestination.CHANNEL_CATEGORY && !UtilWithoutContext.isAvailableChannels()) return ProcessingResultOfDeeplink.Success
                showMainScreens(deeplink)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.SETTINGS_APP -> {
                startDeepLinkSettingsApp()
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.SIGNIN,
            DeeplinkDestination.SIGNUP -> {
                startDeeplinkAuth(deeplink)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.CHILD_PROFILE -> {
                // This branch opens nothing itself: a virtual account counts as handled, and any
                // other account gets Failure.
                if (accountInfo.virtual) ProcessingResultOfDeeplink.Success
                else ProcessingResultOfDeeplink.Failure(deeplink)
            }

            DeeplinkDestination.PROMOCODE -> {
                showMainScreens(deeplink)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.SETTINGS_PIN -> {
                showSettingsPin()
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.PERSON -> {
                showFilmography(deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

            // Child profiles get Success here with nothing opened.
            DeeplinkDestination.ARCHIVE -> {
                if (!canShowCatchup()) return ProcessingResultOfDeeplink.Success
                showCatchupArchive(deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.CHANNEL -> {
                deeplink.let {
                    startDeeplinkChannel(it.param, it.queries)
                }
                ProcessingResultOfDeeplink.Success
            }

            // EXTERNAL carries the decoded target found after the external prefix, while UNKNOWN
            // below carries the whole original URI, so both hand a URL string to launchWebUrl.
            DeeplinkDestination.EXTERNAL -> {
                UtilWithoutContext.launchWebUrl(context, deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.SELECTIONS -> {
                showSelections(deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.MAIN -> {
                // MAIN links name a showcase row alias, which is opened as a line detail screen.
                startLineDetail(deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

            DeeplinkDestination.TRAILER -> {
                startDeeplinkTrailer(deeplink.param)
                ProcessingResultOfDeeplink.Success
            }


            DeeplinkDestination.UNKNOWN -> {
                UtilWithoutContext.launchWebUrl(context, deeplink.param)
                ProcessingResultOfDeeplink.Success
            }

        }
    }

    /**
     * launchDeeplink builds Failure only in its CHILD_PROFILE branch; every other outcome,
     * including a link that opened nothing, is Success.
     */
    sealed class ProcessingResultOfDeeplink {
        object Success : ProcessingResultOfDeeplink()
        data class Failure(val deeplink: Deeplink?) : ProcessingResultOfDeeplink()
    }

    /**
     * A parsed or built link: destination chooses the handler, param is normally the second path
     * segment, innerParam the third, and queries the URI query map, with trafficSource and
     * requestReferer holding the analytics strings. It is written to a Parcel field by field in
     * declaration order.
     */
    data class Deeplink(
        val destination: DeeplinkDestination,
        val param: String?,
        val queries: Map<String, String?>?,
        val innerParam: String? = null,
        val processingScreen: ProcessingScreen? = null,
        val trafficSource: String? = null,
        val requestReferer: String? = null

    ) : Parcelable {

        /**
         * Deeplink constructor with required arguments and optional.
         * @constructor
         */
        class Builder(private val destination: DeeplinkDestination) {

            /**
             * All optional fields start as null, so build() with only a destination equals
             * Deeplink(destination, null, null).
             */
            private var param: String? = null
            private var queries: Map<String, String?>? = null
            private var innerParam: String? = null
            private var processingScreen: ProcessingScreen? = null
            private var trafficSource: String? = null
            private var requestReferer: String? = null


            fun setParam(param: String?) = apply { this.param = param }

            fun setQueries(queries: Map<String, String?>?) = apply { this.queries = queries }

            fun setInnerParam(innerParam: String?) = apply { this.innerParam = innerParam }

            fun setProcessingScreen(processingScreen: ProcessingScreen?) =
                apply { this.processingScreen = processingScreen }

            fun setTrafficSource(trafficSource: String?) = apply { this.trafficSource = trafficSource }

            fun setRequestReferer(requestReferer: String?) = apply { this.requestReferer = requestReferer }

            /**
             * Passes the fields by position in constructor order, so a new Deeplink field has to
             * be added here in the matching place.
             */
            fun build() = Deeplink(
                destination, param, queries, innerParam, processingScreen,
                trafficSource, requestReferer
            )
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match createFromParcel exactly: enums go by name, the nullable
         * queries and processingScreen blocks are preceded by a 0 or 1 marker, and queries is
         * written as its size followed by key and value pairs. Example: queries {autoplay: true}
         * writes 1, 1, autoplay, true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // Writing the name rather than the ordinal means reordering enum entries keeps
                // parcels readable, but renaming an entry makes valueOf fail on read.
                writeString(this@Deeplink.destination.name)
                writeString(this@Deeplink.param)
                if (this@Deeplink.queries == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The size written here tells the reader how many key and value pairs follow.
                    writeInt(queries!!.size)
                    for ((key, value) in queries) {
                        writeString(key)
                        writeString(value)
                    }
                }
                writeString(this@Deeplink.innerParam)
                if (this@Deeplink.processingScreen == null) writeInt(0)
                else {
                    writeInt(1)
                    writeString(this@Deeplink.processingScreen.name)
                }
                writeString(this@Deeplink.trafficSource)
                writeString(this@Deeplink.requestReferer)
            }
        }

        /**
         * Creator class for deserialization.
         * @constructor
         */
        class Creator : Parcelable.Creator<Deeplink> {
            /**
             * Reads in the same order as writeToParcel; destination and each map key must be
             * non-null, and valueOf throws on a name it does not know.
             */
            override fun createFromParcel(source: Parcel): Deeplink {
                val destination = DeeplinkDestination.valueOf(source.readString()!!)
                val param = source.readString()
                val queries = when (source.readInt()) {
                    0 -> null
                    else -> {
                        val size = source.readInt()
                        // LinkedHashMap keeps the pairs in the order they were written and is
                        // sized up front from the count.
                        LinkedHashMap<String, String?>(size).apply {
                            for (i in 0 until size) {
                                put(source.readString()!!, source.readString())
                            }
                        }
                    }
                }
                val innerParam = source.readString()
                // A 0 marker means no screen was written, so no name follows.
                val screen = when (source.readInt()) {
                    0 -> null
                    else -> ProcessingScreen.valueOf(source.readString()!!)
                }
                val trafficSource = source.readString()
                val requestReferer = source.readString()
                return Deeplink(
                    destination, param, queries, innerParam,
                    screen, trafficSource, requestReferer
                )
            }

            override fun newArray(size: Int): Array<Deeplink?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Static field used to regenerate class
         */
        companion object CREATOR : Parcelable.Creator<Deeplink> by Creator()
    }

    /** The app's own link base, e.g. startru://start. */
    private val linkBase: String
        get() = "${context.getString(R.string.deeplink_scheme)}://${context.getString(R.string.deeplink_host)}"

    /** The launcher's program of a featured item opens its card (movie/<alias> or series/<alias>). */
    fun buildStringForProgram(item: ContentItem): String = "$linkBase/${item.linkForSearchMedia}"

    /** The launcher's Watch Next program plays the item on from where it stopped. */
    fun buildStringForCW(item: ContinueWatchingItem): String =
        "$linkBase${context.getString(R.string.deeplink_path_watch_prefix)}/${item.alias}?${Queries.AUTOPLAY.querie}=true"

    /** The launcher's profile program opens the settings, where the profile is changed. */
    fun buildStringForProfiles(): String = "$linkBase${context.getString(R.string.deeplink_path_settings_prefix)}"

    companion object {

        /**
         * Holds the shared instance once getInstance has run.
         */
        private var mInstance: DeeplinkManager? = null
        private val TAG = "DeeplinkManager"

        /**
         * Creates the instance with the first context passed in; later calls return that same
         * instance and ignore their argument.
         */
        fun getInstance(context: Context): DeeplinkManager {
            if (mInstance == null) {
                mInstance = DeeplinkManager(context)
            }
            return mInstance!!
        }

        /**
         * Returns null for a null URI or when parsing throws; otherwise it always returns a
         * Deeplink, with UNKNOWN for paths it does not recognise.
         */
        fun parseDeeplink(
            uri: Uri?,
            processingScreen: ProcessingScreen? = null,
        ): Deeplink? {
            uri ?: return null

            try {
                // The segment list is mutable so the prefixes below can be dropped or rewritten
                // before the segments are read by position.
                val value = uri.pathSegments.toMutableList()
                var referer: String? = null
                var querie: String? = null

                // Builds the analytics strings: referer is the URI rebuilt without its query, and
                // querie lists every query parameter as {name:value,...}. Example: ?a=1&b=2 gives
                // {a:1,b:2}, and no query gives {}. A failure here leaves either string null
                // without stopping the parse.
                try {
                    referer = Uri.Builder()
                        .scheme(uri.scheme)
                        .authority(uri.authority)
                        .path(uri.path)
                        .fragment(uri.fragment).toString()
                    querie = "{" + uri.queryParameterNames?.joinToString(",") {
                        it + ":" + uri.getQueryParameter(it)
                    } + "}"
                } catch (ignored: Exception) { /* IGNORE ERROR */ }

                // A leading af-prefix segment is dropped so the real route starts at index 0;
                // resource values begin with a slash, which is why / is added to the segment
                // before comparing.
                if (appContext.getString(R.string.deeplink_af_prefix) == "/${value.getOrNull(0)}") {
                    value.removeAt(0)
                }

                // Example: segments archive-prefix, watch, 42 become the archive prefix with its
                // slashes stripped, then 42, so the id lands in param like other archive links.
                if (appContext.getString(R.string.deeplink_path_archive_prefix) == "/${value.getOrNull(0)}" &&
                    value.getOrNull(1) == "watch"
                ) {
                    value[0] =
                        (appContext.getString(R.string.deeplink_path_archive_prefix)).replace("/", "")
                    value.removeAt(1)
                }

                // getQueryParameter returns the first value for a repeated name, so each key maps
                // to one value.
                val queries: MutableMap<String, String?> = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }.toMutableMap()

                // color is the route segment, param the next one and innerParam the third; each is
                // null when the path is shorter.
                val color = value.getOrNull(0)
                var param = value.getOrNull(1)
                val innerParam = value.getOrNull(2)

                // With no segments at all this becomes the text /null.
                var destination = "/$color"

                // Channel links with a category query, or with no channel id, become
                // CHANNEL_CATEGORY: the category value moves into param, and a channel id, if
                // present, moves into the channel query. Example: channel-prefix/7?category=x
                // gives param x and queries {channel: 7}, while the channel prefix alone gives
                // param null.
                if (destination == appContext.getString(R.string.deeplink_path_channel_prefix) &&
                    (queries.containsKey("category") || param == null)
                ) {
                    val category = queries.remove("category")
                    destination = appContext.getString(R.string.deeplink_path_category_prefix)
                    param?.let {
                        queries[Queries.CHANNEL.querie] = it
                    }
                    param = category
                }

                if (destination == appContext.getString(R.string.deeplink_path_external_prefix)) {
                    // For external links param is everything in the full URI after the external
                    // prefix and its slash, query included, passed through decodeUrlSymbols;
                    // substringAfter returns the whole string when that text is missing.
                    param = uri.toString().substringAfter(
                        "${appContext.getString(R.string.deeplink_path_external_prefix)}/").decodeUrlSymbols()
                }

                // The first matching resource wins, and the watch, movie and series prefixes all
                // resolve to CONTENT; TRAILER and SETTINGS_PIN have no entry here, so they arrive
                // only in Deeplink values built directly.
                val destinationResolve = when (destination) {
                    appContext.getString(R.string.deeplink_path_watch_prefix),
                    appContext.getString(R.string.deeplink_path_movie_prefix),
                    appContext.getString(R.string.deeplink_path_series_prefix) -> DeeplinkDestination.CONTENT
                    appContext.getString(R.string.deeplink_path_purchase) -> DeeplinkDestination.PURCHASE
                    appContext.getString(R.string.deeplink_path_collection_prefix) -> DeeplinkDestination.COLLECTION
                    appContext.getString(R.string.deeplink_path_main_prefix) -> DeeplinkDestination.MAIN
                    appContext.getString(R.string.deeplink_path_search_prefix) -> DeeplinkDestination.SEARCH
                    appContext.getString(R.string.deeplink_path_my_prefix) -> DeeplinkDestination.MY
                    appContext.getString(R.string.deeplink_path_channel_prefix) -> DeeplinkDestination.CHANNEL
                    appContext.getString(R.string.deeplink_path_settings_prefix) -> DeeplinkDestination.SETTINGS
                    appContext.getString(R.string.deeplink_path_settings_app_prefix) -> DeeplinkDestination.SETTINGS_APP
                    appContext.getString(R.string.deeplink_path_signin_prefix) -> DeeplinkDestination.SIGNIN
                    appContext.getString(R.string.deeplink_path_signup_prefix) -> DeeplinkDestination.SIGNUP
                    appContext.getString(R.string.deeplink_path_tv_prefix) -> DeeplinkDestination.TVCODE
                    appContext.getString(R.string.deeplink_path_external_prefix) -> DeeplinkDestination.EXTERNAL
                    appContext.getString(R.string.deeplink_path_code_prefix) -> DeeplinkDestination.PROMOCODE
                    appContext.getString(R.string.deeplink_path_person_prefix) -> DeeplinkDestination.PERSON
                    appContext.getString(R.string.deeplink_path_archive_prefix) -> DeeplinkDestination.ARCHIVE
                    appContext.getString(R.string.deeplink_path_selections_prefix) -> DeeplinkDestination.SELECTIONS
                    appContext.getString(R.string.deeplink_path_child_profile) -> DeeplinkDestination.CHILD_PROFILE
                    appContext.getString(R.string.deeplink_path_category_prefix) -> DeeplinkDestination.CHANNEL_CATEGORY

                    else -> DeeplinkDestination.UNKNOWN
                }

                if (destinationResolve == DeeplinkDestination.UNKNOWN) {
                    // Unrecognised links keep the whole URI as param, so launchDeeplink can open
                    // it as a web URL.
                    param = uri.toString()
                }

                // processingScreen comes from the caller, not from the URI.
                return Deeplink.Builder(destinationResolve)
                    .setParam(param)
                    .setQueries(queries)
                    .setInnerParam(innerParam)
                    .setProcessingScreen(processingScreen)
                    .setTrafficSource(querie)
                    .setRequestReferer(referer)
                    .build()

            } catch (exception: Exception) {
                // Any exception thrown while parsing is logged here and turns into a null result.
                Log.e(TAG, exception.message, exception)
            }

            return null
        }

        /**
         * Builds a link without analytics strings, so launching it sets the traffic source to null
         * and passes a null referer.
         */
        fun buildDeeplink(
            destination: DeeplinkDestination,
            param: String? = null,
            queries: Map<String, String?>? = null,
            innerParam: String? = null,
            processingScreen: ProcessingScreen? = null,
        ): Deeplink = Deeplink(
            destination, param, queries, innerParam, processingScreen
        )

        // Collection of hardcoded deeplink scenarios.
        fun buildDeeplinkForDownloads(): Deeplink = Deeplink.Builder(DeeplinkDestination.MY)
            .setParam(MainMyFragment.MyFragmentPages.DOWNLOADS.value)
            .build()

    }

    /**
     * launchDeeplink has one branch for each entry in a when with no else, so a new entry needs a
     * branch there before the code compiles.
     */
    enum class DeeplinkDestination {
        CONTENT, COLLECTION, MAIN,
        SEARCH, MY, CHANNEL, SETTINGS, SIGNUP,
        SIGNIN, TVCODE, EXTERNAL, SETTINGS_APP,
        SETTINGS_PIN, PROMOCODE, PERSON, ARCHIVE,
        SELECTIONS, CHILD_PROFILE, CHANNEL_CATEGORY,
        TRAILER, PURCHASE, UNKNOWN
    }

    /**
     * querie is the literal key looked up in a link's query map; CHANNEL is also the key
     * parseDeeplink writes when it moves a channel id into the query.
     */
    enum class Queries(val querie: String) {
        TVCODE("code"),
        PROMOCODE("promocode"),
        QR_TVCODE("tvcode"),
        CHANNEL("channel"),
        AUTOPLAY("autoplay"),
        TARIFF_ID("tariff_id"),
        TS("ts")
    }

    /**
     * Records which screen a link came from; it travels inside the Deeplink and its parcel, but
     * launchDeeplink never reads it.
     */
    enum class ProcessingScreen {
        STORIES, SPLASH, MAIN_BANNER, CDP_POP_UP, NOTIFICATION_PULL, PRODUCT_BANNER
    }
}

/**
 * Maps a banner to a deeplink by its banner type; returns null for any type not listed. The
 * processingScreen is passed on only for Link and child-profile banners.
 */
fun MainBannerShowcaseItem.toDeeplink(
    processingScreen: DeeplinkManager.ProcessingScreen? = null
): DeeplinkManager.Deeplink? {
    // The alias-based cases put alias into param and carry no analytics strings, so launching them
    // sets the traffic source to null.
    return when (typeBanner) {
        PromoBannerShowcaseItemType.Channel -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHANNEL, alias, null
        )
        PromoBannerShowcaseItemType.Product -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CONTENT, alias, null
        )
        PromoBannerShowcaseItemType.Collection -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.COLLECTION, alias, null
        )
        // Tvselection goes to CHANNEL_CATEGORY with alias as param, which launchDeeplink passes on
        // to MainActivity.
        PromoBannerShowcaseItemType.Tvselection -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHANNEL_CATEGORY, alias, null
        )
        // Link banners carry a full URL rather than an alias, so the destination comes from
        // parsing it; a null url is passed to the parser as a null Uri.
        PromoBannerShowcaseItemType.Link -> DeeplinkManager.parseDeeplink(
            url?.let { Uri.parse(it) },
            processingScreen
        )
        // startDeeplinkTrailer treats alias as the id of the item whose trailer it loads.
        PromoBannerShowcaseItemType.Trailer -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.TRAILER, alias, null
        )
        // Both child-profile types open the same destination with no alias, because the target
        // does not depend on which item was tapped.
        PromoBannerShowcaseItemType.CreateChildProfile,
        PromoBannerShowcaseItemType.ChildProfile -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHILD_PROFILE, null, null,
            processingScreen = processingScreen
        )
        // MainLine opens the row named by alias as a line detail screen.
        PromoBannerShowcaseItemType.MainLine -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.MAIN, alias, null
        )
        // Same destination as Product, plus an "autoplay" parameter set to the string "true".
        PromoBannerShowcaseItemType.ProductAutoplay -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CONTENT, alias,
            mapOf(
                "autoplay" to "true"
            )
        )
        // startDeeplinkChannel reads this autoplay value and passes autoPlay true to
        // ChannelsActivity.
        PromoBannerShowcaseItemType.ChannelAutoplay -> DeeplinkManager.Deeplink(
            DeeplinkManager.DeeplinkDestination.CHANNEL,
            alias,
            mapOf("autoplay" to "true")
        )
        else -> null
    }
}
