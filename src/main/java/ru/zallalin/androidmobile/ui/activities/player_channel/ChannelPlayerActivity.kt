/*
 * Hosts a full-screen channel player and chooses one of three player fragments for the container
 * from the launching intent. On create or on a new intent, startPlayback copies the extras into
 * fields, asks for a PIN check based on the rating age, and then startPlayer picks the config,
 * catchup or stream player. When the PIN screen is launched, playback resumes in
 * resultLauncherPin, which reads the same fields, so they must be set before the check. Fragment
 * callbacks later switch players, push the feedback screen or open the purchase screen, all in the
 * one container.
 */
package ru.zallalin.androidmobile.ui.activities.player_channel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.gms.cast.framework.CastContext
import ru.zallalin.androidmobile.R
import ru.zallalin.androidmobile.data.catchups.ProgramItem
import ru.zallalin.androidmobile.data.samples.ShowcaseItem
import ru.zallalin.androidmobile.deeplink.DeeplinkManager
import ru.zallalin.androidmobile.helpers.StatCommonData
import ru.zallalin.androidmobile.helpers.UtilWithoutContext
import ru.zallalin.androidmobile.localizationHelper
import ru.zallalin.androidmobile.models.api_models.channels.ChannelDetail
import ru.zallalin.androidmobile.models.api_models.channels.ChannelEpgItem
import ru.zallalin.androidmobile.ui.activities.ActivityAbstractPinProcessing
import ru.zallalin.androidmobile.ui.activities.auth_purchase.ActivityPurchase
import ru.zallalin.androidmobile.ui.activities.auth_purchase.fragments.purchase.UpSaleFormFragment
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.CatchupPlayerFragment
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ChannelPlayerFeedbackFragment
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ChannelPlayerFragment
import ru.zallalin.androidmobile.ui.activities.player_channel.fragments.ValvoroPlayerFragment
import ru.zallalin.androidmobile.ui.activities.player_channel.viewmodel.ChannelPlayerViewModel
import ru.zallalin.androidmobile.ui.activities.utils.addFragmentToBackStack
import ru.zallalin.androidmobile.ui.activities.utils.clearFragmentBackStack
import ru.zallalin.androidmobile.ui.activities.utils.observeOnce
import ru.zallalin.androidmobile.ui.activities.utils.replaceFragment

class ChannelPlayerActivity : ActivityAbstractPinProcessing(),
    CatchupPlayerFragment.IPlayerChannelsListener, ChannelPlayerFragment.IPlayerChannelsListener {

    private val viewModel: ChannelPlayerViewModel by viewModels()

    private var channelDetail: ChannelDetail? = null
    /**
     * Zero marks live playback; any other value is an EPG start timestamp handed to the stream
     * player.
     */
    private var currentTimestamp = DEFAULT_TS_FOR_LIVE
    private var isCatchup = false
    private var catchupRatingAge: String? = null
    private var catchupEPGItem: ProgramItem? = null
    /**
     * Kept in a field so the PIN result callback can start the same player that the intent asked
     * for.
     */
    private var config: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception here is discarded, so the player still opens when the cast framework
        // cannot be initialised.
        try {
            CastContext.getSharedInstance()
        } catch (ex: Exception) {
        }

        createPlayerSessionId()
        hideNavigationBar()
        startPlayback()
        // Pushing or popping a fragment, such as the feedback screen, can bring the system bars
        // back, so they are hidden again on every back stack change.
        supportFragmentManager.addOnBackStackChangedListener { hideNavigationBar() }
        setContentView(R.layout.activity_channel_player)
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // startPlayback reads the activity's intent, so the new one must replace it first or the
        // old extras would be replayed.
        setIntent(intent)
        startPlayback()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Immersive flags can be lost while another window holds focus, so they are reapplied when
        // focus returns.
        if (hasFocus) {
            hideNavigationBar()
        }
    }

    private fun checkDeeplink(deeplink: DeeplinkManager.Deeplink) {
        // Only a failed deeplink acts here, by closing the activity; every other result is
        // ignored.
        viewModel.launchDeeplink(deeplink).observe(this) { result ->
            when (result) {
                is DeeplinkManager.ProcessingResultOfDeeplink.Failure -> finish()
                else -> {}
            }
        }
    }

    private fun startPlayback() {
        channelDetail =
            intent.getParcelableExtra(EXTRA_DETAIL)
        currentTimestamp =
            intent.getLongExtra(EXTRA_EPG_TIMESTAMP, DEFAULT_TS_FOR_LIVE)
        isCatchup =
            intent.getBooleanExtra(EXTRA_IS_CATCHUP, false)
        catchupRatingAge =
            intent.getStringExtra(EXTRA_CATCHUP_RATING_AGE)
        // The program for catchup starts as the channel's own program and is replaced when a
        // series item is clicked.
        catchupEPGItem = channelDetail?.program
        val catchupItem: ShowcaseItem? =
            intent?.getParcelableExtra(EXTRA_CATCHUP_ITEM)

        // Requested before the PIN check so that viewModel.catchupItem can emit by the time
        // startCatchupPlayer observes it.
        if (isCatchup) {
            viewModel.requestCatchupInfo(catchupItem?.id, channelDetail?.id)
        }

        startPlayData(channelDetail, isCatchup)
    }

    private fun createPlayerSessionId() {
        StatCommonData.initPlayerSession()
    }

    private fun startPlayData(data: ChannelDetail?, isCatchup: Boolean) {
        config = intent.getStringExtra(EXTRA_CONFIG)

        checkPinStatus(config, data, isCatchup)
    }

    private fun checkPinStatus(config: String?, data: ChannelDetail?, isCatchup: Boolean?) {
        // For catchup the rating comes from the intent extra; otherwise it comes from the channel,
        // falling back to the catchup extra when the channel gives null.
        val ratingAge = if (isCatchup == true) {
            catchupRatingAge
        } else {
            data?.getRatingAge()
        }
        // ERROR closes the player after a toast, LAUNCHED waits for resultLauncherPin, and SKIPPED
        // starts playback straight away.
        requestPinWatchContent(ratingAge ?: catchupRatingAge, resultLauncherPin)
            .observeOnce(this, { result ->
                when (result) {
                    ActionResult.ERROR -> {
                        showToast(localizationHelper.getStringByResId(R.string.auth_login_other_method_google_error_title))
                        finish()
                    }
                    ActionResult.LAUNCHED -> {}
                    ActionResult.SKIPPED -> {
                        startPlayer(config, data)
                    }
                }
            })
    }

    private fun showToast(message: String?) {
        with(UtilWithoutContext) {
            showAppToast(this@ChannelPlayerActivity, message)
            // The keyboard is hidden as well, so it does not cover the player behind the toast.
            hideKeyboard(this@ChannelPlayerActivity)
        }
    }

    private fun startPlayer(config: String?, data: ChannelDetail?) {
        when {
            // Precedence is config, then catchup, then stream. For example, an empty config with
            // isCatchup true gives the catchup player. The non-empty check also rules out null for
            // the !! operator.
            config.isNullOrEmpty().not() -> startConfigPlayer(data, config!!)
            isCatchup -> startCatchupPlayer(data)
            else -> startStreamPlayer(data, currentTimestamp)
        }
    }

    /**
     * Unlike the other two players, the stream player clears keep-screen-on instead of setting it.
     */
    private fun startStreamPlayer(channelDetail: ChannelDetail?, timestamp: Long?) {
        // Clearing the back stack first drops a stacked feedback fragment, so the new player is
        // not hidden under it.
        clearFragmentBackStack()
        window.clearFlags(FLAG_KEEP_SCREEN_ON)
        replaceFragment(
            ChannelPlayerFragment.newInstance(channelDetail, timestamp),
            R.id.container
        )
    }

    private fun startConfigPlayer(channelDetail: ChannelDetail?, config: String) {
        clearFragmentBackStack()
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        replaceFragment(
            ValvoroPlayerFragment.newInstance(channelDetail, config),
            R.id.container
        )
    }

    private fun startCatchupPlayer(channelDetail: ChannelDetail?) {
        clearFragmentBackStack()
        window.addFlags(FLAG_KEEP_SCREEN_ON)
        // Every emission of catchupItem replaces the container with a fresh catchup fragment
        // starting at offset 0, using whatever catchupEPGItem holds at that moment.
        viewModel.catchupItem.observe(this) { item ->
            replaceFragment(
                CatchupPlayerFragment.newInstance(channelDetail, 0L, catchupEPGItem, item),
                R.id.container
            )
        }
    }

    private fun hideNavigationBar() {
        // Sticky immersive mode hides the status and navigation bars, and a swipe only shows them
        // for a short time.
        window.decorView.systemUiVisibility =
            SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Picture-in-picture changes are passed on to whichever fragment currently fills the
        // container.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        fragment?.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    override fun onChannelPlayerFeedBackClicked() {
        addFragmentToBackStack(ChannelPlayerFeedbackFragment.newInstance(), R.id.container)
    }

    override fun onCatchupClicked(item: ChannelDetail?, timestamp: Long?) {
        // Resetting to live and non-catchup means that a passed PIN check reaches startPlayer's
        // stream branch with timestamp 0.
        currentTimestamp = DEFAULT_TS_FOR_LIVE
        isCatchup = false
        checkPinStatus(null, item, false)
    }

    override fun onCatchupSeriesClicked(item: ProgramItem?, channel: ChannelDetail?) {
        // Switches the catchup program and restarts the catchup player directly, without another
        // PIN check.
        catchupEPGItem = item
        startCatchupPlayer(channel)
    }

    override fun onChannelItemClick(item: ChannelEpgItem) {
        // A live item plays from the live marker 0; any other item plays from its startTimestamp
        // on the activity's current channel.
        if (item.isLive()) {
            startStreamPlayer(channelDetail, DEFAULT_TS_FOR_LIVE)
        } else {
            startStreamPlayer(channelDetail, item.startTimestamp)
        }
    }

    override fun channelPlayerSwitchToLive(item: ChannelDetail?) {
        startStreamPlayer(item, DEFAULT_TS_FOR_LIVE)
    }

    override fun onFeedBackClicked() {
        addFragmentToBackStack(ChannelPlayerFeedbackFragment.newInstance(), R.id.container)
    }

    override fun onSwapUpsaleForm() {
        // Opens the purchase screen in catchup upsale mode on top of this activity, which keeps
        // running.
        startActivity(
            ActivityPurchase.newIntentForChannel(
                this,
                screenType = UpSaleFormFragment.UpSaleScreenType.CATCHUP
            )
        )
    }

    companion object {
        /**
         * Used both as the default when reading EXTRA_EPG_TIMESTAMP and as the live value sent to
         * the stream player.
         */
        private const val DEFAULT_TS_FOR_LIVE = 0L

        private const val EXTRA_DETAIL = "EXTRA_DETAIL"
        private const val EXTRA_CONFIG = "EXTRA_CONFIG"
        private const val EXTRA_IS_CATCHUP = "EXTRA_IS_CATCHUP"
        private const val EXTRA_CATCHUP_ITEM = "EXTRA_CATCHUP_ITEM"
        private const val EXTRA_EPG_TIMESTAMP = "EXTRA_EPG_TIMESTAMP"
        private const val EXTRA_CATCHUP_RATING_AGE = "EXTRA_CATCHUP_RATING_AGE"

        /**
         * Only the detail and config extras are set, so isCatchup reads false and the timestamp
         * reads 0; a non-empty config then selects the config player.
         */
        fun newIntentConfig(
            context: Context,
            channel: ChannelDetail?,
            config: String?
        ): Intent {
            val intent = Intent(context, ChannelPlayerActivity::class.java)
            intent.putExtra(EXTRA_DETAIL, channel)
            intent.putExtra(EXTRA_CONFIG, config)
            return intent
        }

        /**
         * A null timestamp is stored as a null extra, which getLongExtra reads back as the default
         * 0, meaning live.
         */
        fun newIntentStream(
            context: Context,
            contentDetail: ChannelDetail?,
            stream: String?,
            timestamp: Long?
        ): Intent {
            val intent = Intent(context, ChannelPlayerActivity::class.java)

            intent.putExtra(EXTRA_DETAIL, contentDetail)
            intent.putExtra(EXTRA_EPG_TIMESTAMP, timestamp)

            return intent
        }

        /**
         * A null isCatchup reads back as false in startPlayback, so the stream player is chosen
         * and no catchup info is requested.
         */
        fun newIntentCatchup(
            context: Context,
            contentDetail: ChannelDetail?,
            isCatchup: Boolean?,
            catchup: ShowcaseItem?,
            catchupRatingAge: String?
        ): Intent {
            val intent = Intent(context, ChannelPlayerActivity::class.java)

            intent.putExtra(EXTRA_DETAIL, contentDetail)
            intent.putExtra(EXTRA_IS_CATCHUP, isCatchup)
            intent.putExtra(EXTRA_CATCHUP_ITEM, catchup)
            intent.putExtra(EXTRA_CATCHUP_RATING_AGE, catchupRatingAge)

            return intent
        }
    }

    // region PIN
    private val resultLauncherPin =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // The PIN was accepted, so playback starts from the fields that startPlayback
                // stored.
                Activity.RESULT_OK -> {
                    UtilWithoutContext.hideKeyboard(this@ChannelPlayerActivity)
                    startPlayer(config, channelDetail)
                }
                // the PIN screen asks to open the PIN settings
                2 -> {
                    // The settings deeplink goes through the view model, and this activity then
                    // closes.
                    val deeplink = DeeplinkManager.buildDeeplink(DeeplinkManager.DeeplinkDestination.SETTINGS_PIN)
                    checkDeeplink(deeplink)
                    finish()
                }
                else -> {
                    // Any other result code, such as a cancelled PIN screen, closes the player
                    // without playing.
                    finish()
                }
            }
        }
    // endregion
}
