/*
 * Hosts the catchup detail flow: it opens CatchupDetailFragment for the ShowcaseItem passed in the
 * intent, and as the ICatchupDetail host it swaps in list fragments or starts other activities
 * when called back. A watch request first passes a mobile-network check. It then goes through a
 * stream-options request on CatchupViewModel, whose LiveData result either opens
 * ChannelPlayerActivity or is routed to purchase, device-limit or error handling. The intent item
 * is read lazily and is shared by the detail fragment, the stream list, the player launch and the
 * choice of error message.
 */
package ru.zallalin.androidmobile.ui.activities.catchup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.analytics.AnalyticsClient
import ru.zallalin.androidmobile.data.EnumServerResponse
import ru.zallalin.androidmobile.data.catchups.CatchupStreamItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.helpers.UIHelper
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.models.api_models.channels.toChannelDetail
import ru.zallalin.androidmobile.network.ResultWrapper
import ru.zallalin.androidmobile.ui.activities.ActivityRotatable
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.catchup.fragments.CatchupAllStreamListFragment
import ru.zallalin.androidmobile.ui.activities.catchup.fragments.CatchupDetailFragment
import ru.zallalin.androidmobile.ui.activities.catchup.fragments.CatchupListFragment
import ru.zallalin.androidmobile.ui.activities.catchup.viewmodel.CatchupViewModel
import ru.zallalin.androidmobile.ui.activities.player_channel.ChannelPlayerActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceLimitErrorActivity
import ru.zallalin.androidmobile.ui.activities.utils.DeviceNotRegisteredActivity
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragmentToBackStack

class CatchupsActivity : ActivityRotatable(), ICatchupDetail {

    /**
     * Activity-scoped; showPlayer reads its catchupItem at call time to get the age rating.
     */
    private val viewModel by viewModels<CatchupViewModel>()

    /**
     * Read from the intent on first access and kept for the activity's life; null when the extra
     * is absent or newIntent got null.
     */
    private val item: ShowcaseItem? by lazy {
        intent.getParcelableExtra(EXTRA_ITEM) as ShowcaseItem?
    }

    private var title: String? = null

    companion object {

        private const val EXTRA_ITEM = "EXTRA_ITEM"

        /**
         * A null item is stored as a null extra, which leaves the lazy item null and makes
         * showError pick the movie message.
         */
        fun newIntent(context: Context, item: ShowcaseItem?): Intent {
            val intent = Intent(context, CatchupsActivity::class.java)
            intent.putExtra(EXTRA_ITEM, item)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channels)
        // Only on first creation: after a configuration change the fragment manager restores the
        // existing detail fragment, and replacing it again would reset it.
        if (savedInstanceState == null) {
            replaceFragment(
                this,
                CatchupDetailFragment.newInstance(item),
                R.id.container
            )
        }
    }

    override fun startWatch(item: CatchupStreamItem?) {
        onWatch(item)
    }

    override fun openDetailItem(item: ShowcaseItem?) {
        // A null item is ignored.
        item?.let { startActivity(UtilWithoutContext.startCatchupActivity(this, it)) }
    }

    override fun setTitleForCatchup(titleCatchup: String?) {
        title = titleCatchup
    }

    /**
     * Uses the back-stack variant of replace, unlike onCreate's plain replace, so the detail
     * fragment stays reachable with Back.
     */
    override fun openAllCatchups(type: String?) {
        replaceFragmentToBackStack(
            this,
            CatchupListFragment.newInstance(type),
            R.id.container
        )
    }

    override fun openAllStreams() {
        // Passes the intent's ShowcaseItem, not a stream item.
        replaceFragmentToBackStack(
            this,
            CatchupAllStreamListFragment.newInstance(item),
            R.id.container
        )
    }

    override fun startUpSale() {
        startActivity(
            ActivityPurchase.newIntentForContent(
                context = this,
                screenType = UpSaleFormFragment.UpSaleScreenType.CATCHUP
            )
        )
    }

    // Повторить программу
    private fun onWatch(item: CatchupStreamItem?) {
        // Playback starts only from the onSuccess callback of the mobile-network check; nothing
        // here runs unless that callback fires.
        UIHelper.checkMobileNetworkCallback(
            context = this,
            supportFragmentManager = supportFragmentManager,
            onSuccess = {
                startPlayer(item)
            })
    }

    private fun startPlayer(item: CatchupStreamItem?) {
        // The safe calls make a null item, program or stream options count as empty, so both item
        // = null and streamOptions = "" end in showError.
        if (!item?.program?.streamOptions.isNullOrEmpty()) {
            showPlayer(item)
        } else showError()
    }

    private fun handleError(result: ResultWrapper<*>?) {
        // Only GenericError is examined; any other wrapper kind, or a server code not listed
        // below, leaves the screen unchanged and shows no message.
        if (result is ResultWrapper.GenericError) {
            when (result.serverError) {
                // These three codes pass the server code on to the purchase screen, while
                // UNSUPPORTED_SUBSCRIPTION below opens it without a channel error.
                EnumServerResponse.USER_IS_VIRTUAL,
                EnumServerResponse.USER_HAS_NO_SUBSCRIPTION,
                EnumServerResponse.USER_HAS_FIN_BLOCK -> {
                    startActivity(
                        ActivityPurchase.newIntentForChannel(
                            context = this,
                            channelError = result.serverError,
                            screenType = UpSaleFormFragment.UpSaleScreenType.CATCHUP
                        )
                    )
                }
                EnumServerResponse.UNSUPPORTED_SUBSCRIPTION -> {
                    startActivity(
                        ActivityPurchase.newIntentForChannel(
                            context = this,
                            screenType = UpSaleFormFragment.UpSaleScreenType.CATCHUP
                        )
                    )
                }
                EnumServerResponse.DEVICE_COUNT_EXCEEDED -> {
                    startActivity(DeviceLimitErrorActivity.newIntent(this))
                }
                EnumServerResponse.DEVICE_NOT_REGISTERED -> {
                    startActivity(DeviceNotRegisteredActivity.newIntent(this))
                }
                EnumServerResponse.INTERNAL_ERROR -> {
                    showError()
                }
                EnumServerResponse.Unknown -> showError()

                else -> {}
            }
        }
    }

    private fun showPlayer(item: CatchupStreamItem?) {
        // Used as the base of the request string; startPlayer has already checked that it is
        // non-empty.
        val time: String? = item?.program?.streamOptions
        val startTs = item?.program?.startTs
        var ageRating: String? = null
        // If the view model has not loaded its catchup item yet, the player gets a null rating.
        val catchupItem = viewModel.catchupItem.value
        if (catchupItem != null) {
            ageRating = catchupItem.rating_age
        }
        if (startTs != null) {
            // Each call starts a new observation tied to this activity's lifecycle; the request is
            // the stream options plus a random suffix, e.g. base + "&trash=4.27…".
            viewModel.getStreamOptions(time + getTrashForTs())
                .observe(this) { wrapper ->
                    if (wrapper is ResultWrapper.Success) {
                        // A successful response without a stream is handled like an unavailable
                        // program.
                        if(wrapper.value.stream != null) {
                            startActivity(
                                ChannelPlayerActivity.newIntentCatchup(
                                    context = this,
                                    contentDetail = item?.toChannelDetail(),
                                    isCatchup = true,
                                    catchup = this.item,
                                    catchupRatingAge = ageRating
                                )
                            )
                        }else{
                            showError()
                        }

                    } else {
                        handleError(wrapper)
                    }
                }
        } else {
            showError()
        }
    }

    /**
     * Math.random() * 10 lies in [0, 10) and is appended as a decimal string, so the suffix
     * differs between calls, e.g. "&trash=7.0341…".
     */
    private fun getTrashForTs(): String {
        return "&trash=" + Math.random() * 10
    }

    private fun showError() {
        // A null item, or any type other than CatchupSeries, gets the movie message; the same text
        // goes to analytics and to the toast.
        if (item?.type == ShowcaseItem.ShowcaseItemType.CatchupSeries) {
            AnalyticsClient.getInstance().sendError(
                localizationHelper.getStringByResId(
                    R.string.catchup_detail_series_unavailable_error
                )
            )
            UtilWithoutContext.showAppToast(
                context = this,
                message = localizationHelper.getStringByResId(
                    R.string.catchup_detail_series_unavailable_error
                )
            )
        } else {
            AnalyticsClient.getInstance().sendError(
                localizationHelper.getStringByResId(
                    R.string.catchup_detail_movie_unavailable_error
                )
            )
            UtilWithoutContext.showAppToast(
                context = this,
                message = localizationHelper.getStringByResId(
                    R.string.catchup_detail_movie_unavailable_error
                )
            )
        }
    }
}
